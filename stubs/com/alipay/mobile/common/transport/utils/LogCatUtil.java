// Stand-in for the mPaaS transport's LogCatUtil (outside code, not served here).
package com.alipay.mobile.common.transport.utils;

import android.util.Log;

public class LogCatUtil {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
