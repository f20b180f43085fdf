/*
 * Close-button handler that cancels the privacy policy dialog it was built for.
 */
package sdk.notice;

import android.view.View;

class PolicyCloseListener implements View.OnClickListener {
    final PrivacyPolicyDialog dialog;
    PolicyCloseListener(PrivacyPolicyDialog dialog){
        this.dialog =dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
