/*
 * Fills the dialog's code field from a what-10000 message only while owner.codeSent is set. It
 * then clears the flag, so later messages are ignored until the flag is set again.
 */
package app.register;

import android.os.Handler;
import android.os.Message;

class TipHandler extends Handler {
    final PhoneRegistDialog owner;
    TipHandler(PhoneRegistDialog owner){
        this.owner = owner;
    }
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 10000 && owner.codeSent) {
            String code = msg.obj.toString();
            owner.codeEdit.setText(code);
            owner.codeSent = false;
        }
    }
}
