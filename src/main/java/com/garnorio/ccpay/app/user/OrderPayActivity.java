/*
 * Builds the channel list from CHANNELS, fetches the wallet balance, and keeps price, discount,
 * couponCode and channel as state that every later step reads. A channel click leads, directly or
 * through the wallet check or the card dialogs, to choosePayChannel. That method chains an amount
 * check and a channel request before laying the cashier page over the screen. Every outcome, back
 * included, passes through onPayResult or fail into end, which shows a toast, reports the code and
 * finishes the screen.
 */
package com.garnorio.ccpay.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.ccpay.bean.CcpayOrder;
import com.garnorio.ccpay.bean.GameCardBean;
import com.garnorio.ccpay.bean.GameCardGroup;
import com.garnorio.ccpay.dialog.CardChoiceDialog;
import com.garnorio.ccpay.dialog.CardChoiceListener;
import com.garnorio.ccpay.dialog.CcpayCheckDialog;
import com.garnorio.ccpay.dialog.CcpayCheckListener;
import com.garnorio.ccpay.feature.WebPayFragment;
import com.garnorio.ccpay.feature.WebPayListener;
import com.garnorio.ccpay.j.prefs.RechargeCancelPrefs;
import com.garnorio.ccpay.listener.PayResultManager;
import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.request.ChoosePayChannelRequest;
import com.garnorio.ccpay.net.request.ChooseRechargeChannelRequest;
import com.garnorio.ccpay.net.request.RechargeCheckRequest;
import com.garnorio.ccpay.net.request.RecordCancelFailPaymentRequest;
import com.garnorio.ccpay.net.request.TakeInspireCouponRequest;
import com.garnorio.ccpay.net.request.WalletTotalRequest;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.pay.sdk.user.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The pay screen of a trade order (extras "transaction_no", "name", "price"): the price less the chosen coupon,
 * and the channels: the wallet (its balance checked in CcpayCheckDialog), WeChat, Alipay and game cards (the
 * server's card types and values, chosen in CardChoiceDialog). The server checks the amount, then takes the
 * channel: the wallet pays at once, a coupon that covers the price too (code 6060), the others answer with their
 * web cashier page. The end goes to PayResultManager: 200 success, 201 failure, 202 unknown, 203 cancel (back, or
 * the page's); a cancel or failure is recorded on the server.
 */
public class OrderPayActivity extends FragmentActivity implements View.OnClickListener, CcpayCheckListener, WebPayListener {
    /**
     * Tag values of the channel items. Their order matches the names array in onCreate and puts
     * the wallet at child 0, which the balance callback relies on.
     */
    private static final String[] CHANNELS = {"wallet", "weixin", "alipay", "gamecard"};
    private static final int REQUEST_COUPON = 1;

    private String transactionNo;
    private double price;
    private double discount;
    /**
     * Stays 0 until WalletTotalRequest answers, so a wallet check opened before then sees a zero
     * balance.
     */
    private double balance;
    /**
     * Empty means no coupon. It is sent as is to the coupon screen and to the channel request.
     */
    private String couponCode = "";
    /**
     * Set from the clicked item's tag, then replaced by the card's code for game cards. It is
     * recorded with any cancel or failure, so it is still empty if the screen is left before any
     * click.
     */
    private String channel = "";
    /**
     * Only created in the wallet branch of onClick; onRecharge dismisses it and so expects that
     * branch to have run first.
     */
    private CcpayCheckDialog checkDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lion_activity_user_order_info_pay);
        transactionNo = getIntent().getStringExtra("transaction_no");
        price = getIntent().getDoubleExtra("price", 0);
        ((TextView) findViewById(R.id.lion_activity_user_order_info_name))
                .setText(getString(R.string.lion_text_wallet_order_name, getIntent().getStringExtra("name")));
        findViewById(R.id.lion_activity_order_info_header_coupon_type_2_coupon_layout).setOnClickListener(this);
        final ViewGroup channels = (ViewGroup) findViewById(R.id.lion_activity_user_order_info_channel_list);
        int[] names = {R.string.lion_text_user_wallet_balance_money, R.string.lion_text_pay_type_weixin,
                R.string.lion_text_pay_type_zhifubao, R.string.lion_text_game_card_pay};
        for (int i = 0; i < CHANNELS.length; i++) {
            TextView item = (TextView) LayoutInflater.from(this)
                    .inflate(R.layout.lion_activity_user_order_info_channel_item, channels, false);
            // Each label shows "--" in its amount slot; only the wallet's is later filled with the
            // balance.
            item.setText(getString(names[i], "--"));
            item.setTag(CHANNELS[i]);
            item.setOnClickListener(this);
            channels.addView(item);
        }
        showPrice();
        new WalletTotalRequest(this, new AbstractCallback() {
            @Override
            public void onSuccess(Object result) {
                // The balance arrives as a string: it is parsed for the wallet check and shown
                // exactly as received.
                String total = (String) ((ApiResult) result).second;
                balance = Double.parseDouble(total);
                ((TextView) channels.getChildAt(0)).setText(getString(R.string.lion_text_user_wallet_balance_money, total));
            }
        }).execute();
    }

    /** The price to pay: the order's, less the coupon. */
    private double toPay() {
        // E.g. price 30 and discount 5 give 25, shown as 25.00 by showPrice. With no coupon the
        // discount is 0 and the full price is paid.
        return price - discount;
    }

    /**
     * Redraws the price and the coupon line from the current fields; called once at start and
     * after each coupon choice. An empty couponCode shows the un-use text instead of a discount.
     */
    private void showPrice() {
        ((TextView) findViewById(R.id.lion_activity_user_order_info_price))
                .setText(getString(R.string.lion_text_wallet_order_price, String.format("%.2f", toPay())));
        ((TextView) findViewById(R.id.lion_activity_order_info_header_coupon_type_2_coupon_num)).setText(
                TextUtils.isEmpty(couponCode) ? getString(R.string.lion_text_un_use)
                        : "-" + getString(R.string.lion_text_game_coupon_3, String.format("%.2f", discount)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lion_activity_order_info_header_coupon_type_2_coupon_layout) {
            // Passes the order price before any discount, together with the current code.
            startActivityForResult(new Intent(this, GameCouponActivity.class).putExtra("order_id", transactionNo)
                    .putExtra("order_price", price).putExtra("coupon_code", couponCode), REQUEST_COUPON);
            return;
        }
        // Every other clickable view here is a channel item whose tag is its channel name.
        channel = (String) v.getTag();
        if ("wallet".equals(channel)) {
            // The wallet check gets the balance known so far and the discounted price; going on
            // from the dialog comes back through onRecharge.
            checkDialog = new CcpayCheckDialog(this, new CcpayOrder(balance, toPay(),
                    getIntent().getStringExtra("name")), this);
            checkDialog.show();
        } else if ("gamecard".equals(channel)) {
            // Game cards first fetch the server's card groups for this order; a failed fetch ends
            // the order as failed.
            new ChooseRechargeChannelRequest(this, transactionNo, channel, new AbstractCallback() {
                @Override
                public void onSuccess(Object result) {
                    JSONArray types = ((JSONObject) ((ApiResult) result).second).optJSONArray("groups");
                    List<GameCardGroup> groups = new ArrayList<GameCardGroup>();
                    for (int i = 0; i < types.length(); i++) {
                        groups.add(new GameCardGroup(types.optJSONObject(i)));
                    }
                    // Group -1 starts the dialog at the card types.
                    chooseCard(groups, -1);
                }

                @Override
                public void onFailure(int code, String message) {
                    fail(message);
                }
            }).execute();
        } else {
            choosePayChannel();
        }
    }

    /** The game card's type (group -1), then its value in that group, whose code is the channel to pay by. */
    private void chooseCard(final List<GameCardGroup> groups, final int group) {
        final CardChoiceDialog dialog = new CardChoiceDialog(this);
        dialog.setData(groups, group);
        dialog.setTitle(getString(group == -1 ? R.string.lion_text_game_care_choice : R.string.lion_text_game_care_how_much));
        dialog.setListener(new CardChoiceListener() {
            @Override
            public void onItemSelected(int position) {
                dialog.dismiss();
                // The method calls itself once. The first dialog (group -1) lists types, and its
                // pick becomes the group; the second lists that group's values. E.g. picking type
                // 1 then value 2 sets channel to groups.get(1).cards.get(2).code.
                if (group == -1) {
                    chooseCard(groups, position);
                } else {
                    // The card's code replaces "gamecard" as the channel sent to the server.
                    channel = ((GameCardBean) groups.get(group).cards.get(position)).code;
                    choosePayChannel();
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled coupon screen leaves the code and discount as they were.
        if (requestCode == REQUEST_COUPON && resultCode == RESULT_OK) {
            couponCode = data.getStringExtra("coupon_code");
            // The discount is read from the result's "order_price" extra, and the shown price is
            // recomputed.
            discount = data.getDoubleExtra("order_price", 0);
            showPrice();
        }
    }

    /** The wallet has enough: pay from it. */
    @Override
    public void onRecharge() {
        // Closes the wallet dialog before the server round trip; the channel is still "wallet".
        checkDialog.dismiss();
        choosePayChannel();
    }

    private void choosePayChannel() {
        // The server first checks the amount after discount. Only if that check succeeds is the
        // channel requested, so a refused amount never reaches the channel request.
        new RechargeCheckRequest(this, toPay(), new AbstractCallback() {
            @Override
            public void onSuccess(Object result) {
                new ChoosePayChannelRequest(OrderPayActivity.this, transactionNo, channel, couponCode, false,
                        new AbstractCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                // The cashier page is laid over the screen's frame and reports
                                // back through onPayResult.
                                WebPayFragment page = new WebPayFragment();
                                page.setListener(OrderPayActivity.this);
                                page.loadUrl(((JSONObject) ((ApiResult) result).second).optString("url"));
                                getSupportFragmentManager().beginTransaction()
                                        .add(R.id.lion_layout_framelayout, page).commit();
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                // 6060 counts as paid; any other refusal is a failure.
                                if (code == 6060) {
                                    onPayResult(200);
                                } else {
                                    fail(message);
                                }
                            }
                        }).execute();
            }

            @Override
            public void onFailure(int code, String message) {
                fail(message);
            }
        }).execute();
    }

    /** The cashier page's result, or the wallet's. */
    @Override
    public void onPayResult(int code) {
        if (code == 200) {
            // On success, the inspire coupon is requested for this order with no callback, and the
            // stored cancel count is reset.
            new TakeInspireCouponRequest(this, transactionNo, null).execute();
            RechargeCancelPrefs.getInstance().clearRechargeCancelCount();
            end(200, getString(R.string.lion_toast_pay_success));
        } else if (code == 202) {
            end(202, getString(R.string.lion_toast_pay_unknown));
        } else if (code == 203) {
            // A cancel raises the stored cancel count and is recorded together with the channel in
            // use.
            RechargeCancelPrefs.getInstance().incrementRechargeCancelCount();
            new RecordCancelFailPaymentRequest(this, channel, "cancel", null).execute();
            end(203, getString(R.string.lion_toast_pay_cancel));
        } else {
            // Any other code, 201 included, goes through fail with the generic failure text.
            fail(getString(R.string.lion_toast_pay_fail));
        }
    }

    private void fail(String message) {
        // The record is sent with a null callback, so its answer is not awaited before the screen
        // ends with 201.
        new RecordCancelFailPaymentRequest(this, channel, "fail", null).execute();
        end(201, message);
    }

    private void end(int code, String message) {
        // The toast is shown and the code is handed to PayResultManager before the screen
        // finishes.
        ToastUtils.showShort(this, message);
        PayResultManager.getInstance().onPayResult(code);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The super call is skipped, so back never closes the screen directly. A back press, even
        // over the cashier page, counts as a cancel with code 203.
        onPayResult(203);
    }
}
