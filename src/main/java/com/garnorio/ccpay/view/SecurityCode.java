/*
 * A button that checks the bound phone field and asks the server, through SendPhoneSmsRequest with
 * the set action, to send a code to that number. It then counts down sixty seconds on its own text
 * before it can be tapped again. setAction and bindPhoneInput return the view for chaining, and
 * both need to run before the first tap.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.request.SendPhoneSmsRequest;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.FormUtils;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * The "get code" button: asks the server (the action's method) to send an SMS code to the phone typed in the
 * bound field, then waits a minute before it can ask again.
 */
public class SecurityCode extends TextView implements View.OnClickListener {
    private String action;
    private TextView phoneInput;

    public SecurityCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public SecurityCode setAction(String action) {
        this.action = action;
        return this;
    }

    public SecurityCode bindPhoneInput(TextView phoneInput) {
        this.phoneInput = phoneInput;
        return this;
    }

    @Override
    public void onClick(View view) {
        if (!FormUtils.validatePhoneNumber(phoneInput)) {
            return;
        }
        // Disabled while the request is out, so repeated taps send no second request; a failure
        // enables it again.
        setEnabled(false);
        new SendPhoneSmsRequest(getContext(), action, phoneInput.getText().toString().trim(), new AbstractCallback() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showShort(getContext(), R.string.lion_toast_get_verification_code_success);
                new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long left) {
                        // With 42800 ms left the text reads "42s", since the integer division
                        // drops the remainder.
                        setText(left / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        setText(R.string.lion_dlg_get_security_code);
                        setEnabled(true);
                    }
                }.start();
            }

            @Override
            public void onFailure(int code, String message) {
                // The server's message is shown as it came.
                ToastUtils.showShort(getContext(), message);
                setEnabled(true);
            }
        }).execute();
    }
}
