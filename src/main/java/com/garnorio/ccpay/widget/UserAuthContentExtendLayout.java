/*
 * When submit is called, reads the name and ID number from the form's two fields and checks them
 * locally. Only then does it send them with AddAuthRequest. On success the SDK's current user goes
 * to the SdkAuthenticationListener, and on failure the server's message is shown and passed on.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.request.AddAuthRequest;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccsdk.SdkAuthenticationListener;

/**
 * The real-name form: name and ID number. Submit checks that the name is there and the number has the form of
 * one, sends them, and tells the listener the server's answer.
 */
public class UserAuthContentExtendLayout extends LinearLayout {
    private SdkAuthenticationListener listener;

    public UserAuthContentExtendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSdkAuthenticationListener(SdkAuthenticationListener listener) {
        this.listener = listener;
    }

    public void submit() {
        String name = ((EditText) findViewById(R.id.lion_layout_user_anti_addict_system_content_name)).getText().toString().trim();
        String card = ((EditText) findViewById(R.id.lion_layout_user_anti_addict_system_content_card)).getText().toString().trim();
        // Each check shows its own toast and stops there, so no request goes out for an empty name
        // or a malformed number.
        if (name.isEmpty()) {
            ToastUtils.showShort(getContext(), R.string.lion_text_user_anti_addict_system_notice_name);
        } else if (!card.matches("\\d{17}[\\dXx]")) {
            ToastUtils.showShort(getContext(), R.string.lion_text_user_anti_addict_system_notice_card);
        } else {
            // The listener must be set before the answer arrives, since both callbacks call it;
            // the number is upper-cased so a trailing x is sent as X.
            new AddAuthRequest(getContext(), new AbstractCallback() {
                @Override
                public void onSuccess(Object result) {
                    listener.onAuthSuccess(SDK.getInstance().getSdkUser());
                }

                @Override
                public void onFailure(int code, String message) {
                    ToastUtils.showLong(getContext(), message);
                    listener.onAuthFail(message);
                }
            }).setRealName(name).setIdCardNumber(card.toUpperCase()).setIdPhotoUrl("").execute();
        }
    }
}
