/*
 * Builds a push message from its key and bData text, then reads a second JSON layer, the params
 * string, for the style, the image urls, the custom id and the extensions. Both layers go through
 * BDataBean.parse, so text that is not JSON gives empty strings and a pushStyle of 0 instead of an
 * exception. The Parcelable form writes and reads the fields in one fixed order. Extensions are
 * kept as raw text and parsed again on each getExtensionsObj call.
 */
package com.alipay.pushsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A push message as the app shows and opens it. It travels in intents ("mp_push_msg") and goes to
 * Dart as JSON. pushStyle, iconUrl, imageUrl, customId and extensions come from params, the
 * gateway message's msgExt, e.g. {"pushStyle":2,"iconUrl":"…","imageUrl":"…","customId":"…",
 * "extensions":{"type":"revoke","revokeMsgId":"…"}}.
 */
public class MPPushMsg implements Parcelable {
    private String id;
    private String title;
    private String content;
    private String url;
    private String action;
    private boolean silent;
    private String params;
    private int pushStyle;
    private String iconUrl;
    private String imageUrl;
    private String customId;
    private String extensions;

    /**
     * For example, bData {"title":"Hi","action":"1","params":"{\"pushStyle\":2}"} gives title
     * "Hi", a deep-link action, pushStyle 2, and empty iconUrl, imageUrl, customId and extensions.
     */
    public static MPPushMsg create(String id, String data) {
        BDataBean bean = BDataBean.create(data);
        MPPushMsg msg = new MPPushMsg();
        msg.id = id;
        msg.title = bean.getTitle();
        msg.content = bean.getContent();
        msg.url = bean.getUrl();
        msg.action = bean.getAction();
        msg.silent = bean.isSilent();
        msg.params = bean.getParams();
        // params is never null here because BDataBean uses optString, and an empty params parses
        // to an empty object, so every read below falls back to its default.
        JSONObject ext = BDataBean.parse(msg.params);
        msg.pushStyle = ext.optInt("pushStyle");
        msg.iconUrl = ext.optString("iconUrl");
        msg.imageUrl = ext.optString("imageUrl");
        msg.customId = ext.optString("customId");
        // optString returns a nested extensions object as its JSON text, which Extensions parses
        // again.
        msg.extensions = ext.optString("extensions");
        return msg;
    }

    public String getId() {
        return id;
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

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Only the exact text "1" counts, so the default action "0", an empty action or any other
     * value is not a deep link.
     */
    public boolean isActionDeepLink() {
        return "1".equals(action);
    }

    public boolean isSilent() {
        return silent;
    }

    public String getParams() {
        return params;
    }

    public int getPushStyle() {
        return pushStyle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCustomId() {
        return customId;
    }

    public String getExtensions() {
        return extensions;
    }

    /**
     * A new Extensions is parsed on each call and nothing is cached.
     */
    public Extensions getExtensionsObj() {
        return new Extensions(extensions);
    }

    /**
     * The message's extensions; a revoke names the message whose notification it cancels.
     */
    public static class Extensions {
        private final boolean revoke;
        private final String revokeMsgId;

        /**
         * A missing or different "type" gives revoke false, and a missing revokeMsgId gives "".
         */
        Extensions(String json) {
            JSONObject obj = BDataBean.parse(json);
            revoke = "revoke".equals(obj.optString("type"));
            revokeMsgId = obj.optString("revokeMsgId");
        }

        public boolean isRevoke() {
            return revoke;
        }

        public String getRevokeMsgId() {
            return revokeMsgId;
        }
    }

    @Override
    public String toString() {
        return "MPPushMsg{id=" + id + ", title=" + title + ", url=" + url + ", action=" + action + "}";
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(action);
        // The boolean goes in as a byte, and createFromParcel reads it back as true only for 1.
        dest.writeByte((byte) (silent ? 1 : 0));
        dest.writeString(params);
        dest.writeInt(pushStyle);
        dest.writeString(iconUrl);
        dest.writeString(imageUrl);
        dest.writeString(customId);
        dest.writeString(extensions);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every later field.
     */
    public static final Parcelable.Creator<MPPushMsg> CREATOR = new Parcelable.Creator<MPPushMsg>() {
        @Override
        public MPPushMsg createFromParcel(Parcel src) {
            // Bypasses create, so the params text is not parsed again and the parcelled values are
            // kept as they were written.
            MPPushMsg msg = new MPPushMsg();
            msg.id = src.readString();
            msg.title = src.readString();
            msg.content = src.readString();
            msg.url = src.readString();
            msg.action = src.readString();
            msg.silent = src.readByte() == 1;
            msg.params = src.readString();
            msg.pushStyle = src.readInt();
            msg.iconUrl = src.readString();
            msg.imageUrl = src.readString();
            msg.customId = src.readString();
            msg.extensions = src.readString();
            return msg;
        }

        @Override
        public MPPushMsg[] newArray(int size) {
            return new MPPushMsg[size];
        }
    };
}
