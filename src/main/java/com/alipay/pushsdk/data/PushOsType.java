package com.alipay.pushsdk.data;

import com.alipay.pushsdk.RegisterInfo;

/**
 * The push channel of the device; each value is the channel's number in RegisterInfo.
 */
public enum PushOsType {
    /**
     * 0 is the value YuPushMsgService falls back to when a token intent carries no type.
     */
    UNKNOWN(0),
    OPPO(RegisterInfo.REGISTER_OPPO),
    HUAWEI(RegisterInfo.REGISTER_HMS),
    VIVO(RegisterInfo.REGISTER_VIVO),
    XIAOMI(RegisterInfo.REGISTER_XIOAMI);

    private final int value;

    PushOsType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
