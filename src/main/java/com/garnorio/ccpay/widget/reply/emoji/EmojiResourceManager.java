package com.garnorio.ccpay.widget.reply.emoji;

import com.dornebex.util.ResourceUtil;
import com.garnorio.ccpay.sdk.SDK;

/** Finds an emoji's drawable, lion_emoji_NAME, by its name; 0 when the app has no such drawable. */
public class EmojiResourceManager {
    private static final EmojiResourceManager instance = new EmojiResourceManager();

    public static EmojiResourceManager getInstance() {
        return instance;
    }

    public int getResId(String emojiId) {
        // The id "smile" looks up lion_emoji_smile. The SDK must already hold its application.
        return ResourceUtil.getDrawableId(SDK.getInstance().getApplication(), "lion_emoji_" + emojiId);
    }
}
