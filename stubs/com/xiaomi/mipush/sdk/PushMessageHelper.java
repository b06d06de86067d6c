// Stand-in for the Xiaomi push SDK (device service, not rebuilt here): the intent extra that
// carries a MiPushMessage.
package com.xiaomi.mipush.sdk;

public class PushMessageHelper {
    public static final String KEY_MESSAGE = "key_message";
}
