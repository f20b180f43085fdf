package com.alipay.sdk.app;

/** Stand-in for the payment SDK's auth status codes; the auth page sends the code as end_code. */
enum q {
    SUCCEEDED(0, "成功"),
    FAILED(1, "失败"),
    NETWORK_ERROR(2, "网络连接出错"),
    CANCELED(3, "用户取消"),
    PARSE_ERROR(4, "结果解析出错");

    private final int code;
    private final String memo;

    q(int code, String memo) {
        this.code = code;
        this.memo = memo;
    }

    int a() {
        return code;
    }

    String b() {
        return memo;
    }

    /** The status with this code; an unknown code is a failure. */
    static q a(int code) {
        for (q status : values()) {
            if (status.code == code) return status;
        }
        return FAILED;
    }
}
