// Stand-in for the mPaaS gateway client, amnet (outside code, not served here).
package com.alipay.mobile.common.amnet.api;

public class AmnetManagerBeanFactory {
    private static final AmnetManager MANAGER = new AmnetManager();

    public static AmnetManager getSingletonAmnetManager() {
        return MANAGER;
    }
}
