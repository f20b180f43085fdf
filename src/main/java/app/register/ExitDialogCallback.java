package app.register;

import com.dornebex.sdk.callback.ExitCallback;

class ExitDialogCallback implements ExitCallback {
    final ExitDialogHost owner;
    ExitDialogCallback(ExitDialogHost o){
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
