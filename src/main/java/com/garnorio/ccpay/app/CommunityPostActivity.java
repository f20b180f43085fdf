/*
 * Sends a new subject to the app's section. The screen first asks SectionListRequest for the
 * section that matches the SDK's app id, keeps its id, and only then enables the send button.
 * Tapping send hands a PostSubjectTask to the base class's post, with the two typed fields and the
 * chosen pictures. onPosted then toasts and finishes the screen.
 */
package com.garnorio.ccpay.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.app.base.BasePostActivity;
import com.garnorio.ccpay.bean.PlateDetailBean;
import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.request.section.SectionListRequest;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.task.forum.PostSubjectTask;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.pay.sdk.community.R;

import java.util.ArrayList;

/**
 * Posting a subject, from the plate's menu: its title, its text and pictures, to the app's plate (looked up by the
 * app id, as the plate tab does, before it can be sent). Once posted the screen closes.
 */
public class CommunityPostActivity extends BasePostActivity implements View.OnClickListener {
    /**
     * Null until the section lookup succeeds, and the send button stays disabled while it is null.
     */
    private String sectionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lion_text_community_post_normal);
        setContentView(R.layout.lion_activity_community_post_normal);
        findViewById(R.id.lion_fragment_reply_photo_item_add).setOnClickListener(this);
        final View action = findViewById(R.id.lion_activity_community_post_action);
        action.setOnClickListener(this);
        // Kept off until the lookup answers, so a subject is never built with a null sectionId.
        // Only a successful lookup turns it on.
        action.setEnabled(false);
        new SectionListRequest(this, String.valueOf(SDK.getInstance().getAppId()), new AbstractCallback() {
            @Override
            public void onSuccess(Object result) {
                sectionId = ((PlateDetailBean) ((ApiResult) result).second).sectionId;
                action.setEnabled(true);
            }
        }).execute();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.lion_fragment_reply_photo_item_add) {
            pickImage();
        } else {
            // Any click other than the picture button comes from the send button, the only other
            // view given this listener. The picture list is copied, so the task keeps the set
            // chosen at this moment.
            post(new PostSubjectTask(sectionId, text(R.id.lion_activity_community_post_input_title),
                    text(R.id.lion_activity_community_post_input_content), new ArrayList<String>(images), progress),
                    getString(R.string.lion_dlg_upload_subject));
        }
    }

    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString();
    }

    @Override
    protected void onPosted(Object result) {
        ToastUtils.showShort(this, R.string.lion_toast_community_post_subject_success);
        finish();
    }
}
