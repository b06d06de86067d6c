// Stand-in for the mPaaS log monitor service (outside code, not served here): a diagnosis task
// ("push_msg_data") uploads the pending logs through MPLogger.
package com.alipay.mobile.logmonitor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.mpaas.mas.adapter.api.MPLogger;

public class ClientMonitorService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("push_msg_data")) {
            Log.d("ClientMonitorService", "diagnosis task: " + intent.getStringExtra("push_msg_data"));
            MPLogger.uploadAll();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
