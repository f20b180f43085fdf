package com.quicksdk;

import android.app.Activity;

import com.quicksdk.apiadapter.chongchong.PayAdapter;
import com.quicksdk.apiadapter.chongchong.SdkAdapter;
import com.quicksdk.apiadapter.chongchong.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the aggregator framework's part, in short: it sets the notifiers (each writes what it heard to
 * {@link #heard}), and calls the channel plug-in's adapters as the framework does for a game on an Activity.
 */
public class Example {
    public final List<String> heard = new CopyOnWriteArrayList<>();

    public Example() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                heard.add("init: success");
            }

            @Override
            public void onFailed(String message, String trace) {
                heard.add("init: failed " + message);
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo user) {
                heard.add("login: success " + user.getUID() + " " + user.getUserName());
            }

            @Override
            public void onCancel() {
                heard.add("login: cancel");
            }

            @Override
            public void onFailed(String message, String trace) {
                heard.add("login: failed " + message);
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                heard.add("logout: success");
            }

            @Override
            public void onFailed(String message, String trace) {
                heard.add("logout: failed " + message);
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams) {
                heard.add("pay: success " + cpOrderId);
            }

            @Override
            public void onCancel(String cpOrderId) {
                heard.add("pay: cancel " + cpOrderId);
            }

            @Override
            public void onFailed(String cpOrderId, String message, String trace) {
                heard.add("pay: failed " + cpOrderId + " " + message);
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                heard.add("exit: success");
            }

            @Override
            public void onFailed(String message, String trace) {
                heard.add("exit: failed " + message);
            }
        });
    }

    public void init(Activity activity) {
        SdkAdapter.getInstance().init(activity);
    }

    public void login(Activity activity) {
        UserAdapter.getInstance().login(activity);
    }

    /** The game's role as the game hands it in, on entering the game. */
    public static GameRoleInfo role() {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("一区");
        role.setGameRoleID("10086");
        role.setGameRoleName("测试角色");
        role.setGameRoleLevel("12");
        role.setVipLevel("3");
        role.setRoleCreateTime("1700000000");
        return role;
    }

    public void enterGame(Activity activity) {
        UserAdapter.getInstance().setGameRoleInfo(activity, role(), true);
    }

    public void pay(Activity activity) {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-" + System.currentTimeMillis());
        order.setGoodsName("60元宝");
        order.setAmount(6.0);
        order.setExtrasParams("example");
        PayAdapter.getInstance().pay(activity, "", "", order, role());
    }

    public void logout(Activity activity) {
        UserAdapter.getInstance().logout(activity);
    }

    public void exit(Activity activity) {
        SdkAdapter.getInstance().exit(activity);
    }
}
