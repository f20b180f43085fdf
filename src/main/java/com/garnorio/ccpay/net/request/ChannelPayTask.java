package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.task.forum.BatchTask;
import com.garnorio.ccpay.task.forum.UploadProgressListener;
import com.garnorio.ccpay.util.StringUtils;

import java.util.List;

public class ChannelPayTask extends BatchTask {

    private Context mContext;

    private String appId, orderId, subject, body, totalAmount;

    public ChannelPayTask(Context context, List tasks, String appId, String orderId, String subject, String body, String totalAmount, UploadProgressListener listener) {
        super(tasks, listener);
        this.mContext = context;
        this.appId = appId;
        this.orderId = orderId;
        this.subject = subject;
        this.body = body;
        this.totalAmount = totalAmount;
    }

    @Override
    public void submit() {
        String imageStrings = StringUtils.join(collectResults(), ',', true);
        AbstractCallback callback = new PayCallback(this);
        new PayRequest(mContext, appId, orderId, subject, body, totalAmount, imageStrings, callback).execute();
    }

    void onPaySuccess(Object result) {
        notifyResult(result);
    }

    void onPayFailure(String message) {
        notifyError(message);
    }
}
