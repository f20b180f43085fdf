/*
 * Bridges QuickSDK's pay requests to CCPaySdk. pay() stores the SDK order number and the game's
 * order, turns the game role into a PlayUserInfo, and starts a channel payment with a
 * ChannelPayListener. The listener maps the channel's result code to paySuccessed, payFailed or
 * payCanceled. Those methods read the stored sdkOrderId and orderInfo and forward them to
 * QuickSDK's pay notifier when one is set. Because the callbacks read fields that the latest pay
 * call overwrites, a result arriving after a newer pay call is reported with the newer order.
 */
package com.quicksdk.apiadapter.chongchong;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccsdk.SdkPayListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

/**
 * 该接口支持SDK支付功能接口
 */
public class PayAdapter implements IPayAdapter {

	/**
	 * Returns the instance that AdapterHolder creates when this method first loads it, so every
	 * caller shares one adapter and one set of stored order fields.
	 */
	public static PayAdapter getInstance() {
		return AdapterHolder.instance;
	}

	// 上次调用支付接口传入的订单号，主要用于支付成功回调
	private String sdkOrderId;

	/**
	 * Set by each pay call, null when the call had no order, and read by the result callbacks.
	 */
	private OrderInfo orderInfo;

	/**
	 * Uses the same log tag as ActivityAdapter, so all adapters log under one tag.
	 */
	String logTag = ActivityAdapter.logTag;

	@Override
	public void charge(Activity activity, OrderInfo info, GameRoleInfo roleInfo) {
	}

	@Override
	public String getPayParams() {
		return null;
	}

