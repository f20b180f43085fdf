/*
 * Runs the ccpay payment screen from start to finish. The example game's pay call starts the
 * cashier activity and a payment channel is chosen there. The test then checks what the server
 * recorded and the result lines that the game's listener heard. The before step logs a payer in
 * and clears example.heard, so heardStarting() sees only lines from the test's own pay. Channel
 * pages end through AppDriver.payPage with a result code, and the tests show 200 as success, 201
 * as failure, 203 as cancel and 202 as an unknown result.
 */
package com.garnorio.ccpay.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import run.AppDriver;
import run.PluginTestBase;
import run.RecordingWebView;
import server.CcpayPay;

/** The ccpay pay flow, started by the adapter's pay as the stand-in framework calls it, logged in, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PayFlowTest extends PluginTestBase {
    /**
     * The server's pay model. Tests set balances and coupons on it before payScreen() and read
     * balances, coupons and records from it afterwards.
     */
    private CcpayPay pay;
    /**
     * The payer's user id from login, which keys the balance, the coupons and the records.
     */
    private String uid;

    @Before
    public void logInThePayer() throws Exception {
        pay = server.ccpay.pay;
        uid = logIn("payer1", ADULT);
        // Cleared after login, so that only lines heard from the test's own steps are checked.
        example.heard.clear();
    }

    /** The adapter pays a 6.00 order: its pay screen, once the server has made the trade order and the wallet's balance came. */
    private Activity payScreen() throws Exception {
        example.pay(activity);
        // The pay call first has the server make the trade order. The screen is polled for only
        // once an activity has been launched.
        assertTrue(AppDriver.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Activity screen = AppDriver.started(activity);
        // The wallet option shows "--" until the balance arrives, so the wait ensures balance
        // checks see the real figure.
        assertTrue(AppDriver.waitFor(() -> !text(screen, "余额支付").contains("--")));
        return screen;
    }

    private boolean heardStarting(String start) throws InterruptedException {
        // True once any heard line starts with the prefix. Result lines read like "pay: success
        // cp-", followed by the rest of the order id.
        return AppDriver.waitFor(() -> example.heard.stream().anyMatch(line -> line.startsWith(start)));
    }

    @Test
    public void theWalletWithEnoughBalancePaysAndTheNotifierHearsSuccessWithTheOrderId() throws Exception {
        pay.setBalance(uid, "10.00");
        Activity screen = payScreen();
        assertEquals("需支付：6.00元", text(screen, "lion_activity_user_order_info_price"));
        AppDriver.click(screen, "余额支付");
        assertEquals("确认支付", text(screen, "lion_dlg_ccpay_check_btn"));
        AppDriver.click(screen, "lion_dlg_ccpay_check_btn");
        assertTrue(heardStarting("pay: success cp-"));
        assertTrue(screen.isFinishing());
        // A 10.00 balance less the 6.00 order leaves 4.00.
        assertEquals("4.00", pay.balance(uid));
        // A paid order is followed by an unused coupon on the account, which arrives after the
        // payment and is waited for.
        assertTrue(AppDriver.waitFor(() -> !pay.unusedCoupons(uid).isEmpty()));
    }

    @Test
    public void withTooLittleBalanceTheCheckDialogOffersRechargeAndCloses() throws Exception {
        pay.setBalance(uid, "1.00");
        Activity screen = payScreen();
        AppDriver.click(screen, "余额支付");
        // The check dialog shows the balance as 1.0, while the server keeps it as 1.00.
        assertEquals("1.0", text(screen, "lion_dlg_ccpay_check_balance"));
        assertEquals("余额不足，请先充值", text(screen, "lion_dlg_ccpay_check_btn"));
        // Pressing the recharge prompt only closes the dialog: the screen stays open, the listener
        // hears nothing and the balance is unchanged.
        AppDriver.click(screen, "lion_dlg_ccpay_check_btn");
        assertTrue(AppDriver.dialogs().isEmpty());
        assertFalse(screen.isFinishing());
        assertTrue(example.heard.isEmpty());
        assertEquals("1.00", pay.balance(uid));
    }

    @Test
    public void aChosenCouponLowersThePriceAndIsUsedByThePayment() throws Exception {
        pay.setBalance(uid, "3.00");
        String code = pay.giveCoupon(uid, "3.00", "5.00");
        Activity screen = payScreen();
        // clicked() returns the pay screen after clicking the coupon row, and onScreen then yields
        // the coupon list that is now in front.
        Activity coupons = AppDriver.onScreen(clicked(screen, "lion_activity_order_info_header_coupon_type_2_coupon_layout"));
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(coupons, "3.00元") != null));
        AppDriver.click(coupons, "3.00元");
        AppDriver.click(coupons, "lion_activity_available_coupon_use_sure");
        assertEquals(screen, AppDriver.onScreen(coupons));
        // 6.00 less the chosen 3.00 coupon leaves 3.00. The 3.00 balance pays it exactly, leaving
        // 0.00 and the coupon used.
        assertEquals("需支付：3.00元", text(screen, "lion_activity_user_order_info_price"));
        AppDriver.click(screen, "余额支付");
        AppDriver.click(screen, "lion_dlg_ccpay_check_btn");
        assertTrue(heardStarting("pay: success cp-"));
        assertEquals("0.00", pay.balance(uid));
        assertFalse(pay.unusedCoupons(uid).contains(code));
    }

    /**
     * Clicks and hands back the same activity, so a click and the next lookup fit in one
     * expression.
     */
    private static Activity clicked(Activity activity, String name) {
        AppDriver.click(activity, name);
        return activity;
    }

    @Test
    public void cancellingOnTheCashierPageReportsCancelAndRecordsIt() throws Exception {
        Activity screen = payScreen();
        AppDriver.click(screen, "微信支付");
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(screen, "lion_layout_webview") != null));
        // The recording shadow of the web view keeps the URL it loaded, and the cashier URL
        // carries the trade number after tn=.
        RecordingWebView page = Shadow.extract(AppDriver.find(screen, "lion_layout_webview"));
        assertTrue(page.page.contains("/ccpay/cashier?tn="));
        AppDriver.payPage(screen, 203);
        assertTrue(heardStarting("pay: cancel cp-"));
        // Each record reads as uid, channel and outcome, here the weixin channel with cancel.
        assertTrue(AppDriver.waitFor(() -> pay.records.contains(uid + " weixin cancel")));
    }

    @Test
    public void aFailedChannelReportsFailureAndRecordsIt() throws Exception {
        Activity screen = payScreen();
        AppDriver.click(screen, "支付宝支付");
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(screen, "lion_layout_webview") != null));
        AppDriver.payPage(screen, 201);
        assertTrue(heardStarting("pay: failed cp-"));
        assertTrue(AppDriver.waitFor(() -> pay.records.contains(uid + " alipay fail")));
    }

    @Test
    public void aGameCardOfTheChosenTypeAndValuePaysOnTheCashierPage() throws Exception {
        Activity screen = payScreen();
        AppDriver.click(screen, "游戏卡支付");
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(screen, "盛大卡") != null));
        // The game-card path goes through two choices in the same dialog: first the card type,
        // then the face value. Only then does the cashier page load.
        assertEquals("选择卡类型", text(screen, "lion_dlg_title"));
        AppDriver.click(screen, "盛大卡");
        assertEquals("选择面额", text(screen, "lion_dlg_title"));
        AppDriver.click(screen, "10元");
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(screen, "lion_layout_webview") != null));
        AppDriver.payPage(screen, 200);
        assertTrue(heardStarting("pay: success cp-"));
    }

    @Test
    public void anUnknownResultFromThePageEndsThePayWithoutANotice() throws Exception {
        Activity screen = payScreen();
        AppDriver.click(screen, "微信支付");
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(screen, "lion_layout_webview") != null));
        AppDriver.payPage(screen, 202);
        // An unknown result finishes the screen with a toast that tells the player to check the
        // order later. No result line reaches the listener.
        assertTrue(screen.isFinishing());
        assertEquals("支付结果未知，请稍后查看订单", ShadowToast.getTextOfLatestToast());
        assertTrue(example.heard.isEmpty());
    }

    @Test
    public void payingLoggedOutIsRefusedByTheServerAndReportsFailure() throws Exception {
        example.logout(activity);
        example.heard.clear();
        // Paying after logout is refused by the server: the listener hears a failure, a toast asks
        // the player to log in and no activity is started.
        example.pay(activity);
        assertTrue(heardStarting("pay: failed cp-"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void aCouponCoveringThePricePaysWithoutTheCashierPage() throws Exception {
        pay.giveCoupon(uid, "10.00", "");
        Activity screen = payScreen();
        Activity coupons = AppDriver.onScreen(clicked(screen, "lion_activity_order_info_header_coupon_type_2_coupon_layout"));
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(coupons, "10.00元") != null));
        AppDriver.click(coupons, "10.00元");
        AppDriver.click(coupons, "lion_activity_available_coupon_use_sure");
        AppDriver.onScreen(coupons);
        // A 10.00 coupon on the 6.00 order brings the price to 0.00. Choosing 微信支付 then succeeds
        // with no web view ever made.
        assertEquals("需支付：0.00元", text(screen, "lion_activity_user_order_info_price"));
        AppDriver.click(screen, "微信支付");
        assertTrue(heardStarting("pay: success cp-"));
        assertNull(AppDriver.find(screen, "lion_layout_webview"));
    }

    @Test
    public void theAmountIsSentReadablyInALocaleWithADecimalComma() throws Exception {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma. The payment must still succeed when the
        // amount is sent under it.
        Locale.setDefault(Locale.GERMANY);
        try {
            pay.setBalance(uid, "10.00");
            Activity screen = payScreen();
            AppDriver.click(screen, "余额支付");
            AppDriver.click(screen, "lion_dlg_ccpay_check_btn");
            assertTrue(heardStarting("pay: success cp-"));
        } finally {
            // Restoring the previous default keeps the changed locale from leaking into later
            // tests in the same JVM.
            Locale.setDefault(locale);
        }
    }
}
