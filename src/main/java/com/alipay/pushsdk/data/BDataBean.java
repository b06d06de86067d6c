package com.alipay.pushsdk.data;

import org.json.JSONObject;

/**
 * The bData JSON of a push message, as NotificationMessageProcessor writes it.
 */
public class BDataBean {
    private String title;
    private String content;
    private String url;
    private boolean silent;
    private String action;
    private String params;

    /**
     * Missing keys, and bData that is not JSON, give empty values; the action defaults to "0".
     */
    public static BDataBean create(String bData) {
        BDataBean bean = new BDataBean();
        JSONObject obj = parse(bData);
        bean.title = obj.optString("title");
        bean.content = obj.optString("content");
        bean.url = obj.optString("url");
        // optBoolean gives false for a missing key, so a message counts as silent only when bData
        // says so.
        bean.silent = obj.optBoolean("silent");
        // "0" is the default action. MPPushMsg treats only "1" as a deep link.
        bean.action = obj.optString("action", "0");
        bean.params = obj.optString("params");
        return bean;
    }

    /** The JSON object in text, or an empty one where the text is not such JSON. */
    static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSilent() {
        return silent;
    }

    public String getAction() {
        return action;
    }

    public String getParams() {
        return params;
    }
}
