/*
 * Warnings and errors are always written. DEBUG_ENABLE starts true and follows PushUtil.isDebug
 * only once init has run, so debug lines logged before init still appear.
 */
package com.alipay.pushsdk.util.log;

import android.content.Context;
import android.util.Log;

import com.alipay.pushsdk.util.PushUtil;

/**
 * The push SDK's log, on android.util.Log; debug lines are written only while DEBUG_ENABLE is on.
 */
public class LogUtil {
    private static final String TAG = "mPush";

    public static boolean DEBUG_ENABLE = true;

    public static void init(Context context) {
        DEBUG_ENABLE = PushUtil.isDebug(context);
    }

    /**
     * For example, UserActionReceiver.class gives the tag "mPush.UserActionReceiver".
     */
    public static String makeLogTag(Class<?> cls) {
        return TAG + "." + cls.getSimpleName();
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG_ENABLE) {
            // String.valueOf writes a null message as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void printErr(Throwable e) {
        Log.e(TAG, "error", e);
    }
}
