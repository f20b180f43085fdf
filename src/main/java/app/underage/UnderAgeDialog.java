/*
 * Full-screen, non-cancelable notice dialog with an exit button and a real-name button. The
 * constructor sizes and places the window and binds the views, so setMessage and setRealDialogView
 * work right after construction. Clicks go through CancelClickListener and ConfirmClickListener to
 * whichever DialogClickListener was set last. setRealDialogView restyles both buttons and makes
 * the real-name one unclickable.
 */
package app.underage;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dornebex.util.ResourceUtil;

public class UnderAgeDialog extends Dialog {
	private Activity activity;
	private TextView contentView;
	/**
	 * Package-private so the click listeners can read it; while it is null a click only dismisses
	 * the dialog.
	 */
	UnderAgeDialog.DialogClickListener listener;
	private TextView exitButton;
	private TextView realNameButton;

	/**
	 * Returns this for chaining; each call replaces the previous listener.
	 */
	public UnderAgeDialog setOnMyDialogClickListener(UnderAgeDialog.DialogClickListener listener) {
		this.listener = listener;
		return this;
	}

	public UnderAgeDialog(Activity activity) {
		super(activity, ResourceUtil.getStyleId(activity, "sh_notice"));
		this.activity = activity;
		// y offsets the window by 20% of the display height from the top.
		Window window = getWindow();
		window.setGravity(Gravity.TOP);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		Display display = activity.getWindowManager().getDefaultDisplay();
		layoutParams.x = -1;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		// On a 2000-pixel-tall display this gives y = 400.
		layoutParams.y = ((int) (0.2D * display.getHeight()));
		// Alpha 0.9 makes the whole window slightly see-through.
		layoutParams.alpha = 0.9F;
		window.setAttributes(layoutParams);
		// Content is set in the constructor rather than onCreate, so bindViews finds the views
		// before the dialog is shown.
		setContentView(ResourceUtil.getLayoutId(activity, "sh_underage_dialog"));
		bindViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void bindViews() {
		// Ids are resolved by name at runtime; if the layout lacks one, findViewById returns null
		// and the setOnClickListener calls below throw.
		this.exitButton = ((TextView) findViewById(ResourceUtil.getId(this.activity, "sh_tv_exit_game")));
		this.realNameButton = ((TextView) findViewById(ResourceUtil.getId(this.activity, "sh_tv_fill_real_name")));
		this.contentView = ((TextView) findViewById(ResourceUtil.getId(this.activity, "sh_tv_content")));
		this.exitButton.setOnClickListener(new CancelClickListener(this));
		this.realNameButton.setOnClickListener(new ConfirmClickListener(this));
		// With both flags off, neither back nor a touch outside closes it; only the two buttons
		// dismiss it.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	public void setMessage(String message) {
		this.contentView.setText(message);
	}

	public void setRealDialogView(Activity activity) {
		this.exitButton.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(activity, "sh_white")));
		this.exitButton.setBackground(activity.getResources().getDrawable(ResourceUtil.getDrawableId(activity, "sh_notice_agree")));
		this.realNameButton.setBackground(activity.getResources().getDrawable(ResourceUtil.getDrawableId(activity, "sh_notice_diagree")));
		this.realNameButton.setText(ResourceUtil.getStringId(activity, "sh_have_real_name"));
		// setOnClickListener made the view clickable; turning that off stops ConfirmClickListener
		// from firing.
		this.realNameButton.setClickable(false);
		this.realNameButton.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(activity, "sh_black3")));
	}

	/**
	 * Both methods receive a dialog that has already been dismissed.
	 */
	public interface DialogClickListener {
		public void onCancelClick(Dialog dialog);

		public void onConfirmClick(Dialog dialog);
	}
}
