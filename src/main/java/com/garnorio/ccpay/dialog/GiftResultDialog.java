/*
 * Shows the title, line and code given at construction in three text views. Only the close view is
 * wired, and its click dismisses the dialog.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.pay.sdk.welfare.R;

/** A gift's code after taking it or looking for one: the title, a line about the code, the code. */
public class GiftResultDialog extends BaseDialog implements View.OnClickListener {
    private final String content;
    private final String code;
    private final String title;

    /**
     * The arguments come as content, code, title, which is not the display order, so swapping them
     * puts text in the wrong view.
     */
    public GiftResultDialog(Context context, String content, String code, String title) {
        super(context);
        this.content = content;
        this.code = code;
        this.title = title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_gift_get_code;
    }

    @Override
    protected void setupViews(View root) {
        ((TextView) root.findViewById(R.id.lion_dlg_title)).setText(title);
        ((TextView) root.findViewById(R.id.lion_dlg_gift_get_code_content)).setText(content);
        ((TextView) root.findViewById(R.id.lion_dlg_gift_get_code_code)).setText(code);
        root.findViewById(R.id.lion_dlg_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
