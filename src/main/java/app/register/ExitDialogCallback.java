package app.register;

import com.dornebex.sdk.callback.ExitCallback;

class ExitDialogCallback implements ExitCallback {
    final PhoneRegistKeyListener owner;
    ExitDialogCallback(PhoneRegistKeyListener o){
        owner = o;
    }
    @Override
    public void onExit(boolean isExit) {
        if (isExit) {
            owner.dialog.dismissDiglogView();
            System.exit(0);
        }
    }
}
