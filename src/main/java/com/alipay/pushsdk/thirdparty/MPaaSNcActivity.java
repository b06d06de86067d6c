package com.alipay.pushsdk.thirdparty;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.pushsdk.v2.ExternalPushProxyFactory;
import com.alipay.pushsdk.v2.UtilForProxy;

/**
 * The screen that a vendor notification opens: the message it carries is opened as a click.
 */
public class MPaaSNcActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // true hands the message on as clicked. A null result is only logged.
        UtilForProxy.notifyProxyMessage(this,
                ExternalPushProxyFactory.getOrCreate(this).processMessage(getIntent()), true);
        // The activity finishes at once, so no screen of its own stays shown.
        finish();
    }
}
