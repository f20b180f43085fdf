/*
 * Shows the privacy notice as a top-anchored, full-size dialog whose text comes from a string
 * resource. Fixed character ranges are bolded, and one range is clickable and opens
 * PrivacyPolicyDialog. Views are bound in onCreate, so setupViews runs when the dialog is first
 * shown. The agree and disagree buttons dismiss it and forward the choice to the optional
 * OnNoticeClickListener, while back presses and outside touches don't close it.
 */
package sdk.notice;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dornebex.util.ResourceUtil;

public class NoticeDialog extends Dialog {

    private Button agreeButton;
    private Button disagreeButton;
    private TextView tipView;
    private TextView contentView;
    /**
     * Package-private so the agree and disagree listeners can read it; when it is null, the
     * buttons only dismiss.
     */
    OnNoticeClickListener listener;

    /**
     * Returns this so the call can be chained, e.g. with show().
     */
    public NoticeDialog setOnNoticeDialogClickListener(OnNoticeClickListener listener){
        this.listener = listener;
        return this;
    }

    /**
     * Package-private so PolicyLinkSpan can build the policy dialog on the same activity.
     */
    Activity activity;
    public NoticeDialog(Activity activity) {
        super(activity,     ResourceUtil.getStyleId(activity, "sh_notice"));
        this.activity = activity;
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.alpha = 0.9f; // 透明度
        dialogWindow.setGravity(Gravity.TOP);
        Display d = activity.getWindowManager().getDefaultDisplay();
        p.width = WindowManager.LayoutParams.FILL_PARENT;
        p.height = WindowManager.LayoutParams.FILL_PARENT;
        p.x = WindowManager.LayoutParams.FILL_PARENT;
        // 纵向偏移为屏幕高度的20%
        p.y = (int) (d.getHeight() * 0.2);
        // On a 1920-pixel-high display the vertical offset is 384 pixels; the attributes are
        // applied here.
        dialogWindow.setAttributes(p);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(activity, "sh_notice_dialog"));
        setupViews();
    }
    private void setupViews() {
        agreeButton = (Button) findViewById(ResourceUtil.getId(activity, "sh_bt_agree"));
        disagreeButton = (Button) findViewById(ResourceUtil.getId(activity, "sh_bt_disagree"));
        tipView = (TextView) findViewById((ResourceUtil.getId(activity, "sh_tv_tip")));
        contentView = (TextView)findViewById((ResourceUtil.getId(activity, "sh_tv_content")));
        final String content = activity.getString(ResourceUtil.getStringId(activity, "sh_privacy_privileges"));
        SpannableStringBuilder noticeText = new SpannableStringBuilder();
        noticeText.append(content);

      final  ClickableSpan privacyClick = new PolicyLinkSpan(this);
        // Offsets are character indices into the resource string, so it must be at least 183
        // characters long or setSpan throws. Changing the text means rechecking every range here.
        noticeText.setSpan(privacyClick, 175,183, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noticeText.setSpan(new StyleSpan(Typeface.BOLD),26,28,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        noticeText.setSpan(new StyleSpan(Typeface.BOLD),55,59,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        noticeText.setSpan(new StyleSpan(Typeface.BOLD),83,85,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        noticeText.setSpan(new StyleSpan(Typeface.BOLD),99,107,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        noticeText.setSpan(new StyleSpan(Typeface.BOLD),118,120,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod routes taps to the ClickableSpan; without it the link text doesn't
        // respond.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(noticeText);
        agreeButton.setOnClickListener(new AgreeClickListener(this));
        disagreeButton.setOnClickListener(new DisagreeClickListener(this));
        // With both set to false, the user can close the dialog only with the two buttons.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    public interface OnNoticeClickListener{
        void onConfirmClick(Dialog dialog);
        void onCancelClick(Dialog dialog);
    }

}
