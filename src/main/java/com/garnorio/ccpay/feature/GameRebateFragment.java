/*
 * Builds and submits a game rebate application form. initView finds the fields, restores the
 * stored contact type and value, and shows or hides the role ID row through updateGameInfo. It
 * also sets loadProfile, so loadData then requests the user profile, which ProfileCallback writes
 * into the account and phone fields. initView displays whatever values the setters gave it before
 * the view was built. apply checks the inputs in order, stops at the first empty one with a toast,
 * stores the contact choice in WelfarePrefs and sends a RebateGameApplyRequest answered by
 * ApplyCallback.
 */
package com.garnorio.ccpay.feature;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.dialog.LoginDialogManager;
import com.garnorio.ccpay.feature.base.BaseFragment;
import com.garnorio.ccpay.manager.ConfigManager;
import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.request.ConfigLoadRequest;
import com.garnorio.ccpay.net.request.RebateGameApplyRequest;
import com.garnorio.ccpay.net.request.UserProfileRequest;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.DateFormatUtils;
import com.garnorio.ccpay.util.PhoneUtils;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.j.prefs.WelfarePrefs;
import com.garnorio.pay.sdk.welfare.R;

public class GameRebateFragment extends BaseFragment {

	// 游戏包名
	private String gameName;
	/**
	 * gameName is sent as the package ID, while gameTitle is only displayed.
	 */
	private String gameTitle;
	/**
	 * When greater than zero, the role ID row is shown and apply requires a role ID.
	 */
	private int userIdFlag;

	// 提示title
	private TextView noticeText;
	// 游戏名称
	private TextView gameNameText;
	// 游戏角色
	private EditText userNameEdit;
	// 角色ID布局
	private View userIdLayout;
	private View userIdLayoutLine;
	// 角色ID
	private EditText userIdEdit;
	// 角色ID提示文字
	private View userIdNotice;
	// 所在服务器
	private EditText serverEdit;
	// 账号
	EditText ccAccountEdit;
	// 账号绑定的手机号
	EditText ccPhoneEdit;
	// 申请时间
	private TextView timeText;
	// 联系方式qq
	TextView contactQqText;
	// 联系方式手机号
	TextView contactPhoneText;
	// 绑定手机布局
	View ccPhoneLayout;
	// 联系方式输入
	private EditText contactEdit;
	// 提交按钮
	private TextView submitText;

	// 为true时加载用户信息
	boolean loadProfile = false;

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setGameTitle(String gameTitle) {
		this.gameTitle = gameTitle;
	}

	public void setUserIdFlag(int flag) {
		this.userIdFlag = flag;
	}

	@Override
	protected void registerEventBus() {
		super.registerEventBus();
		// Undone by removeListener in onDestroyView.
		ConfigManager.getInstance().addListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_fragment_game_bt_rebate;
	}

	@Override
	protected void releaseResources() {
	}

