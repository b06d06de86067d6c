/*
 * Diverts monitor messages away from the notification path. When a message reports itself as a
 * monitor message, its content is sent to a monitor service in the app's own package and the chain
 * ends. Any other message goes to the next processor.
 */
package com.alipay.pushsdk.v2.processor;

import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.content.OreoServiceUnlimited;
import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.Message;

public class MonitorMessageProcessor extends AbsMessageProcessor {

    private static final String TAG = "mpush.MonitorProcessor";

    private final Context mContext;

    public MonitorMessageProcessor(Context context) {
        mContext = context;
    }

    @Override
    public void process(Message message) {
        if (isMonitorMessage(message)) {
            LogUtil.d(TAG, "It's a monitor message, terminate the processor chain.");

            startMonitorService(mContext, message.getContent());

        } else {
            callNext(message);
        }
    }

    private boolean isMonitorMessage(Message message) {
        return message.isMonitorMessage();
    }

    private void startMonitorService(Context context, String content) {
        final String PUSH_ACTION_MONITOR = ".push.action.MONITOR_RECEIVED";

        final String category = context.getPackageName();
        // The action is the package name plus a fixed suffix; for example, package com.example.app
        // gives com.example.app.push.action.MONITOR_RECEIVED.
        final String action = category + PUSH_ACTION_MONITOR;

        Intent intent = new Intent(action);
        intent.setPackage(category);
        // The explicit class name selects the target service within the host package.
        intent.setClassName(category, "com.alipay.mobile.logmonitor.ClientMonitorService");

        LogUtil.d(TAG, "startMonitorService() getAction:" + action);
        intent.putExtra("push_msg_data", content);

        OreoServiceUnlimited.startService(context, intent);
    }
}
