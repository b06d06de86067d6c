/*
 * Sends each incoming push message either to display or to revocation, through one process-wide
 * instance. The id of each posted notification is cached in memory under its message id. A later
 * revoke message looks up the earlier message's id there to cancel that notification. Entries are
 * never removed, and the cache lasts only as long as the process.
 */
package com.alipay.pushsdk.ui;

import android.content.Context;

import com.alipay.pushsdk.data.MPPushMsg;
import com.alipay.pushsdk.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class MPNotificationManager {

    private static final String TAG = "MPNotificationManager";

    private final Map<String, Integer> notifyIdsCached = new HashMap<String, Integer>();

    private MPNotificationManager() {}

    /**
     * In this holder idiom the instance is built the first time getInstance runs, and class
     * initialization makes sure there is only one.
     */
    private static class Holder {
        private static final MPNotificationManager INSTANCE = new MPNotificationManager();
    }

    public static MPNotificationManager getInstance() {
        return Holder.INSTANCE;
    }

    public void handleNotification(Context context, String content, String msgId) {
        handleNotification(context, MPPushMsg.create(msgId, content));
    }

    public void handleNotification(Context context, MPPushMsg message) {
        NotificationHandler notificationHandler = new NotificationHandler();
        if (message.getExtensionsObj().isRevoke()) {
            LogUtil.d(TAG, "revoke notification: " + message.getExtensions());
            String revokeMsgId = message.getExtensionsObj().getRevokeMsgId();
            Integer notifyId = notifyIdsCached.get(revokeMsgId);
            if (notifyId != null) {
                notificationHandler.cancelNotification(context, notifyId);
            } else {
                LogUtil.d(TAG, "can't find notifyId, cancel notification skipped.");
            }
        } else {
            LogUtil.d(TAG, "show notification: " + message.toString());
            int notifyId = notificationHandler.showNotification(context, message);
            // showNotification returns 0 when nothing was posted, so only ids of notifications
            // that were actually shown get cached.
            if (notifyId > 0) {
                notifyIdsCached.put(message.getId(), notifyId);
                LogUtil.d(TAG, "cache notifyId: "+ notifyId + ", msgId: " + message.getId());
            }
        }
    }
}
