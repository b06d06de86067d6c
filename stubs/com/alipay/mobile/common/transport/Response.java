// Stand-in for the mPaaS transport (outside code, not served here): a finished request's answer.
package com.alipay.mobile.common.transport;

public class Response {
    private final int code;

    public Response(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
