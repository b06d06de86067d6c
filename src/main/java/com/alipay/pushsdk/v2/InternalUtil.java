/*
 * Announces a registration token within the app through OreoServiceUnlimited.startService. For
 * package com.example.app, the action is com.example.app.push.action.REGISTRATION_ID, and the
 * token travels as the extra push_adtoken.
 */
package com.alipay.pushsdk.v2;

import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.content.OreoServiceUnlimited;

public class InternalUtil {
    public static void notifyRegistrationToken(Context context, String token) {
        String packageName = context.getPackageName();
        String act = packageName + ".push.action.REGISTRATION_ID";
        Intent intent = new Intent(act);
        // Restricting the intent to this package keeps other apps' components from receiving the
        // token.
        intent.setPackage(packageName);
        intent.putExtra("push_adtoken", token);
        intent.addCategory(packageName);

        OreoServiceUnlimited.startService(context, intent);
    }
}
