package com.zenmebex.internal;

public final class ResponseCode {

    @z4.b_2("code")
    private final int code;

    @z4.b_2("debug_info")
    private final Long debugInfo;

    public ResponseCode(int code, Long debugInfo) {
        this.code = code;
        this.debugInfo = debugInfo;
    }

    public final int getCode() {
        return code;
    }
}
