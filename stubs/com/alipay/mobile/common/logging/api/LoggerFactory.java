// Stand-in for the mPaaS logging framework (outside code, not served here).
package com.alipay.mobile.common.logging.api;

public class LoggerFactory {
    private static final MpaasLogger MPAAS_LOGGER = new MpaasLogger();

    public static MpaasLogger getMpaasLogger() {
        return MPAAS_LOGGER;
    }
}