	/**
	 * 支付充值
	 * 
	 * @param activity
	 *            上下文
	 * @param productCode
	 *            SDK分配的订单号
	 * @param productKey
	 *            未使用
	 * @param mOrderInfo
	 *            游戏传递的充值信息
	 * @param mGameRoleInfo
	 *            游戏传递的用户信息
	 */
	@Override
	public void pay(Activity activity, String productCode, String productKey,
			OrderInfo mOrderInfo, GameRoleInfo mGameRoleInfo) {
		Log.d(logTag, "pay");

		// check the empty params
		if (mOrderInfo == null) {
			Log.e(logTag, "pay orderInfo is null error, return");
			// Clearing the order makes payFailed(String) send "" as the order ID instead of a
			// previous order's ID; sdkOrderId keeps its old value.
			this.orderInfo = null;
			payFailed("没有订单信息");
			return;
		}

		// 保存SDK分配的订单号和游戏传递的订单号信息，订单完成回调时需要使用
		this.sdkOrderId = productCode;
		this.orderInfo = mOrderInfo;

		// Any exception thrown from here on goes to ExCollector under PAY and becomes a failure
		// callback. This includes the role check, number parsing and the channel call.
		try {
			CheckGameRoleInfo.check(mGameRoleInfo);
			PlayUserInfo roleInfo = new PlayUserInfo();
			roleInfo.setDataType(4);
			// Integer.valueOf parses the server ID string, so "12" becomes 12, while a value such
			// as "s1" throws NumberFormatException into the catch below.
			roleInfo.setServerID(Integer.valueOf(mGameRoleInfo.getServerID()));
			roleInfo.setServerName(mGameRoleInfo.getServerName());
			roleInfo.setMoneyNum(0);
			Log.e(logTag, "roleInfo.getRoleCreateTime():  "
					+ System.currentTimeMillis());
			// Creation time and level-up time are both set to the current time, not taken from the
			// game's role info.
			roleInfo.setRoleCreateTime(System.currentTimeMillis());
			roleInfo.setRoleGender(1);
			roleInfo.setRoleID(mGameRoleInfo.getGameRoleID());
			roleInfo.setRoleLevel(Integer.valueOf(mGameRoleInfo
					.getGameRoleLevel()));
			roleInfo.setRoleLevelUpTime(System.currentTimeMillis());
			roleInfo.setRoleName(mGameRoleInfo.getGameRoleName());
			roleInfo.setVip(mGameRoleInfo.getVipLevel());
			// orderId and extraInfo both come from getOrderId. With productCode "" and CP order
			// "A1" both are "A1"; with productCode "S9" both are "S9".
			String orderId = getOrderId();
			String goodsId = "";
			String goodsName = mOrderInfo.getGoodsName();
			String price = String.valueOf(mOrderInfo.getAmount());
			String extraInfo = getOrderId();
			CCPaySdk.getInstance().pay4OLGame(activity, orderId, goodsId,
					goodsName, price, extraInfo, roleInfo,
					new ChannelPayListener(this));

		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.PAY);
			payFailed(e);
		}
	}

	/**
	 * 充值订单ID，有SDK订单号时使用SDK订单号，否则使用CP订单号
	 */
	public String getOrderId() {
		// Reads orderInfo, so it relies on pay having stored a non-null order first; an empty or
		// null SDK order number falls back to the CP order ID.
		return TextUtils.isEmpty(sdkOrderId) ? orderInfo
				.getCpOrderID() : sdkOrderId;
	}

	/**
	 * 回调URL地址
	 */
	public String getCallbackURL() {
		// Appends the channel type and the product code from AppConfig, separated by a slash, to a
		// fixed base path.
		StringBuilder callbackURL = new StringBuilder();
		callbackURL.append("http://callback.sdk.quicksdk.net/callback/");
		callbackURL.append(AppConfig.getInstance().getChannelType());
		callbackURL.append("/");
		callbackURL.append(AppConfig.getInstance().getProductCode());
		return callbackURL.toString();
	}

	/**
	 * 商品描述：数量不为1时在商品名称前加上数量
	 */
	public String getGoodsDes() {
		String goodsDescription = orderInfo.getGoodsName();
		int count = orderInfo.getCount();
		// Example: count 10 and name "Gem" give "10Gem", while count 1 leaves "Gem" unchanged.
		if (count != 1) {
			goodsDescription = count + goodsDescription;
		}
		return goodsDescription;
	}

	/**
	 * A null message is passed on as "" so the notifier never gets null; without an order the order ID is "".
	 */
	public void payFailed(String errMsg) {
		Log.e(logTag, "pay failed: " + errMsg);
		// 支付失败的回调
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK
					.getInstance()
					.getPayNotifier()
					.onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(),
							errMsg == null ? "" : errMsg,
							"");
		}
	}

	/**
	 * Logs the full stack trace through SdkAdapter and passes the exception's message to the
	 * notifier as it is, so the message may be null.
	 */
	public void payFailed(Throwable t) {
		Log.e(logTag, "pay failed");
		SdkAdapter.printThrowableInfo(t);
		// 支付失败的回调
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier()
					.onFailed(orderInfo.getCpOrderID(), t.getMessage(), "");
		}

	}

	/**
	 * Builds the report from the stored fields, not from the order ID the channel listener
	 * receives.
	 */
	public void paySuccessed() {
		Log.d(logTag, "pay success");
		// 支付成功的回调
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier()
					.onSuccess(sdkOrderId, orderInfo.getCpOrderID(),orderInfo.getExtrasParams());
		}
	}

	public void payCanceled() {
		Log.d(logTag, "pay canceled");
		// 支付取消的回调
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier()
					.onCancel(orderInfo.getCpOrderID());
		}
	}

	static class AdapterHolder {
		static PayAdapter instance = new PayAdapter();

		private AdapterHolder() {
		}
	}

	static class ChannelPayListener implements SdkPayListener {
		final PayAdapter payAdapter;

		ChannelPayListener(PayAdapter adapter) {
			this.payAdapter = adapter;
		}

		@Override
		public void onPayResult(int resultCode, String message, String orderId) {
			// Code 200 reports success and 201 reports failure with an empty message. Code 202 is
			// only logged and no notifier hears of it. Code 203 reports a cancel, and any other
			// code is ignored.
			switch(resultCode) {
			case 200:
				this.payAdapter.paySuccessed();
				break;
			case 201:
				this.payAdapter.payFailed("");
				break;
			case 202:
				Log.e(this.payAdapter.logTag, "支付结果未知");
				break;
			case 203:
				this.payAdapter.payCanceled();
				break;
			default:
				break;
			}

		}
	}
}
