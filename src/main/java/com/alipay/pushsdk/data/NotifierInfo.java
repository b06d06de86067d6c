package com.alipay.pushsdk.data;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * A push message as it is handed to the app: its key and its bData.
 */
public class NotifierInfo {
    private String msgKey;
    private String msgData;

    /**
     * Reads a vendor payload {"k": key, "bData": data}; null when raw is empty or not such JSON.
     */
    public static NotifierInfo create(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(raw);
            String key = obj.optString("k");
            // When bData is a nested object, it comes back as its JSON text.
            String data = obj.optString("bData");
            // optString gives "" for a missing key, so this also rejects payloads without "k" or
            // "bData".
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(data)) {
                return null;
            }
            NotifierInfo info = new NotifierInfo();
            info.msgKey = key;
            info.msgData = data;
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public String getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

    public String getMsgData() {
        return msgData;
    }

    public void setMsgData(String msgData) {
        this.msgData = msgData;
    }

    @Override
    public String toString() {
        return "NotifierInfo{msgKey=" + msgKey + ", msgData=" + msgData + "}";
    }
}
