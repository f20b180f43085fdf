package com.garnorio.ccpay.bean;

/** An emoji of the reply panel: its name, the end of its drawable's name (lion_emoji_NAME). */
public class EmojiBean {
    /**
     * E.g. a name of smile maps to the drawable lion_emoji_smile.
     */
    public String emojiId;
}
