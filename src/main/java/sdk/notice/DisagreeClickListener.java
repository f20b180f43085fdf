package sdk.notice;

import android.view.View;

class DisagreeClickListener implements View.OnClickListener {
    final NoticeDialog d;
    DisagreeClickListener(NoticeDialog dialog){
        d=dialog;
    }
    @Override
    public void onClick(View v) {
        d.dismiss();
        if (d.listener != null) d.listener.onCancelClick(d);
    }
}
