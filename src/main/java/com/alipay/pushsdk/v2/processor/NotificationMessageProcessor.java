/*
 * Delivers a message to the host app as a service intent. The message's title, content, URI,
 * silent flag, action, extra parameters and log data are packed into a JSON string and sent with
 * the message key to the app's own package through OreoServiceUnlimited. The message is then
 * passed on; as the last processor the dispatcher builds, that ends the chain.
 */
package com.alipay.pushsdk.v2.processor;

import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.content.OreoServiceUnlimited;
import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.Message;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationMessageProcessor extends AbsMessageProcessor {

    private static final String TAG = "mpush.NotificationProc";

    private final Context mContext;

    public NotificationMessageProcessor(Context context) {
        mContext = context;
    }

    /**
     * Returns null only for a null message; a JSONException from put propagates to process.
     */
    private NotifierInfo buildFromMessage(Message message) throws JSONException {
        if (message == null) {
            return null;
        }

        NotifierInfo info = new NotifierInfo();
        info.setMsgKey(message.getKey());

        JSONObject data = new JSONObject();
        JSONObject bData = new JSONObject();
        bData.put("title", message.getTitle());
        bData.put("content", message.getContent());
        bData.put("url", message.getUri());
        bData.put("silent", message.isSilent());
        bData.put("action", String.valueOf(message.getAction()));
        bData.put("params", message.getExtParams());
        bData.put("analysis", message.getExtLog());

        data.put("bData", bData);

        info.setMsgData(bData.toString());

        return info;
    }

    @Override
    public void process(Message message) {
        try {
            NotifierInfo info = buildFromMessage(message);

            LogUtil.d(TAG, "build data = " + info);

            if (null != info) {
                // START Deliver data to client
                final String PUSH_ACTION_MESSAGE = ".push.action.MESSAGE_RECEIVED";

                final String category = mContext.getPackageName();
                final String action = category + PUSH_ACTION_MESSAGE;
                final String msgKeyKey = "push_msgkey";
                final String msgDataKey = "push_msgdata";
                Intent intent = new Intent();
                intent.setAction(action);
                intent.setPackage(category);
                // The package name is both the target package and a category, so the receiving
                // component must declare this action and this category.
                intent.addCategory(category);

                LogUtil.d(TAG, "startMessageService() getAction:" + action + " category:" + category);
                intent.putExtra(msgKeyKey, info.getMsgKey());
                intent.putExtra(msgDataKey, info.getMsgData());
                OreoServiceUnlimited.startService(mContext, intent);
                // END
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "error processing packet data, e = " + e.getMessage());
        }

        callNext(message);
    }
}
