package com.garnorio.ccpay.dialog;

/**
 * Hears the chosen account from ChangeRechargeAccountDialog; closing it sends nothing.
 */
public interface ChangeRechargeAccountListener {

    /**
     * Receives the trimmed account, at least 4 characters, once the dialog has closed.
     */
    public abstract void onAccountChanged(String account);

}
