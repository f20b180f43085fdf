/*
 * Displays the privacy policy in a top-anchored, full-size dialog with the same style and geometry
 * as NoticeDialog, but keeps the default window alpha. The layout is inflated in onCreate, and the
 * policy text scrolls inside its TextView. From the user side, only the close button dismisses the
 * dialog, by cancelling it.
 */
package sdk.notice;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dornebex.util.ResourceUtil;

public class PrivacyPolicyDialog extends Dialog {
    private Button closeButton;
    private Activity activity;
    private TextView policyView;

    public PrivacyPolicyDialog(Activity activity) {
        super(activity, ResourceUtil.getStyleId(activity, "sh_notice"));
        this.activity =activity;
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        dialogWindow.setGravity(Gravity.TOP);
        Display d = activity.getWindowManager().getDefaultDisplay();
        p.width = WindowManager.LayoutParams.FILL_PARENT;
        p.height = WindowManager.LayoutParams.FILL_PARENT;
        p.x = WindowManager.LayoutParams.FILL_PARENT;
        // 纵向偏移为屏幕高度的20%
        p.y = (int) (d.getHeight() * 0.2);
        // On a 1920-pixel-high display the vertical offset is 384 pixels, the same as in
        // NoticeDialog.
        dialogWindow.setAttributes(p);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(activity, "sh_user_privacy_policy_dialog"));
        setupViews();
    }


    private void setupViews() {
        closeButton = (Button) findViewById(ResourceUtil.getId(activity, "sh_bt_close_policy"));
        policyView = (TextView) findViewById((ResourceUtil.getId(activity, "sh_tv_privacy_content")));
        // Lets the TextView scroll text that is longer than its height.
        policyView.setMovementMethod(ScrollingMovementMethod.getInstance());

        closeButton.setOnClickListener(new PolicyCloseListener(this));
        // Back presses and outside touches are ignored, which leaves the close button as the way
        // out.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

}