	@Override
	protected void initView(View v) {
		// 提示文字
		noticeText = (TextView) v.findViewById(R.id.layout_notice_text);
		// The notice text is filled from the service number once, when the view is built; it does not
		// refresh later.
		noticeText.setText(getString(R.string.lion_toast_text_game_bt_acquired, ConfigLoadRequest.getQq(activity)));

		// 游戏名称
		gameNameText = (TextView) v.findViewById(R.id.fragment_game_bt_rebate_game_name);
		gameNameText.setText(gameTitle);
		// 游戏角色
		userNameEdit = (EditText) v.findViewById(R.id.fragment_game_bt_rebate_user_name);
		userIdLayout = v.findViewById(R.id.fragment_game_bt_rebate_user_id_layout);
		userIdEdit = (EditText) v.findViewById(R.id.fragment_game_bt_rebate_user_id);
		userIdLayoutLine = v.findViewById(R.id.fragment_game_bt_rebate_user_id_layout_line);
		userIdNotice = v.findViewById(R.id.fragment_game_bt_rebate_user_id_notice);
		// Tapping the notice opens a dialog about the role ID.
		userIdNotice.setOnClickListener(new UserIdNoticeClickListener(this));
		// 服务器
		serverEdit = (EditText) v.findViewById(R.id.fragment_game_bt_rebate_server);
		// 账号
		ccAccountEdit = (EditText) v.findViewById(R.id.fragment_game_bt_rebate_cc_account);
		// 绑定手机
		ccPhoneEdit = (EditText) v.findViewById(R.id.fragment_game_bt_rebate_cc_phone);
		// 申请时间
		timeText = (TextView) v.findViewById(R.id.fragment_game_bt_rebate_time);

		// The form shows the time at which the view was built, but apply formats the time again at
		// submit, so the date sent can be later than the one shown.
		SpannableStringBuilder applyTimeBuilder = new SpannableStringBuilder();
		applyTimeBuilder.append(DateFormatUtils.formatDate(System.currentTimeMillis(), true));

		timeText.setText(applyTimeBuilder);
		// qq
		contactQqText = (TextView) v.findViewById(R.id.fragment_game_bt_rebate_contact_qq);
		// 手机号
		contactQqText.setSelected(true);
		contactPhoneText = (TextView) v.findViewById(R.id.fragment_game_bt_rebate_contact_phone);
		// 绑定手机布局
		ccPhoneLayout = v.findViewById(R.id.fragment_game_bt_rebate_cc_phone_layout);
		// 联系方式输入
		contactEdit = (EditText) v.findViewById(R.id.fragment_game_bt_rebate_contact);
		// 提交
		submitText = (TextView) v.findViewById(R.id.fragment_game_bt_rebate_submit);
		submitText.setOnClickListener(new SubmitClickListener(this));

		// 联系方式
		contactEdit.setText(WelfarePrefs.getInstance().getContactValue());
		// Type 0 selects contactQqText, and any other value selects the phone label; apply writes
		// 0 or 1 back.
		if (WelfarePrefs.getInstance().getContactType() == 0) {
			contactQqText.setSelected(true);
			contactPhoneText.setSelected(false);
		} else {
			contactQqText.setSelected(false);
			contactPhoneText.setSelected(true);
		}

		// 点击事件
		contactQqText.setOnClickListener(new SelectQqClickListener(this));
		contactPhoneText.setOnClickListener(new SelectPhoneClickListener(this));

		// 显示游戏信息
		updateGameInfo(gameName, gameTitle, userIdFlag);

		// Set before the phone check, so loadData requests the profile whether or not the SDK
		// already knows a phone number.
		loadProfile = true;

		// 有绑定手机号则显示
		if ((!TextUtils.isEmpty(SDK.getInstance().getPhone()))) {
			ccPhoneEdit.setText(SDK.getInstance().getPhone());
		} else {
			loadProfile = true;
			// With no phone from the SDK, the row stays hidden unless ProfileCallback later finds
			// one.
			ccPhoneLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void loadData(Context mContext) {
		super.loadData(mContext);
		// 加载用户信息
		if (loadProfile) {
			// ProfileCallback fills the account field, and fills the phone field when the profile
			// has a phone.
			new UserProfileRequest(activity, new ProfileCallback(this)).execute();
		}
	}

	/**
	 * 更新游戏信息
	 */
	public void updateGameInfo(String gameName, String gameTitle, int userIdFlag) {
		// initView calls this with the setter values; a later call replaces them, so a later apply
		// sends the new gameName and checks the role ID against the new flag.
		this.userIdFlag = userIdFlag;
		this.gameName = gameName;
		this.gameTitle = gameTitle;
		if (TextUtils.isEmpty(this.gameTitle)) {
			gameNameText.setText(R.string.lion_text_game_bt_rebate_game_name_notice);
		} else {
			gameNameText.setText(gameTitle);
		}
		// 是否自行输入游戏角色ID
		if (this.userIdFlag > 0) {
			// The row, its notice and its divider line are always shown or hidden together.
			userIdLayout.setVisibility(View.VISIBLE);
			userIdNotice.setVisibility(View.VISIBLE);
			userIdLayoutLine.setVisibility(View.VISIBLE);
		} else {
			userIdLayout.setVisibility(View.GONE);
			userIdNotice.setVisibility(View.GONE);
			userIdLayoutLine.setVisibility(View.GONE);
		}
	}

	/**
	 * 申请
	 */
	public void apply() {
		// The checks run in form order, and each failure shows its own toast and returns before
		// any dialog or request.
		if (TextUtils.isEmpty(gameName)) {
			ToastUtils.showLong(activity, R.string.lion_toast_game_rebate_apply_game_name_empty);
			return;
		}
		String userName = userNameEdit.getText().toString();
		if (TextUtils.isEmpty(userName)) {
			ToastUtils.showLong(activity, R.string.lion_toast_game_rebate_apply_role_name_empty);
			return;
		}
		String userId = userIdEdit.getText().toString();
		// An empty role ID is accepted when userIdFlag is zero or less, and it is then sent as an
		// empty string.
		if (TextUtils.isEmpty(userId) && userIdFlag > 0) {
			ToastUtils.showLong(activity, R.string.lion_toast_game_rebate_apply_role_id_empty);
			return;
		}
		String serverName = serverEdit.getText().toString();
		if (TextUtils.isEmpty(serverName)) {
			ToastUtils.showLong(activity, R.string.lion_toast_game_rebate_apply_server_name_empty);
			return;
		}
		String ccName = ccAccountEdit.getText().toString();
		if (TextUtils.isEmpty(ccName)) {
			ToastUtils.showLong(activity, R.string.lion_toast_game_rebate_apply_cc_name_empty);
			return;
		}
		// 申请日期
		String applyDate = DateFormatUtils.formatDate(System.currentTimeMillis(), true);
		// 联系方式
		String contactType = "";
		// The type is saved here, before the contact value is checked, so it persists even when a
		// check below returns early.
		if (contactQqText.isSelected()) {
			contactType = String.format("(%s)", contactQqText.getText().toString());
			WelfarePrefs.getInstance().setContactType(0);
		} else {
			contactType = String.format("(%s)", contactPhoneText.getText().toString());
			WelfarePrefs.getInstance().setContactType(1);
		}
		String value = contactEdit.getText().toString();
		if (TextUtils.isEmpty(value)) {
			ToastUtils.showLong(activity, R.string.lion_toast_game_rebate_apply_contact);
			return;
		}
		// Only a phone contact is checked for number format; a value entered under contactQqText
		// is sent as typed.
		if (!contactQqText.isSelected()) {
			if (!PhoneUtils.isPhoneNumber(value)) {
				ToastUtils.showLong(activity, R.string.lion_toast_phone_is_error);
				return;
			}
		}
		// Saved only after every check passes, and initView pre-fills it next time.
		WelfarePrefs.getInstance().setContactValue(value);
		// The value comes first, then the label in parentheses: value "12345" with the selected
		// label reading "Phone" gives "12345(Phone)".
		String contactWay = value + contactType;
		// 申请请求
		LoginDialogManager.getInstance().showWaitDialog(activity, "", false);
		// The wait dialog shown just before this is dismissed in ApplyCallback.onFinish.
		RebateGameApplyRequest request = new RebateGameApplyRequest(activity, createApplyCallback());
		// The account is identified by its user name, so the type is the literal "username".
		request.setAccountType("username");
		request.setCcplayAccount(ccName);
		request.setPackageId(gameName);
		request.setRoleId(userId);
		request.setRoleName(userName);
		request.setServerName(serverName);
		request.setRechargeDate(applyDate);
		request.setContactAccount(contactWay);
		request.execute();

	}

	private AbstractCallback createApplyCallback() {
		return new ApplyCallback(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ConfigManager.getInstance().removeListener(this);
	}
}
