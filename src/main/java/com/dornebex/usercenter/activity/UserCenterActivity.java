/*
 * Shows a user-center screen whose page is chosen by a "status" extra. init reads five page URLs
 * from the shared FloatingViewState list, loads the one matching the status, wires the account
 * icons and asks the presenter for user info. The presenter answers through receiveGetUserInfo,
 * which updates the SDKSettings globals and swaps the email and phone icons, so a later tap in
 * onClick opens the matching bind or unbind screen. The popup menu built by showPopupWindow uses
 * this activity as its click listener. onClick therefore handles both the account icons and the
 * popup buttons.
 */
package com.dornebex.usercenter.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dornebex.base.BaseActivity;
import com.dornebex.floatingView.state.FloatingViewState;
import com.dornebex.usercenter.UserCenterPresenter;
import com.dornebex.usercenter.UserCenterView;
import com.dornebex.util.CryptoUtil;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.Utils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//用户中心的页面
public class UserCenterActivity extends BaseActivity<UserCenterView, UserCenterPresenter> implements
        UserCenterView, View.OnClickListener {
    private ImageView iv_band_email, iv_band_phone, iv_certification, iv_modify_pwd, iv_custody;
    private TextView tv_userName, tv_userId;
    /**
     * Each URL defaults to "", so showSelectView passes an empty string for any page that
     * getUrlData found no entry for.
     */
    private String status, userCenterUrl = "", giftUrl = "", gameUrl = "", serviceUrl = "", bbsUrl = "";
    /**
     * Holds the parsed map of the entry getUrlData is currently reading.
     */
    private Map mapData;
    /**
     * Null until showPopupWindow runs. The bt_* branches of onClick call dismiss on it, so they
     * assume the popup has been shown.
     */
    private PopupWindow popupWindow = null;
    private Button msgBtn, userBtn, giftBtn, prefectureBtn, forumBtn;

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId(UserCenterActivity.this, "sh_user_gift");
    }

    @Override
    protected UserCenterPresenter CreatePresenter() {
        return new UserCenterPresenter();
    }

    @Override
    protected void init() {
        //获取Bundle
        Bundle bundle = getIntent().getExtras();
        // Requires extras carrying "status". A missing bundle fails here, and a missing status
        // fails at the equals call in showSelectView.
        status = bundle.getString("status");
        bundle.getString("url");
        //获取数据
        getUrlData(FloatingViewState.getUrlList());

        // getUrlData has to fill the URL fields before this call reads them.
        showSelectView(status);
        initView();
        // The reply comes back through receiveGetUserInfo.
        mPresenter.getUserInfo(this);

        getLeftButton().setVisibility(View.INVISIBLE);
        // Clicks on this button open the popup menu anchored under it.
        getLeftButton().setOnClickListener(new ShowPopupClickListener());
    }

    //获取JSON数据
    private void getUrlData(List<String> urllist) {
        // Each pass reads FloatingViewState's list directly, and a null list throws here.
        for (int i = 0; i < FloatingViewState.getUrlList().size(); i++) {
            mapData = FloatingViewState.getJsonData(FloatingViewState.getUrlList().get(i));
            // The id picks a slot: 0 user center, 1 gift, 2 game, 3 service, 4 bbs. Other ids are
            // skipped, and a later entry with the same id overwrites an earlier one. For example,
            // {"id":"2","url":"u"} sets gameUrl to "u". A missing id arrives as "" and throws
            // NumberFormatException.
            int id = Integer.valueOf(mapData.get("id").toString());
            if (id == 0) {
                userCenterUrl = mapData.get("url").toString();
            }
            if (id == 1) {
                giftUrl = mapData.get("url").toString();
            }
            if (id == 2) {
                gameUrl = mapData.get("url").toString();
            }
            if (id == 3) {
                serviceUrl = mapData.get("url").toString();
            }
            if (id == 4) {
                bbsUrl = mapData.get("url").toString();
            }
        }
    }

    /**
     * Matches a status to its URL and passes it to baseSetContentView; an unknown status loads
     * nothing. It also records the status, so popup taps update it.
     */
    private void showSelectView(String status) {
        this.status = status;
        if (status.equals("usercenter")) {
            baseSetContentView(userCenterUrl);//用户详情视图
        } else if (status.equals("gift")) {
            baseSetContentView(giftUrl);//礼包页面
        } else if (status.equals("game")) {
            baseSetContentView(gameUrl);
        } else if (status.equals("service")) {
            baseSetContentView(serviceUrl);//客服宫殿
        } else if (status.equals("bbs")) {
            baseSetContentView(bbsUrl);//论坛页面
        }
    }

    /**
     * Looks up each view by resource name through ResourceUtil and attaches this activity as the
     * click listener of the five icons.
     */
    private void initView() {
        tv_userId = (TextView) findViewById(ResourceUtil.getId(this, "tv_user_id"));
        tv_userName = (TextView) findViewById(ResourceUtil.getId(this, "tv_user_name"));
        // Each label is a string resource prefix followed by the current SDKSettings value, as
        // read at this moment.
        tv_userId.setText(getString(ResourceUtil.getStringId(this, "shsdk_player921_text"))+ SDKSettings.uid);
        tv_userName.setText(getString(ResourceUtil.getStringId(this, "shsdk_account_text"))+ SDKSettings.uname);
        iv_modify_pwd = (ImageView) findViewById(ResourceUtil.getId(UserCenterActivity.this, "iv_modify_pwd"));

        iv_band_email = (ImageView) findViewById(ResourceUtil.getId(UserCenterActivity.this, "iv_band_email"));
        iv_band_phone = (ImageView) findViewById(ResourceUtil.getId(UserCenterActivity.this, "iv_band_phone"));
        iv_certification = (ImageView) findViewById(ResourceUtil.getId(UserCenterActivity.this, "iv_certification"));
        iv_custody = (ImageView) findViewById(ResourceUtil.getId(UserCenterActivity.this, "iv_custody"));

        iv_modify_pwd.setOnClickListener(this);

        iv_band_email.setOnClickListener(this);
        iv_band_phone.setOnClickListener(this);
        iv_certification.setOnClickListener(this);
        iv_custody.setOnClickListener(this);

    }

    @Override
    public void receiveGetUserInfo(int code, String data) {
        // Any nonzero code leaves the settings and icons unchanged.
        if (code != 0) {
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(data);
            // uid and uname keep their current values when absent. The bind flags default to
            // false, and phone and mail default to "".
            SDKSettings.uid = jsonObj.optString("uid", SDKSettings.uid);
            SDKSettings.uname = jsonObj.optString("uname", SDKSettings.uname);
            SDKSettings.bPhoneBind = jsonObj.optBoolean("bPhoneBind");
            SDKSettings.bMailBind = jsonObj.optBoolean("bMailBind");
            SDKSettings.phone = jsonObj.optString("phone");
            SDKSettings.mail = jsonObj.optString("mail");
            // A bound mail shows the unbind icon and an unbound one shows the bind icon. onClick
            // checks the same flag to pick the screen to open; the phone icon below follows the
            // same rule.
            if (SDKSettings.bMailBind) {
                iv_band_email.setBackgroundResource(ResourceUtil.getDrawableId(getApplicationContext(), "sh_unband_email"));
            } else {
                iv_band_email.setBackgroundResource(ResourceUtil.getDrawableId(getApplicationContext(), "sh_user_band_email"));
            }
            if (SDKSettings.bPhoneBind) {
                iv_band_phone.setBackgroundResource(ResourceUtil.getDrawableId(getApplicationContext(), "sh_unband_phone"));
            } else {
                iv_band_phone.setBackgroundResource(ResourceUtil.getDrawableId(getApplicationContext(), "sh_user_band_phone"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ResourceUtil.getId(this, "iv_modify_pwd")) {
            Utils.startActivity(this, UserCenterModifyPwdActivity.class, null);
        } else if (id == ResourceUtil.getId(this, "iv_band_email")) {
            if (SDKSettings.bMailBind) {
                Utils.startActivity(this, UserCenterUnbandEmailActivity.class, null);
            } else {
                Utils.startActivity(this, UserCenterBandEmailActivity.class, null);
            }
        } else if (id == ResourceUtil.getId(this, "iv_band_phone")) {
            if (SDKSettings.bPhoneBind) {
                Utils.startActivity(this, UserCenterUnbandPhoneActivity.class, null);
            } else {
                Utils.startActivity(this, UserCenterBandPhoneActivity.class, null);
            }
        } else if (id == ResourceUtil.getId(this, "ib_center_close")) {
            super.finish();
        } else if (id == ResourceUtil.getId(this, "bt_user")) {
            // Each popup button dismisses the popup first. bt_msg and bt_forum do nothing more,
            // while bt_prefecture switches to the bbs page.
            popupWindow.dismiss();
            showSelectView("usercenter");
        } else if (id == ResourceUtil.getId(this, "bt_msg")) {
            popupWindow.dismiss();
        } else if (id == ResourceUtil.getId(this, "bt_gift")) {
            popupWindow.dismiss();
            showSelectView("gift");
        } else if (id == ResourceUtil.getId(this, "bt_forum")) {
            popupWindow.dismiss();
        } else if (id == ResourceUtil.getId(this, "bt_prefecture")) {
            popupWindow.dismiss();
            showSelectView("bbs");
        } else if (id == ResourceUtil.getId(this, "iv_certification")) {
            //认证在H5里面做
            String option[] = {SDKSettings.gameId, SDKSettings.channelId, SDKSettings.token};
            // Encodes game id, channel id and token with CryptoUtil, then Base64-wraps the result
            // and appends it to the sh_realname_url meta-data value.
            String encode = CryptoUtil.getEncodedParams(option);
            String realNameUrl = Utils.GetApplicationMetaData(this, "sh_realname_url") + Utils.getBase64(encode);
            Bundle bundle = new Bundle();
            bundle.putString("url", realNameUrl);
            // The finished URL goes to UserCertificationActivity in the "url" extra.
            Utils.startActivity(this, UserCertificationActivity.class, bundle);
        } else if (id == ResourceUtil.getId(this, "iv_custody")) {
            // Custody uses the sh_custody_url meta-data value as it is, with no parameters added,
            // and opens the same certification activity.
            Bundle bundle = new Bundle();
            String custodyUrl = Utils.GetApplicationMetaData(this, "sh_custody_url");
            bundle.putString("url", custodyUrl);
            Utils.startActivity(this, UserCertificationActivity.class, bundle);
        }
    }

    /**
     * Forwards a click to showPopupWindow, using the clicked view as the anchor.
     */
    final class ShowPopupClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            showPopupWindow(v);
        }

    }


    /**
     * Each call inflates a fresh menu and builds a new PopupWindow that replaces the field, so
     * onClick dismisses the most recent one.
     */
    final void showPopupWindow(View anchor) {
        View view = getLayoutInflater().inflate(ResourceUtil.getLayoutId(this, "sh_popwindow_view"), null);

        userBtn = (Button) view.findViewById(ResourceUtil.getId(this, "bt_user"));
        msgBtn = (Button) view.findViewById(ResourceUtil.getId(this, "bt_msg"));
        giftBtn = (Button) view.findViewById(ResourceUtil.getId(this, "bt_gift"));
        forumBtn = (Button) view.findViewById(ResourceUtil.getId(this, "bt_forum"));
        prefectureBtn = (Button) view.findViewById(ResourceUtil.getId(this, "bt_prefecture"));

        userBtn.setOnClickListener(this);
        msgBtn.setOnClickListener(this);
        giftBtn.setOnClickListener(this);
        prefectureBtn.setOnClickListener(this);
        forumBtn.setOnClickListener(this);

        // The window fills the width and wraps its height. Being focusable and touchable outside,
        // it closes on a tap elsewhere.
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(view);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set because older platform versions need one for outside taps
        // to dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchInterceptor(new NoopTouchListener(this));
        // Shows the popup directly below the anchor view.
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Hides the button when its URL is exactly "". A non-empty URL leaves the visibility as it
     * was.
     */
    private void isShowButtion(String Url, Button Btn) {
        if (Url.equals("")) {
            Btn.setVisibility(View.GONE);
        }

    }

}
