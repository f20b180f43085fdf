package com.alipay.sdk.app;

/** Stand-in for the payment SDK's auth result: the text AuthTask hands back, made from a status code, its memo and the page's result. */
final class p {
    /** The result of the auth page that ran last. */
    static String a;

    static String a(int code, String memo, String result) {
        return "code={" + code + "};memo={" + memo + "};result={" + result + "}";
    }

    /** The user left the page. */
    static String a() {
        return a(q.CANCELED.a(), q.CANCELED.b(), "");
    }

    /** The page's quit link could not be read. */
    static String b() {
        return a(q.PARSE_ERROR.a(), q.PARSE_ERROR.b(), "");
    }
}
