package app.register;

import android.os.Handler;
import android.os.Message;

class TipHandler extends Handler {
    final PhoneRegistDialog owner;
    TipHandler(PhoneRegistDialog o){
        owner = o;
    }
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 10000 && owner.codeSent) {
            String msn = msg.obj.toString();
            owner.codeEdit.setText(msn);
            owner.codeSent = false;
        }
    }
}
