/*
 * Shows the registration terms layout with no presenter and dismisses itself when its back button
 * is tapped.
 */
package app.register;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.dornebex.base.BaseDialog;
import com.dornebex.base.BasePresenter;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.widget.DialogView;

public class RegistItemDialog extends BaseDialog implements View.OnClickListener {

    public RegistItemDialog(Context context) {
        super(context, ResourceUtil.getStyleId(context, "sh_dialog"));
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning no presenter means this dialog makes no requests and has no result callbacks.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId(getViewContext(), "sh_regist_item");
    }

    private Button backButton;

    @Override
    protected void bindDialogView(DialogView shDialogView) {
        // The logo is hidden the same way the registration dialogs hide it.
        if (!SDKSettings.isShowLogo) {
            shDialogView.setInVisible(ResourceUtil.getId(getViewContext(), "iv_logo") );
        }
        backButton = shDialogView.getView(ResourceUtil.getId(getViewContext(), "reg_item_back_btn"));
        backButton.setOnClickListener(this);
        shDialogView.getView(ResourceUtil.getId(getViewContext(), "regist_item_text"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtil.getId(getViewContext(), "reg_item_back_btn")) {
            // Only dismisses. The dialog underneath stays open, because openers do not close
            // themselves when showing this one.
            dismissDiglogView();
        }
    }
}
