// Stand-in for the vivo push SDK (device service, not rebuilt here): supported on a vivo device
// only; turning push on answers with state 0 and a per-install registration id.
package com.vivo.push;

import android.content.Context;
import android.os.Build;

import com.ut.device.UTDevice;
import com.vivo.push.util.VivoPushException;

public class PushClient {
    private static PushClient instance;
    private final Context context;
    private boolean initialized;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void initialize() throws VivoPushException {
        if (!isSupport()) {
            throw new VivoPushException("push is not supported on this device");
        }
        initialized = true;
    }

    /**
     * Empty here; vivo's SDK throws when the manifest is misconfigured.
     */
    public void checkManifest() throws VivoPushException {
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(initialized ? 0 : 1001);
    }

    public String getRegId() {
        return initialized ? "vivo" + UTDevice.getUtdid(context) : null;
    }
}
