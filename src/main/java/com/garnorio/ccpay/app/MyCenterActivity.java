/*
 * Loads the user's profile with UserProfileRequest, shows the account name, nickname and phone,
 * and only after that load wires the five rows to onClick. Each row opens a dialog whose listener
 * sends a request with an Answer callback. On success, the local profile is either updated and
 * redrawn without a new load, or the user is logged out. The phone change is a chain: verify the
 * old phone if there is one, send the new phone, and when the server answers code 1009, branch
 * into boundElsewhere.
 */
package com.garnorio.ccpay.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.UserAccountInfo;
import com.garnorio.ccpay.bean.UserProfile;
import com.garnorio.ccpay.callback.CodeSubmitListener;
import com.garnorio.ccpay.dialog.ChangePhoneDialog;
import com.garnorio.ccpay.dialog.LoginDialogManager;
import com.garnorio.ccpay.dialog.NicknameChangeListener;
import com.garnorio.ccpay.dialog.NicknameDialog;
import com.garnorio.ccpay.dialog.OthersUsePhoneDialog;
import com.garnorio.ccpay.dialog.PasswordChangeListener;
import com.garnorio.ccpay.dialog.PasswordDialog;
import com.garnorio.ccpay.dialog.UpdatePhoneDialog;
import com.garnorio.ccpay.dialog.UpdatePhoneListener;
import com.garnorio.ccpay.dialog.UpdatePhoneTwoDialog;
import com.garnorio.ccpay.j.prefs.GeneralPrefs;
import com.garnorio.ccpay.listener.ActivityStack;
import com.garnorio.ccpay.listener.Finishable;
import com.garnorio.ccpay.listener.OthersUsePhoneCallback;
import com.garnorio.ccpay.listener.UpdatePhoneCallback;
import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.request.CheckPhoneForUpdateRequest;
import com.garnorio.ccpay.net.request.UpdatePasswordRequest;
import com.garnorio.ccpay.net.request.UpdatePhoneRequest;
import com.garnorio.ccpay.net.request.MovePhoneRequest;
import com.garnorio.ccpay.net.request.UpdateProfileRequest;
import com.garnorio.ccpay.net.request.UserProfileRequest;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.ToastUtils;

import org.json.JSONObject;

/**
 * The account centre, from the floating menu's "user": the account with its nickname and phone from the server's
 * profile, and the dialogs that change them, the password, account deletion and switching account. The SDK's
 * screens close together (ActivityStack) when the floating entry goes at logout.
 */
