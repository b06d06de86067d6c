/*
 * Lets a broadcast inject a test push message. The JSON in its string extra is parsed into a
 * Message and sent through the same dispatcher as real push data, so it is processed and
 * acknowledged the same way.
 */
package com.alipay.pushsdk.v2.mock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.v2.Message;
import com.alipay.pushsdk.v2.data.IncomingMessageDispatcher;

import org.json.JSONException;

public class MockMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MOCK = "mpaas.push.mock";

    private final IncomingMessageDispatcher mMessageDispatcher;

    public MockMessageReceiver(IncomingMessageDispatcher dispatcher) {
        mMessageDispatcher = dispatcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!ACTION_MOCK.equals(action)) return;

        // A broadcast without the "data" extra is ignored, and one whose data is not JSON is dropped.
        String output = intent.getStringExtra("data");
        if (output == null) return;
        try {
            // The string is converted with the platform default charset before parsing.
            Message message = Message.createFromJSON(output.getBytes());
            mMessageDispatcher.dispatch(message);
        } catch (JSONException e) {
            return;
        }
    }
}
