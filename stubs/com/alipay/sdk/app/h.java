package com.alipay.sdk.app;

import java.lang.reflect.Field;

/** Stand-in for the payment SDK's quit step: ends the auth page whose page client quit, once the result is set. */
final class h implements Runnable {
    private final H5AuthActivity.a client;

    h(H5AuthActivity.a client) {
        this.client = client;
    }

    @Override
    public void run() {
        activity(client).finish();
    }

    /** The H5AuthActivity that a page client belongs to (the client is its inner class). */
    static H5AuthActivity activity(H5AuthActivity.a client) {
        try {
            for (Field field : client.getClass().getDeclaredFields()) {
                if (field.getType() == H5AuthActivity.class) {
                    field.setAccessible(true);
                    return (H5AuthActivity) field.get(client);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no activity for " + client);
    }
}
