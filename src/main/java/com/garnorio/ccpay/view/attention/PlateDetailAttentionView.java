/*
 * A toggle that shows follow or unfollow text and, on a tap, asks the server through
 * AttentionRequest for the opposite of the current state. It only listens for taps once
 * setAttentionId has supplied the id, type and starting state.
 */
package com.garnorio.ccpay.view.attention;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.request.community.AttentionRequest;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.pay.sdk.community.R;

/** The button that follows a plate (an id of a type), or stops following it, as the server answers. */
public class PlateDetailAttentionView extends TextView implements View.OnClickListener {
    private String attentionId;
    private String type;
    private boolean attention;

    public PlateDetailAttentionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAttentionId(String id, String type, boolean attention) {
        attentionId = id;
        this.type = type;
        show(attention);
        setOnClickListener(this);
    }

    private void show(boolean attention) {
        this.attention = attention;
        setText(attention ? R.string.lion_text_community_attention_cancel : R.string.lion_text_community_attention);
    }

    @Override
    public void onClick(View view) {
        // The request asks for the negated state, but the view then shows what the server's result
        // carries, not what was asked for.
        new AttentionRequest(getContext(), attentionId, type, !attention, new AbstractCallback() {
            @Override
            public void onSuccess(Object result) {
                show((Boolean) ((ApiResult) result).second);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the state and text stay as they were and only the message is shown.
                ToastUtils.showShort(getContext(), msg);
            }
        }).execute();
    }
}
