/*
 * Clickable span that opens a new PrivacyPolicyDialog on the notice dialog's activity each time it
 * is tapped.
 */
package sdk.notice;

import android.text.style.ClickableSpan;
import android.view.View;

class PolicyLinkSpan extends ClickableSpan {
    final NoticeDialog dialog;
    PolicyLinkSpan(NoticeDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View widget) {
        PrivacyPolicyDialog userPrivacyPolicyDialog = new PrivacyPolicyDialog(dialog.activity);
        userPrivacyPolicyDialog.show();
    }
}
