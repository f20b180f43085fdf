package com.garnorio.ccpay.net;

import android.util.Pair;

/** A request's outcome: first is 200 on success or the error code, second the payload or the message. */
public class ApiResult extends Pair<Integer, Object> {
    /**
     * ApiTask compares first with 200 after unboxing, so first must not be null.
     */
    public ApiResult(Integer code, Object value) {
        super(code, value);
    }
}
