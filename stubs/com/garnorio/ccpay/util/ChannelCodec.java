package com.garnorio.ccpay.util;

/**
 * Stand-in for the channel file's codec: its encoding is hidden and is not decoded here, so the text comes back
 * as it was read.
 */
class ChannelCodec {
    static String decode(String text) {
        return text;
    }
}
