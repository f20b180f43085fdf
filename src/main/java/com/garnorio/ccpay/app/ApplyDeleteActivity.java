/*
 * Collects an account deletion request and submits it. onCreate loads the user profile first, and
 * only when it arrives are the account and phone shown and the apply button wired. Picked gallery
 * pictures are copied into the cache directory, and their paths are gathered in images. submit
 * passes those paths and the form's fields to ApplyDeleteTask behind a wait dialog. Both outcome
 * callbacks move to the UI thread with runOnUiThread before touching views.
 */
package com.garnorio.ccpay.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnorio.ccpay.bean.UserProfile;
import com.garnorio.ccpay.dialog.DeleteAccountDialog;
import com.garnorio.ccpay.dialog.DeleteImageExampleDialog;
import com.garnorio.ccpay.dialog.LoginDialogManager;
import com.garnorio.ccpay.listener.ActivityStack;
import com.garnorio.ccpay.listener.Finishable;
import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.request.ApplyDeleteTask;
import com.garnorio.ccpay.net.request.UserProfileRequest;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.task.forum.UploadProgressListener;
import com.garnorio.ccpay.util.FileUtils;
import com.garnorio.ccpay.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Account deletion, from the account centre: the reason, how the account was registered, its last three
 * payments, the phones and pictures of the account (picked from the gallery). After DeleteAccountDialog's confirm,
 * ApplyDeleteTask uploads the pictures and sends the request, whose success logs the user out.
 */
public class ApplyDeleteActivity extends Activity implements View.OnClickListener, Finishable {
    /**
     * Request code that identifies the gallery pick's result in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;

    /**
     * Cache file paths of the picked pictures, in pick order. Its size also numbers the next file.
     */
    private final List<String> images = new ArrayList<String>();
    /**
     * Null until the profile request succeeds. The apply dialog and submit read it.
     */
    private UserProfile profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lion_text_user_apply_delete);
        setContentView(R.layout.lion_activity_ccpay_apply_delete);
        // Registered with ActivityStack as a Finishable while the activity lives, and removed in
        // onDestroy.
        ActivityStack.getInstance().addListener(this);
        findViewById(R.id.lion_activity_cancel_account_example).setOnClickListener(this);
        findViewById(R.id.lion_activity_cancel_account_image_layout).setOnClickListener(this);
        new UserProfileRequest(this, new AbstractCallback() {
            @Override
            public void onSuccess(Object result) {
                profile = (UserProfile) ((ApiResult) result).second;
                ((TextView) findViewById(R.id.lion_activity_cancel_account_account)).setText(profile.userName);
                ((TextView) findViewById(R.id.lion_activity_cancel_account_binding_phone)).setText(profile.phone);
                // Wired only here, so the apply button does nothing until the profile has loaded.
                // DeleteAccountDialog and submit then never get a null profile.
                findViewById(R.id.lion_activity_cancel_account_apply).setOnClickListener(ApplyDeleteActivity.this);
            }
        }).execute();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lion_activity_cancel_account_example) {
            new DeleteImageExampleDialog(this).show();
        } else if (id == R.id.lion_activity_cancel_account_image_layout) {
            // The picker's answer arrives in onActivityResult under PICK_IMAGE.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        } else {
            // Reached only from the apply button, the one other view this listener is set on.
            DeleteAccountDialog dialog = new DeleteAccountDialog(this, profile);
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request is sent only after the user confirms in the dialog.
                    submit();
                }
            });
            dialog.show();
        }
    }

    /** A picked picture is copied to a file for the upload, and shown. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Another request, a cancelled pick, or missing data leaves the form unchanged.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        Uri uri = data.getData();
        // The file is named by the count so far: the first pick writes delete_0.jpg, the second
        // delete_1.jpg.
        File file = new File(getCacheDir(), "delete_" + images.size() + ".jpg");
        try {
            FileUtils.copy(getContentResolver().openInputStream(uri), file);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy adds nothing, so images and the shown pictures stay in step.
            return;
        }
        images.add(file.getPath());
        ImageView picture = new ImageView(this);
        picture.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        ((LinearLayout) findViewById(R.id.lion_activity_cancel_account_image_layout)).addView(picture,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void submit() {
        RadioGroup from = (RadioGroup) findViewById(R.id.lion_activity_cancel_account_from);
        // The chosen button's label, not its id, is sent as the registration way.
        RadioButton registerWay = (RadioButton) findViewById(from.getCheckedRadioButtonId());
        // The three fee fields are joined by commas even when empty, so "30", "" and "6" give
        // "30,,6".
        String lastThreeOrder = text(R.id.lion_activity_cancel_account_fee_1) + ","
                + text(R.id.lion_activity_cancel_account_fee_2) + "," + text(R.id.lion_activity_cancel_account_fee_3);
        // Shown before the task starts, and dismissed by both the result and the error paths.
        LoginDialogManager.getInstance().showWaitDialog(this, getString(R.string.lion_dlg_upload_ing), false);
        // In order, it takes the pictures, the reason, the registration way, the fees, the
        // profile's bound phone and the phone typed for SMS.
        new ApplyDeleteTask(this, images, text(R.id.lion_activity_cancel_account_apply_reason),
                registerWay.getText().toString(), lastThreeOrder, profile.phone,
                text(R.id.lion_activity_cancel_account_sms_phone), new UploadProgressListener() {
            @Override
            public void onResult(final Object result) {
                // Views and finish are touched only inside runOnUiThread, whichever thread the
                // callback comes on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginDialogManager.getInstance().dismissWaitDialog();
                        // The result object is shown as text, then the page closes.
                        ToastUtils.showLong(ApplyDeleteActivity.this, String.valueOf(result));
                        finish();
                    }
                });
            }

            @Override
            public void onError(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginDialogManager.getInstance().dismissWaitDialog();
                        // On error the page stays open, so the form and picked pictures remain for
                        // another try.
                        ToastUtils.showLong(ApplyDeleteActivity.this, message);
                    }
                });
            }

            @Override
            public void onProgress(int finishedCount, int totalCount) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        }).start();
    }

    /**
     * Returns a view's trimmed text by id. The view must exist and be a TextView.
     */
    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString().trim();
    }
}
