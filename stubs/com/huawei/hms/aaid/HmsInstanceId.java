// Stand-in for Huawei Mobile Services (device service, not rebuilt here): a per-install push token.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;
import com.ut.device.UTDevice;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (!"HCM".equals(scope)) {
            throw new ApiException("unknown scope " + scope);
        }
        return "hms" + UTDevice.getUtdid(context);
    }
}
