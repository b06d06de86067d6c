/*
 * Short-lived activity that fetches the push token through HmsPushProxy's single-thread executor
 * and closes itself once an answer arrives. A non-empty token goes to
 * UtilForProxy.notifyTokenSuccess, tagged with the proxy's type; an empty token or an exception is
 * only logged.
 */
package com.mpaas.push.external.hms5;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.UtilForProxy;

public class BridgeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HmsPushProxy.getInstance(BridgeActivity.this).fetchToken(BridgeActivity.this, new TokenCallback() {
            @Override
            public void onToken(String token) {
                LogUtil.d("mHMS.BridgeActivity", "onToken called " + token);
                if (!TextUtils.isEmpty(token)) {
                    UtilForProxy.notifyTokenSuccess(BridgeActivity.this, token, HmsPushProxy.getInstance(BridgeActivity.this).getType());
                }
                // Reached for empty tokens too, so the activity finishes whether or not anything
                // was reported.
                finish();
            }

            @Override
            public void onException(Exception e) {
                LogUtil.d("mHMS.BridgeActivity", "onException called " + e.getMessage());
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d("mHMS.BridgeActivity", "onDestroy");
    }
}
