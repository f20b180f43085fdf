/*
 * Lets the player log in with an account and password, sending the typed pair through
 * RegistPresenter and finishing in receiveUserLogin. A good reply first stores the player in
 * SDKSettings and runs the under-age check. Only in the check's callback does it save the account
 * to the deepsea prefs and the user table, close the dialog and report {uid, token} through
 * SDKEntry. The account list rereads that same table each time it opens, and the registration
 * buttons swap this dialog for another through DialogManager.
 */
package com.dornebex.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.dornebex.base.BaseDialog;
import com.dornebex.sdk.SDKEntry;
import com.dornebex.util.DatabaseHelper;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHLog;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.widget.DialogView;

import java.util.ArrayList;
import java.util.List;

import app.dialog3.DialogManager;
import app.register.PhoneRegistDialog;
import app.register.RegistDialog;
import app.register.RegistLoginView;
import app.register.RegistPresenter;
import app.underage.LoginLimitCallback;
import app.underage.UnderAgeManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account and password login, filled with the last account (prefs deepsea) and offering the accounts that logged in
 * on this device; its buttons open the one-tap and the phone registration.
 */
public class LoginDialog extends BaseDialog<RegistLoginView, RegistPresenter> implements RegistLoginView,
		View.OnClickListener, AdapterView.OnItemClickListener {
	private EditText userEdit;
	private EditText pwdEdit;
	private ListView accountList;
	/**
	 * Rows of [name, pwd] in list order, so a list position indexes the matching row; filled only
	 * by showAccounts.
	 */
	private List<String[]> accounts;

	public LoginDialog(Context context) {
		super(context, ResourceUtil.getStyleId(context, "sh_dialog"));
	}

	@Override
	protected RegistPresenter createPresenter() {
		return new RegistPresenter();
	}

	@Override
	protected int getLayoutResId() {
		return ResourceUtil.getLayoutId(getViewContext(), "sh_login_dialog");
	}

	@Override
	protected void bindDialogView(DialogView holder) {
		userEdit = holder.getView(ResourceUtil.getId(getViewContext(), "user_edit"));
		pwdEdit = holder.getView(ResourceUtil.getId(getViewContext(), "pwd_edit"));
		accountList = holder.getView(ResourceUtil.getId(getViewContext(), "account_listview"));
		accountList.setOnItemClickListener(this);
		// Prefilled with the pair the last successful login saved; empty on a first run.
		SharedPreferences sp = getViewContext().getSharedPreferences("deepsea", Context.MODE_PRIVATE);
		userEdit.setText(sp.getString("username", ""));
		pwdEdit.setText(sp.getString("password", ""));
		// One listener serves all four buttons, and onClick tells them apart by id.
		for (String name : new String[] { "login_btn", "reg_btn", "phone_reg_btn", "down_btn" }) {
			holder.setOnClickListener(ResourceUtil.getId(getViewContext(), name), this);
		}
		if (!SDKSettings.isShowLogo) {
			holder.setInVisible(ResourceUtil.getId(getViewContext(), "iv_logo"));
		}
		// With Back and outside taps disabled, the dialog closes only on a finished login or when
		// a registration button swaps it out.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceUtil.getId(getViewContext(), "login_btn")) {
			presenter.receiveUserLogin(getViewContext(), userEdit.getText().toString(), pwdEdit.getText().toString());
		} else if (id == ResourceUtil.getId(getViewContext(), "reg_btn")) {
			// The next dialog is started before this one is dismissed.
			DialogManager.getInstance().startDialogView(getViewContext(), RegistDialog.class);
			dismissDiglogView();
		} else if (id == ResourceUtil.getId(getViewContext(), "phone_reg_btn")) {
			DialogManager.getInstance().startDialogView(getViewContext(), PhoneRegistDialog.class);
			dismissDiglogView();
		} else if (id == ResourceUtil.getId(getViewContext(), "down_btn")) {
			showAccounts();
		}
	}

	/** The accounts in DatabaseHelper's table, newest first; a second press hides them. */
	private void showAccounts() {
		if (accountList.getVisibility() == View.VISIBLE) {
			accountList.setVisibility(View.GONE);
			return;
		}
		// Both lists are rebuilt together on each opening, so adapter positions keep matching
		// accounts.
		accounts = new ArrayList<>();
		List<String> names = new ArrayList<>();
		try (Cursor cursor = new DatabaseHelper(getViewContext()).getReadableDatabase()
				.rawQuery("select name, pwd from user order by time desc", null)) {
			while (cursor.moveToNext()) {
				accounts.add(new String[] { cursor.getString(0), cursor.getString(1) });
				names.add(cursor.getString(0));
			}
		}
		accountList.setAdapter(new ArrayAdapter<>(getViewContext(), ResourceUtil.getLayoutId(getViewContext(), "sh_list_item"),
				ResourceUtil.getId(getViewContext(), "list_text"), names));
		accountList.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes accounts because names and accounts were filled in the same loop.
		userEdit.setText(accounts.get(position)[0]);
		pwdEdit.setText(accounts.get(position)[1]);
		accountList.setVisibility(View.GONE);
	}

	@Override
	public void receiveUserLogin(int state, String msg) {
		SHLog.i("receiveUserLogin==code==" + state);
		// A failed login only shows a toast; the dialog stays open for another try.
		if (state != 0) {
			ToastUtil.show(getViewContext(), getViewContext().getString(ResourceUtil.getStringId(getViewContext(), "shsdk_account_login_error")));
			return;
		}
		try {
			// A missing uid, tokenid or uname throws JSONException, which is only printed, so the
			// dialog stays open.
			JSONObject json = new JSONObject(msg);
			final String uid = json.getString("uid");
			final String token = json.getString("tokenid");
			final String username = json.getString("uname");
			// The password is taken from the field, not the reply, and is the value saved below.
			final String password = pwdEdit.getText().toString();
			SDKSettings.uid = uid;
			SDKSettings.token = token;
			SDKSettings.uname = username;
			// Everything below runs only when the check answers. The context is cast to Activity,
			// so the dialog must be shown from one.
			new UnderAgeManager((Activity) getViewContext()).requestShowUnderAgeView(uid, new LoginLimitCallback() {
				@Override
				public void isLoginLimit(boolean isLimit) {
					SDKEntry.getSdkInstance().isLogin = true;
					getViewContext().getSharedPreferences("deepsea", Context.MODE_PRIVATE).edit()
							.putString("username", username).putString("password", password).commit();
					DatabaseHelper dbh = new DatabaseHelper(getViewContext());
					// Deleting before inserting keeps one row per name, and the fresh time moves
					// that account to the top of the list.
					dbh.excuteSql("delete from user where name = ?", username);
					dbh.excuteSql("insert into user(name,pwd,time,realname) values(?,?,?,?)", username, password,
							String.valueOf(System.currentTimeMillis()), "1");
					dismissDiglogView();
					JSONObject result = new JSONObject();
					try {
						result.put("uid", uid);
						result.put("token", token);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The reply's tokenid goes out as "token". SDKEntry shows the floating ball
					// before the game hears of the login.
					SDKEntry.getSdkInstance().getCallBack().onLoginCallback(true, result.toString());
				}
			}, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void receiveUserGetRegistCode(int code, String msg) {
	}

	@Override
	public void receiveUserPhoneRegist(int code, String msg) {
	}

	@Override
	public void receiveUserPhoneSetPwd(int code, String msg) {
	}
}
