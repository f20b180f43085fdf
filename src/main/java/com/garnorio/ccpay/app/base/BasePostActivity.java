package com.garnorio.ccpay.app.base;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garnorio.ccpay.dialog.PostingDialog;
import com.garnorio.ccpay.task.forum.BatchTask;
import com.garnorio.ccpay.task.forum.UploadProgressListener;
import com.garnorio.ccpay.util.DensityUtil;
import com.garnorio.ccpay.util.FileUtils;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.pay.sdk.community.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A screen that posts to the community: pictures picked from the gallery (pickImage) are copied to files and shown
 * in lion_fragment_reply_photo_content; post runs a batch task that uploads them and posts, while PostingDialog
 * shows its progress. The post's result goes to onPosted; a refusal is shown as it is told.
 */
public abstract class BasePostActivity extends FragmentActivity {
    private static final int PICK_IMAGE = 1;

    protected final List<String> images = new ArrayList<String>();
    private PostingDialog dialog;

    protected abstract void onPosted(Object result);

    protected void pickImage() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        Uri uri = data.getData();
        // Named by the time and the count of pictures so far, so each pick gets its own cache
        // file.
        File file = new File(getCacheDir(), "post_" + System.currentTimeMillis() + "_" + images.size() + ".jpg");
        try {
            // The picked content is copied into that file; on any failure nothing is added and a
            // toast says so.
            FileUtils.copy(getContentResolver().openInputStream(uri), file);
        } catch (Exception e) {
            ToastUtils.showShort(this, R.string.lion_toast_community_create_file_fail);
            return;
        }
        images.add(file.getPath());
        ImageView picture = new ImageView(this);
        picture.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        // Each thumbnail is a 60 dp square, converted to pixels for this screen.
        int size = DensityUtil.dip2px(this, 60);
        ((ViewGroup) findViewById(R.id.lion_fragment_reply_photo_content)).addView(picture,
                new LinearLayout.LayoutParams(size, size));
    }

    /** Starts the task (made with progress as its listener), the dialog showing the text. */
    protected void post(BatchTask task, String text) {
        // The dialog is made before the task starts, since the listener's callbacks use it.
        dialog = new PostingDialog(this, text);
        dialog.show();
        task.start();
    }

    /** The tasks' listener: the dialog follows their progress, and their result or refusal is shown. */
    protected final UploadProgressListener progress = new UploadProgressListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(final int finishedCount, final int totalCount) {
            // Each callback moves onto the UI thread before it touches the dialog or the views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Percent done in whole numbers: 2 of 5 gives 40.
                    dialog.setProgress(100 * finishedCount / totalCount);
                }
            });
        }

        @Override
        public void onResult(final Object result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    // On success the picked pictures are dropped; the row keeps its first child
                    // and loses the thumbnails after it.
                    images.clear();
                    ViewGroup pictures = (ViewGroup) findViewById(R.id.lion_fragment_reply_photo_content);
                    pictures.removeViews(1, pictures.getChildCount() - 1);
                    onPosted(result);
                }
            });
        }

        @Override
        public void onError(final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On a refusal the picked pictures and their thumbnails stay as they are.
                    dialog.dismiss();
                    ToastUtils.showLong(BasePostActivity.this, message);
                }
            });
        }

        @Override
        public void onFinish() {
        }
    };
}
