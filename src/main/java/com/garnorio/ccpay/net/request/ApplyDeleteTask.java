/*
 * Files an account-deletion request once the batch's uploads are done. The reason, the
 * registration way, lastThreeOrder, the bound phone, the contact phone and the joined batch
 * results go to ApplyDeleteRequest. onApplySuccess and onApplyFailure pass an outcome on to the
 * batch's notifyResult and notifyError.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.task.forum.BatchTask;
import com.garnorio.ccpay.task.forum.UploadProgressListener;
import com.garnorio.ccpay.util.StringUtils;

import java.util.List;

public class ApplyDeleteTask extends BatchTask {

    private Context mContext;

    private String deleteReason, registerWay, lastThreeOrder, bindPhone, contactPhone;

    public ApplyDeleteTask(Context context, List images, String deleteReason, String registerWay, String lastThreeOrder, String bindPhone, String contactPhone, UploadProgressListener listener) {
        super(images, listener);
        this.mContext = context;
        this.deleteReason = deleteReason;
        this.registerWay = registerWay;
        this.lastThreeOrder = lastThreeOrder;
        this.bindPhone = bindPhone;
        this.contactPhone = contactPhone;
    }

    @Override
    public void submit() {
        // The batch's collected results become one comma-separated string, sent with the form as
        // the images.
        String imageStrings = StringUtils.join(collectResults(), ',', true);
        new ApplyDeleteRequest(mContext, deleteReason, registerWay, lastThreeOrder, bindPhone, contactPhone, imageStrings, new ApplyDeleteCallback(this)).execute();
    }

    /**
     * Package-private, so the wrapper in this package can hand the outcome back; the result goes
     * to the batch's listeners unchanged.
     */
    void onApplySuccess(Object result) {
        notifyResult(result);
    }

    void onApplyFailure(String message) {
        notifyError(message);
    }
}
