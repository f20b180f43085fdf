/*
 * Helpers for form fields. Each validator checks length or pattern and, on failure, shows a toast,
 * recolors the text and returns false instead of throwing, so callers must check the result. The
 * binding helpers attach ClearTextClickListener, VisibilityTextWatcher, TextColorWatcher or
 * EditTextClickListener to views. Used together, bindClearOnClick and bindVisibilityToText make
 * one button clear a field and show only while the field has text.
 */
package com.garnorio.ccpay.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;

import java.util.regex.Pattern;

public class FormUtils {
    public FormUtils() {
    }

    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Accepts 6 to 16 characters inclusive. The text is not trimmed, so spaces count: a
     * 5-character entry fails and a 16-character entry passes.
     */
    public static boolean validatePassword(EditText editText) {
        boolean valid = false;
        String password = editText.getText().toString();
        if(password.length() >= 6 && password.length() <= 16) {
            valid = true;
        } else {
            ToastUtils.showShort(editText.getContext(), editText.getContext().getString(R.string.lion_toast_pwd_length_error));
            editText.setTextColor(-2933442);
        }

        return valid;
    }

    /**
     * With a null listener the button only hides itself and clears the field.
     */
    public static void bindClearOnClick(View clearButton, EditText editText) {
        bindClearOnClickWithListener(clearButton, editText, null);
    }

    public static void bindClearOnClickWithListener(View clearButton, EditText editText, View.OnClickListener clickListener) {
        clearButton.setOnClickListener(new ClearTextClickListener(clearButton, editText, clickListener));
    }

    /**
     * Pair with bindClearOnClick so the button shows again once the user types after clearing.
     */
    public static void bindVisibilityToText(View clearButton, EditText editText) {
        editText.addTextChangedListener(new VisibilityTextWatcher(clearButton));
    }

    public static void addBlackTextColorWatcher(TextView textView) {
        addTextColorWatcher(textView, Color.BLACK);
    }

    public static void addTextColorWatcher(TextView textView, int selectedColor) {
        textView.addTextChangedListener(new TextColorWatcher(textView, selectedColor));
    }

    /**
     * Giving the text length as both start and end leaves a collapsed cursor after the last
     * character.
     */
    public static void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length(), editText.getText().length());
    }

    public static boolean validatePhoneNumber(TextView tv) {
        boolean result = true;
        String phoneNum = tv.getText().toString();
        // Needs exactly 11 digits that start with 1 followed by a digit from 3 to 9. For example
        // "13" plus nine digits passes, while "12" plus nine digits, or any 12-digit value, fails.
        if(!Pattern.compile("^(1[3-9])\\d{9}$").matcher(phoneNum).matches()) {
            tv.setTextColor(Color.RED);
            ToastUtils.showShort(tv.getContext(), "电话号码输入有误~");
            result = false;
        }

        return result;
    }

    public static void bindEditTextOnClick(View view, EditText editText) {
        view.setOnClickListener(new EditTextClickListener(editText));
    }

    /**
     * Keeps only the last 11 characters: a 14-character value loses its first 3. Null or empty
     * input becomes "", and values of 11 characters or fewer come back unchanged.
     */
    public static String trimToLast11Digits(String phone) {
        if(TextUtils.isEmpty(phone)) {
            phone = "";
        } else if(phone.length() > 11) {
            phone = phone.substring(phone.length() - 11);
        }

        return phone;
    }

    public static boolean validateVerificationCode(EditText editText) {
        boolean valid = false;
        String verificationCode = editText.getText().toString();
        // Only exactly 6 characters pass, and the text is not trimmed first.
        if(verificationCode.length() != 6) {
            ToastUtils.showShort(editText.getContext(), editText.getContext().getString(R.string.lion_toast_verification_code_length_error));
            editText.setTextColor(editText.getContext().getResources().getColor(R.color.lion_common_basic_red));
        } else {
            valid = true;
        }

        return valid;
    }

    public static boolean validateAccount(EditText editText) {
        boolean valid = false;
        String account = editText.getText().toString();
        // Any value of 4 or more characters passes; there is no upper limit.
        if(account.length() < 4) {
            ToastUtils.showShort(editText.getContext(), editText.getContext().getString(R.string.lion_toast_account_length_error));
            editText.setTextColor(Color.RED);
        } else {
            valid = true;
        }

        return valid;
    }
}
