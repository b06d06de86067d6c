/*
 * Defines lifecycle hooks for a push manager: create, start with an Intent, and stop.
 */
package com.alipay.pushsdk.v2;

import android.content.Intent;

public interface IPushManagerProxy {
    void onCreate();

    void onStop();

    void onStart(Intent intent);
}
