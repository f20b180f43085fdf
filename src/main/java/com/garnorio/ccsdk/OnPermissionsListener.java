package com.garnorio.ccsdk;

/** How a runtime permission request ended, and whether to explain it first. */
public interface OnPermissionsListener {
    void onSuccess(int requestCode);

    void onFail(int requestCode);

    void onCancel();

    /**
     * Whether to show getPermissionTip's explanation before asking for the permission.
     */
    boolean onShowTipDialog();

    String getPermissionTip();
}
