/*
 * A Gson model for a response that carries an int under "code" and a nullable Long under
 * "debug_info"; only the code has a getter.
 */
package com.zenmebex.internal;

import com.google.gson.annotations.SerializedName;

public final class ResponseCode {

    @SerializedName("code")
    private final int code;

    @SerializedName("debug_info")
    private final Long debugInfo;

    public ResponseCode(int code, Long debugInfo) {
        this.code = code;
        this.debugInfo = debugInfo;
    }

    public final int getCode() {
        return code;
    }
}
