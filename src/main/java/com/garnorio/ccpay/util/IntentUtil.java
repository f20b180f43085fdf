/*
 * Both methods start a gift screen from the caller's context; startGiftDetail tells the screen
 * which gift to show through the extra "gift_id".
 */
package com.garnorio.ccpay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garnorio.ccpay.app.GiftDetailActivity;
import com.garnorio.ccpay.app.MyGiftActivity;

/** Opens the SDK's gift screens. */
public class IntentUtil {
    public static void openMyGift(Activity activity) {
        activity.startActivity(new Intent(activity, MyGiftActivity.class));
    }

    public static void startGiftDetail(Context context, String giftId) {
        context.startActivity(new Intent(context, GiftDetailActivity.class).putExtra("gift_id", giftId));
    }
}
