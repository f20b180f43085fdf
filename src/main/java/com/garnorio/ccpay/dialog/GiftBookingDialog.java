/*
 * Shows a booking notice with a close button that dismisses it; the booking time is filled into
 * the format string held by the layout's own text.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.pay.sdk.welfare.R;

/**
 * <p>
 * 游戏弹框
 * </p>
 */
public class GiftBookingDialog extends BaseDialog {

    private String time;
	private TextView bookingTimeView;
	private TextView closeView;

	public GiftBookingDialog(Context context, String time) {
        super(context);
        this.time = time;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_gift_booking;
    }

    @Override
    protected void setupViews(View root) {
        closeView = (TextView) root.findViewById(R.id.lion_dlg_close);
        bookingTimeView = (TextView) root.findViewById(R.id.lion_dlg_gift_booking_time);
        closeView.setText(getContext().getResources().getString(
                R.string.lion_lg_close));
		// The layout text serves as the format pattern, so it needs a placeholder. For example,
		// text "Open at %s" with time "T" shows "Open at T".
		bookingTimeView.setText(String.format(bookingTimeView.getText().toString(), time));
        closeView.setOnClickListener(new GiftBookingCloseListener(this));
    }

}