public class MyCenterActivity extends Activity implements View.OnClickListener, Finishable {
    /**
     * Null until UserProfileRequest succeeds. Every click handler reads it, which is why the
     * listeners are attached only after it is set.
     */
    private UserProfile profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lion_text_user_center);
        setContentView(R.layout.lion_activity_ccpay_my_center);
        // Paired with the removal in onDestroy, so the stack does not keep this screen after it is
        // destroyed.
        ActivityStack.getInstance().addListener(this);
        new UserProfileRequest(this, new AbstractCallback() {
            @Override
            public void onSuccess(Object result) {
                profile = (UserProfile) ((ApiResult) result).second;
                showProfile();
                // The listeners are attached only here, after the profile arrives. If the load
                // fails, the rows get no listeners from this class.
                int[] items = {R.id.lion_activity_ccpay_my_center_nick_name, R.id.lion_activity_ccpay_my_center_phone,
                        R.id.lion_activity_ccpay_my_center_update_pwd, R.id.lion_activity_ccpay_my_center_apply_delete,
                        R.id.lion_activity_ccpay_my_center_change_account};
                for (int id : items) {
                    findViewById(id).setOnClickListener(MyCenterActivity.this);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showLong(MyCenterActivity.this, message);
            }
        }).execute();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Redraws all three lines from profile. The change handlers call it after editing profile
     * fields, instead of reloading from the server.
     */
    private void showProfile() {
        ((TextView) findViewById(R.id.lion_activity_ccpay_my_center_account))
                .setText(getString(R.string.lion_text_user_center_account, profile.userName));
        ((TextView) findViewById(R.id.lion_activity_ccpay_my_center_nick_name))
                .setText(getString(R.string.lion_text_user_center_nike_name, profile.nickname));
        ((TextView) findViewById(R.id.lion_activity_ccpay_my_center_phone))
                .setText(getString(R.string.lion_text_user_center_phone, profile.phone));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lion_activity_ccpay_my_center_nick_name) {
            changeNickname();
        } else if (id == R.id.lion_activity_ccpay_my_center_update_pwd) {
            changePassword();
        } else if (id == R.id.lion_activity_ccpay_my_center_phone) {
            changePhone();
        } else if (id == R.id.lion_activity_ccpay_my_center_apply_delete) {
            startActivity(new Intent(this, ApplyDeleteActivity.class));
        } else {
            CCPaySdk.getInstance().logout(this);
        }
    }

    private void changeNickname() {
        final NicknameDialog dialog = new NicknameDialog(this).setNickname(profile.nickname);
        dialog.setListener(new NicknameChangeListener() {
            @Override
            public void onNicknameChanged(final String newName) {
                // Sends the field name "nickname" with the new value. Answer's success closes the
                // dialog and toasts; then the local nickname is replaced and the lines are
                // redrawn.
                new UpdateProfileRequest(MyCenterActivity.this, "nickname", newName, new Answer(dialog) {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        profile.nickname = newName;
                        showProfile();
                    }
                }).execute();
            }
        });
        dialog.show();
    }

    /** A changed password logs the user out, to log in again with it. */
    private void changePassword() {
        final PasswordDialog dialog = new PasswordDialog(this);
        dialog.setListener(new PasswordChangeListener() {
            @Override
            public void onPasswordChanged(String oldPassword, final String newPassword) {
                new UpdatePasswordRequest(MyCenterActivity.this, oldPassword, newPassword, new Answer(dialog) {
                    @Override
                    public void onSuccess(Object result) {
                        // Does not call super: it dismisses the dialog itself and shows the
                        // password toast instead of the general one.
                        dialog.dismiss();
                        ToastUtils.showLong(MyCenterActivity.this, getString(R.string.lion_toast_change_pwd_success));
                        // The stored password for this user name is replaced before logout, so the
                        // saved credentials match the new password.
                        GeneralPrefs.getInstance().setAccountPassword(profile.userName, newPassword);
                        CCPaySdk.getInstance().logout(MyCenterActivity.this);
                    }
                }).execute();
            }
        }).show();
    }

    /** A bound phone is verified with its code first; then the new phone with its code. */
    private void changePhone() {
        // With no bound phone, the verify step is skipped, and newPhone then sends null for the
        // old phone and its code.
        if (profile.phone.isEmpty()) {
            newPhone(null, null);
            return;
        }
        final UpdatePhoneDialog dialog = new UpdatePhoneDialog(this, profile.phone);
        dialog.setListener(new UpdatePhoneListener() {
            @Override
            public void onVerifyCode(final String verifyCode) {
                // Answer gets no dialog here. This works only because onSuccess here never calls
                // super, and Answer.onFailure does not touch the dialog.
                new CheckPhoneForUpdateRequest(MyCenterActivity.this, verifyCode, new Answer(null) {
                    @Override
                    public void onSuccess(Object result) {
                        // The verify dialog closes, and the new-phone dialog opens with the old
                        // phone and the code just accepted.
                        dialog.dismiss();
                        newPhone(profile.phone, verifyCode);
                    }
                }).execute();
            }
        });
        dialog.show();
    }

    private void newPhone(final String oldPhone, final String oldCode) {
        final UpdatePhoneTwoDialog dialog = new UpdatePhoneTwoDialog(this);
        dialog.setListener(new UpdatePhoneCallback() {
            @Override
            public void onUpdatePhone(final String phone, String code) {
                // oldPhone and oldCode are null when the account had no phone; otherwise they are
                // the verified pair from changePhone.
                new UpdatePhoneRequest(MyCenterActivity.this, oldPhone, oldCode, phone, code, new Answer(dialog) {
                    @Override
                    public void onSuccess(Object result) {
                        // Closes the dialog and toasts, then stores the new phone locally and
                        // redraws.
                        super.onSuccess(result);
                        profile.phone = phone;
                        showProfile();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Code 1009 is handled separately: its message is not shown but read as a
                        // JSON object describing the other account. Every other code toasts the
                        // message through Answer.
                        if (code != 1009) {
                            super.onFailure(code, message);
                            return;
                        }
                        dialog.dismiss();
                        // If the message does not parse, the stack trace is printed, and since the
                        // dialog is already closed, the user sees nothing more.
                        try {
                            boundElsewhere(phone, new UserAccountInfo(new JSONObject(message)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).execute();
            }
        });
        dialog.show();
    }

    /**
     * The phone is another account's: one that has paid keeps it (log in as it, or find its password); from any
     * other it moves here with a new code.
     */
    private void boundElsewhere(final String phone, UserAccountInfo other) {
        // isRecharged decides the branch. True offers only finding the password or logging out;
        // false offers moving the phone.
        if (other.isRecharged()) {
            final OthersUsePhoneDialog dialog = new OthersUsePhoneDialog(this).setPhone(phone);
            dialog.setCallback(new OthersUsePhoneCallback() {
                @Override
                public void onFindPwdClick() {
                    dialog.dismiss();
                    // Opens the login confirm dialog with the phone in two arguments and an empty
                    // string, reporting to the SDK's login listener.
                    LoginDialogManager.getInstance().showConfirmDialog(MyCenterActivity.this, phone, "", phone, false,
                            CCPaySdk.getInstance().getLoginListener());
                }

                @Override
                public void onSwitchAccountClick() {
                    dialog.dismiss();
                    CCPaySdk.getInstance().logout(MyCenterActivity.this);
                }
            }).show();
            return;
        }
        final ChangePhoneDialog dialog = new ChangePhoneDialog(this).setAccountInfo(other).setPhone(phone);
        dialog.setSubmitListener(new CodeSubmitListener() {
            @Override
            public void onSubmit(final String phone, int userId, String code) {
                new MovePhoneRequest(MyCenterActivity.this, userId, code, new Answer(dialog) {
                    @Override
                    public void onSuccess(Object result) {
                        // Like changePassword, this skips super to show its own toast, then stores
                        // the phone locally.
                        dialog.dismiss();
                        ToastUtils.showLong(MyCenterActivity.this,
                                getString(R.string.lion_toast_switch_account_bind_phone_success));
                        profile.phone = phone;
                        showProfile();
                    }
                }).execute();
            }
        }).show();
    }

    /** A change's answer: success closes its dialog with the success toast, a refusal shows the server's message. */
    private class Answer extends AbstractCallback {
        /**
         * May be null when onSuccess is overridden without calling super, as in changePhone.
         */
        private final Dialog dialog;

        Answer(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onSuccess(Object result) {
            dialog.dismiss();
            ToastUtils.showLong(MyCenterActivity.this, getString(R.string.lion_toast_update_user_info_success));
        }

        @Override
        public void onFailure(int code, String message) {
            // Shows the server's message as a long toast and leaves any dialog open.
            ToastUtils.showLong(MyCenterActivity.this, message);
        }
    }
}
