/*
 * Models a push message that one of two parsers fills in, since there are no setters.
 * createFromJSON maps the current payload's keys directly. createFromLegacy reads a key plus a
 * bData string through BDataBean and derives style and bizType. Those two fields drive isSilent
 * and isMonitorMessage.
 */
package com.alipay.pushsdk.v2;

import android.text.TextUtils;

import com.alipay.pushsdk.data.BDataBean;
import com.alipay.pushsdk.util.log.LogUtil;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class Message {
    private static final String TAG = "mPush.Message";
    /**
     * Style codes compared against style: "4" means silent, "2" diagnostic and "0" normal.
     */
    private static final String STYLE_SILENT = "4";
    private static final String STYLE_DIAGNOSTIC = "2";
    private static final String STYLE_NORMAL = "0";

    /**
     * A monitor message needs both diagnostic style and upload bizType.
     */
    private static final String BIZ_TYPE_UPLOAD = "1";
    private static final String BIZ_TYPE_DEFAULT = "0";

    private String key;
    private String title;
    private String content;
    private String extParams;

    private String msgId;
    private int commandType;
    private int commandVersion;

    // 业务维度的唯一标识, 当前主要是userId
    private String userId;
    private int userType;

    private String uri;
    private int action;
    private String style;
    // 默认：0；上报：1
    private String bizType;
    private String extLog;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public int getCommandType() {
        return commandType;
    }

    public int getCommandVersion() {
        return commandVersion;
    }

    /**
     * Decodes with the platform default charset and logs the whole raw payload. Throws
     * JSONException if the text is not a JSON object. Missing string keys become "" and missing
     * int keys become 0.
     */
    public static Message createFromJSON(byte[] data) throws JSONException {
        String rawObj = new String(data, Charset.defaultCharset());
        JSONObject obj = new JSONObject(rawObj);

        LogUtil.d(TAG, "create message from raw string = " + rawObj);
        Message message = new Message();
        message.content = obj.optString("content");
        message.msgId = obj.optString("tMsgId");
        message.key = obj.optString("k");
        message.title = obj.optString("title");
        message.userId = obj.optString("principalId");
        message.userType = obj.optInt("principalType");
        message.commandType = obj.optInt("commandType");
        message.commandVersion = obj.optInt("commandVersion");
        message.uri = obj.optString("uri");
        // A missing style or bizType defaults to "0", so both isSilent and isMonitorMessage then
        // return false.
        message.style = obj.optString("style", STYLE_NORMAL);
        message.bizType = obj.optString("bizType", BIZ_TYPE_DEFAULT);
        message.action = obj.optInt("action", 0);
        message.extParams = obj.optString("msgExt");
        message.extLog = obj.optString("analysis");
        return message;
    }

    public String getUri() {
        return uri;
    }

    public boolean isSilent() {
        return STYLE_SILENT.equals(style);
    }

    public boolean isMonitorMessage() {
        return STYLE_DIAGNOSTIC.equals(style) && BIZ_TYPE_UPLOAD.equals(bizType);
    }

    public int getAction() {
        return action;
    }

    public String getExtParams() {
        return extParams;
    }

    public String getExtLog() {
        return extLog;
    }

    /**
     * Returns null when k is missing or empty, so callers must check. msgId, userId, userType,
     * commandType, commandVersion and extLog are never set on this path, so they stay null or 0.
     */
    public static Message createFromLegacy(String rawObj) throws JSONException {
        JSONObject obj = new JSONObject(rawObj);
        String key = obj.optString("k");
        String bData = obj.optString("bData");

        if (TextUtils.isEmpty(key)) {
            return null;
        }

        BDataBean bean = BDataBean.create(bData);
        Message message = new Message();
        message.content = bean.getContent();
        message.key = key;
        message.title = bean.getTitle();
        message.uri = bean.getUrl();
        message.style = getStyleFromLegacy(bean);
        // Every legacy diagnostic message gets bizType "1", so isMonitorMessage is true exactly
        // when the style is diagnostic.
        message.bizType = message.style.equals(STYLE_DIAGNOSTIC) ? BIZ_TYPE_UPLOAD : BIZ_TYPE_DEFAULT;
        // Only "0" maps to 0; any other value, such as "2", maps to 1.
        message.action = bean.getAction().equals("0") ? 0 : 1;
        message.extParams = bean.getParams();
        return message;
    }

    /**
     * Chooses among three styles. A message that is not silent is normal. A silent message is
     * diagnostic if its params carry the diagnosis template code or its title matches the
     * diagnostic literal, and silent otherwise.
     */
    private static String getStyleFromLegacy(BDataBean bean) {
        if (!bean.isSilent()) {
            return STYLE_NORMAL;
        }

        // 识别诊断任务
        try {
            // Params that are not valid JSON skip the template check; the title is checked after it.
            JSONObject params = new JSONObject(bean.getParams());
            // ALIMpsTemplateCode takes precedence; templateCode is read only when that key is
            // absent, even if ALIMpsTemplateCode holds another value.
            if ("MANALISYS_DIAGNOSIS_TASK".equals(params.optString("ALIMpsTemplateCode", params.optString("templateCode")))) {
                return STYLE_DIAGNOSTIC;
            }
        } catch (JSONException e) {
            /* ignore */
        }
        if ("诊断任务".equals(bean.getTitle())) {
            return STYLE_DIAGNOSTIC;
        }

        return STYLE_SILENT;
    }
}
