/*
 * On a yes answer from the exit prompt, dismisses the key listener's dialog first and then
 * terminates the process with status 0; a no answer does nothing.
 */
package app.register;

import com.dornebex.sdk.callback.ExitCallback;

class ExitDialogCallback implements ExitCallback {
    final PhoneRegistKeyListener owner;
    ExitDialogCallback(PhoneRegistKeyListener owner){
        this.owner = owner;
    }
    @Override
    public void onExit(boolean isExit) {
        if (isExit) {
            owner.dialog.dismissDiglogView();
            System.exit(0);
        }
    }
}
