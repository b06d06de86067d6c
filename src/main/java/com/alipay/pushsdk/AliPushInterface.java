package com.alipay.pushsdk;

import java.util.HashMap;

/**
 * Holds the RegisterInfo with which push starts; vendor register infos are added to it by type.
 */
public class AliPushInterface {
    private static final RegisterInfo registerInfo = new RegisterInfo();

    public static RegisterInfo getRegisterInfo() {
        return registerInfo;
    }

    /**
     * Synchronized so concurrent first adds create the map only once. A later info of the same
     * type replaces the earlier one.
     */
    public static synchronized void addPushRegisterInfo(IPushRegisterInfo info) {
        if (registerInfo.getPushRegisterInfos() == null) {
            registerInfo.setRegisterMap(new HashMap<Integer, IPushRegisterInfo>());
        }
        registerInfo.getPushRegisterInfos().put(info.getType(), info);
    }
}
