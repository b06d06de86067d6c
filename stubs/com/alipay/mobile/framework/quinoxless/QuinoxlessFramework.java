// Stand-in for the mPaaS framework (QuinoxlessFramework; outside code, not served here):
// setup keeps the application and its callback, init runs the callback once.
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;

public class QuinoxlessFramework {
    private static Application application;
    private static IInitCallback callback;
    private static boolean initialized;

    public static void setup(Application app, IInitCallback initCallback) {
        application = app;
        callback = initCallback;
    }

    public static synchronized void init() {
        if (application == null) {
            throw new IllegalStateException("QuinoxlessFramework.setup was not called");
        }
        if (!initialized) {
            initialized = true;
            if (callback != null) {
                callback.onPostInit();
            }
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public interface IInitCallback {
        void onPostInit();
    }
}
