/*
 * Adds the PendingIntent mutability bits to a flags value, but only on API levels that define
 * them; older releases get the flags back unchanged.
 */
package com.alipay.pushsdk.util;

import android.os.Build;

public class IntentUtils {
    private static final int FLAG_IMMUTABLE = 1 << 26;
    private static final int FLAG_MUTABLE = 1 << 25;

    public static int immutable(int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return flags | FLAG_IMMUTABLE;
        else
            return flags;
    }

    public static int mutable(int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            return flags | FLAG_MUTABLE;
        else
            return flags;
    }
}
