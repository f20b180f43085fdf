/*
 * Shows an activity notice built from an ActivityMsg and wires its buttons to three listener
 * classes that read this dialog's package-level fields. setActivityInfo must be called before
 * onInitView runs, since onInitView reads activityInfo without a null check. The confirm and close
 * listeners open a detail screen or a web page depending on showDetail, then dismiss and report to
 * the DialogDismissListener, and cancelling also reports to it. dismiss clears activityInfo, so
 * those listeners read it before they dismiss.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.bean.ActivityMsg;
import com.garnorio.ccpay.callback.DialogDismissListener;
import com.garnorio.ccpay.util.ImageLoaderUtil;
import com.garnorio.pay.sdk.lion.R;

/**
 * 活动公告的对话框
 */
public class ActivityDialog extends BaseDialog {

    /**
     * 活动公告信息
     */
    ActivityMsg activityInfo;

    /**
     * 回调接口
     */
    DialogDismissListener listener;

    public ActivityDialog(Context context) {
        super(context);
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public ActivityDialog setDialogListener(DialogDismissListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置信息
     *
     * @param activityInfo
     */
    public void setActivityInfo(ActivityMsg activityInfo) {
        this.activityInfo = activityInfo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_activity;
    }

    @Override
    protected void onInitView(View view) {
        // 标题
        TextView tvTitle = (TextView) view.findViewById(R.id.lion_dlg_title);
        // An empty title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(activityInfo.title)) {
            tvTitle.setText(activityInfo.title);
        }
        // 文本的内容
        TextView tvContent = (TextView) view.findViewById(R.id.lion_dlg_activity_content);
        // 图片的内容
        ImageView ivContent = (ImageView) view.findViewById(R.id.lion_dlg_activity_img);
        // Only one of the text and the image is made visible: a non-empty image URL wins, and then
        // content is never shown.
        if (TextUtils.isEmpty(activityInfo.imageUrl)) {
            tvContent.setText(activityInfo.content);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            // 加载图片
            ImageLoaderUtil.displayImage(activityInfo.imageUrl, ivContent, ImageLoaderUtil.getDefaultOptions());
            ivContent.setVisibility(View.VISIBLE);
        }
        // 活动描述
        TextView tvDesc = (TextView) view.findViewById(R.id.lion_dlg_activity_desc);
        if (!TextUtils.isEmpty(activityInfo.desc)) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(activityInfo.desc);
        } else {
            tvDesc.setVisibility(View.GONE);
        }
        // 确定按钮
        TextView tvSure = (TextView) view.findViewById(R.id.lion_dlg_sure);
        // showDetail picks the labels for both buttons, and the same flag later decides what each
        // click opens.
        if (activityInfo.showDetail) {
            //需要进入详情
            tvSure.setText(R.string.lion_dlg_activity_1);
        } else {
            tvSure.setText(R.string.lion_dlg_activity_2);
        }
        tvSure.setOnClickListener(new ActivityDialogConfirmListener(this));
        // 关闭按钮
        TextView tvClose = (TextView) view.findViewById(R.id.lion_dlg_close);
        if (activityInfo.showDetail) {
            //需要进入详情
            tvClose.setText(R.string.lion_dlg_activity_3);
        } else {
            tvClose.setText(R.string.lion_dlg_activity_4);
        }
        tvClose.setOnClickListener(new ActivityDialogCloseListener(this));
        // 取消时同样通知对话框关闭
        setOnCancelListener(new ActivityDialogCancelListener(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // After this, any click handler reading activityInfo would get null, which is why the
        // listeners read it before calling dismiss.
        activityInfo = null;
    }
}
