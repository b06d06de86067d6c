/*
 * Holds a device push-channel registration request as a Wire protocol-buffer message: device id,
 * app and workspace ids, app and OS versions, OS type, vendor type and token, a push flag, a VoIP
 * token and a string-to-string map. Callers may assign the public fields directly, and
 * fillTagValue sets one field from its tag number. equals and hashCode cover all eleven fields.
 * hashCode caches its result in the inherited hashCode field, so the fields should be settled
 * before it is first read.
 */
package com.alipay.mpaas.biz.rpc.pb;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

@SuppressWarnings("all")
public final class DeviceChannelRegReqPbPB extends Message {

    public static final String DEFAULT_UTDID      = "";


    public static final String DEFAULT_APPID             = "";

    public static final String DEFAULT_WORKSPACEID             = "";


    public static final Integer DEFAULT_OSTYPE             = 0;

    public static final String DEFAULT_OSVERSION             = "";


    /**
     * Aliases DEFAULT_OSTYPE, so it is 0. DEFAULT_ISPUSH below aliases this one in turn, so
     * changing DEFAULT_OSTYPE changes all three defaults.
     */
    public static final Integer DEFAULT_MANUTYPE             = DEFAULT_OSTYPE;

    public static final String DEFAULT_MANUTOKEN             = "";


    public static final Integer DEFAULT_ISPUSH             = DEFAULT_MANUTYPE;

    public static final String DEFAULT_VOIPTOKEN             = "";


    public static final String DEFAULT_APPVERSION             = "";



    public static final int TAG_WORKSPACEID     = 3;

    public static final int TAG_APPVERSION    = 4;

    public static final int TAG_UTDID    = 1;

    public static final int TAG_APPID    = 2;

    public static final int TAG_VOIPTOKEN    = 10;

    public static final int TAG_OSTYPE      = 5;

    public static final int TAG_MANUTYPE    = 7;

    public static final int TAG_ISPUSH      = 9;

    public static final int TAG_OSVERSION    = 6;

    public static final int TAG_MANUTOKEN    = 8;

    /**
     * Tag for the nested manuaInfo map message; unlike the scalar fields it has no DEFAULT_
     * constant.
     */
    public static final int TAG_MANUAINFO    = 11;

    /**
     * utdid，设备唯一标识
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public  String utdid;

    /**
     * 应用ID
     */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public  String appId;

    /**
     * workspaceID
     */
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public  String workspaceId;

    /**
     * 应用版本
     */
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public  String appVersion;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public  Integer osType;

    /**
     * 系统版本
     */
    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public  String osVersion;

    /**
     * 系统厂商编号
     */
    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public  Integer manuType;

    /**
     * 厂商推送TOKEN
     */
    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public  String manuToken;

    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public  Integer isPush;

    /**
     * VOIP推送Token
     */
    @ProtoField(tag = 10, type = Message.Datatype.STRING)
    public  String voipToken;

    /**
     * Declared without a Datatype because the value is a nested MapStringString message rather
     * than a scalar.
     */
    @ProtoField(tag = 11)
    public  MapStringString manuaInfo;

    /**
     * Copies each field from other without duplicating it, so both instances reference the same
     * MapStringString. A null other leaves every field null once the superclass constructor has
     * run.
     */
    public DeviceChannelRegReqPbPB(DeviceChannelRegReqPbPB other) {
        super(other);
        if (other == null) {
            return;
        }
        this.utdid = other.utdid;
        this.appId = other.appId;
        this.workspaceId = other.workspaceId;
        this.appVersion = other.appVersion;
        this.osType = other.osType;
        this.osVersion = other.osVersion;
        this.manuType = other.manuType;
        this.manuToken = other.manuToken;
        this.isPush = other.isPush;
        this.voipToken = other.voipToken;
        this.manuaInfo = other.manuaInfo;
    }

    public DeviceChannelRegReqPbPB(){

    }

    /**
     * Assigns object to the field whose tag matches and returns this for chaining. An unknown tag
     * is ignored, and a value of the wrong type for a known tag throws ClassCastException. For
     * example, tag 9 with Integer 1 sets isPush to 1.
     */
    @Override
    public DeviceChannelRegReqPbPB fillTagValue(int tag, Object object) {
        switch (tag) {
            case TAG_WORKSPACEID:
                workspaceId = (String)object;
                break;
            case TAG_APPVERSION:
                appVersion = (String)object;
                break;
            case TAG_OSTYPE:
                osType = (Integer)object;
                break;
            case TAG_OSVERSION:
                osVersion = (String)object;
                break;
            case TAG_MANUTYPE:
                manuType = (Integer)object;
                break;
            case TAG_MANUTOKEN:
                manuToken = (String)object;
                break;
            case TAG_ISPUSH:
                isPush = (Integer)object;
                break;
            case TAG_VOIPTOKEN:
                voipToken = (String)object;
                break;
            case TAG_UTDID:
                utdid = (String)object;
                break;
            case TAG_APPID:
                appId = (String)object;
                break;
            case TAG_MANUAINFO:
                manuaInfo = (MapStringString)object;
                break;
        }
        return this;
    }

    /**
     * Equal only to another instance of this class whose eleven fields all match through the
     * inherited two-argument equals helper. The identity check skips the field comparisons.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DeviceChannelRegReqPbPB)) {
            return false;
        }
        DeviceChannelRegReqPbPB other = (DeviceChannelRegReqPbPB) o;
        return equals(utdid, other.utdid)
                && equals(appId, other.appId)
                && equals(workspaceId, other.workspaceId)
                && equals(appVersion, other.appVersion)
                && equals(osType, other.osType)
                && equals(osVersion, other.osVersion)
                && equals(manuType, other.manuType)
                && equals(manuToken, other.manuToken)
                && equals(isPush, other.isPush)
                && equals(voipToken, other.voipToken)
                && equals(manuaInfo, other.manuaInfo);
    }

    /**
     * Hashes once and stores the result in the inherited hashCode field, where 0 means not yet
     * computed, so a combined hash of exactly 0 is recomputed on every call. Each step multiplies
     * by 37 and adds the next field's hash, with null counting as 0. With only utdid set to hash
     * h, the result is h times 37 to the tenth power, wrapping on int overflow. Reassigning a
     * public field later does not clear the cache.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = utdid != null ? utdid.hashCode() : 0;
            result = result * 37 + (appId != null ? appId.hashCode() : 0);
            result = result * 37 + (workspaceId != null ? workspaceId.hashCode() : 0);
            result = result * 37 + (appVersion != null ? appVersion.hashCode() : 0);
            result = result * 37 + (osType != null ? osType.hashCode() : 0);
            result = result * 37 + (osVersion != null ? osVersion.hashCode() : 0);
            result = result * 37 + (manuType != null ? manuType.hashCode() : 0);
            result = result * 37 + (manuToken != null ? manuToken.hashCode() : 0);
            result = result * 37 + (isPush != null ? isPush.hashCode() : 0);
            result = result * 37 + (voipToken != null ? voipToken.hashCode() : 0);
            result = result * 37 + (manuaInfo != null ? manuaInfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

}
