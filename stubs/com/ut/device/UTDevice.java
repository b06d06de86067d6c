// Stand-in for the UT device-id SDK (outside code, not served here): a per-install id kept in
// preferences.
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UTDevice {
    public static synchronized String getUtdid(Context context) {
        SharedPreferences pref = context.getSharedPreferences("ut_device", Context.MODE_PRIVATE);
        String utdid = pref.getString("utdid", null);
        if (utdid == null) {
            utdid = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
            pref.edit().putString("utdid", utdid).apply();
        }
        return utdid;
    }
}
