/*
 * When the exit callback reports a confirmed exit, dismisses the dialog reached through the owning
 * key listener and ends the process with status 0.
 */
package app.register;

import com.dornebex.sdk.callback.ExitCallback;

class ExitHandler implements ExitCallback {
    final RegistKeyListener owner;

    ExitHandler(RegistKeyListener owner) { this.owner = owner; }

    @Override
    public void onExit(boolean isExit)
    {
        if(isExit) {
            owner.owner.dismissDiglogView();
            System.exit(0);
        }
    }
}
