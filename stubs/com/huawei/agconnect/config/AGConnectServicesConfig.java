// Stand-in for Huawei AppGallery Connect (device service, not rebuilt here): the overlaid JSON
// config, read by "a/b" paths.
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AGConnectServicesConfig {
    private static final AGConnectServicesConfig INSTANCE = new AGConnectServicesConfig();
    private JSONObject config = new JSONObject();

    public static AGConnectServicesConfig fromContext(Context context) {
        return INSTANCE;
    }

    public void overlayWith(LazyInputStream input) {
        try (InputStream in = input.open()) {
            if (in == null) {
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            config = new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            android.util.Log.w("AGConnectServicesConfig", "bad config: " + e);
        }
    }

    public String getString(String path) {
        Object node = config;
        for (String part : path.split("/")) {
            if (!(node instanceof JSONObject)) {
                return null;
            }
            node = ((JSONObject) node).opt(part);
        }
        return node == null ? null : String.valueOf(node);
    }
}
