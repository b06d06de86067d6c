package com.mpaas.push.external.oppo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alipay.pushsdk.AliPushInterface;
import com.alipay.pushsdk.IPushRegisterInfo;
import com.alipay.pushsdk.RegisterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Oppo注册信息
 */

public class OppoRegisterInfo implements IPushRegisterInfo {

    /**
     * Stays null until setChannels is called or the object is rebuilt from a Parcel.
     */
    private List<OppoRegisterChannel> channels;

    private boolean needCreateOppoChannel = false;

    public OppoRegisterInfo() {
    }

    /**
     * Reads the flag byte first and then the channel array, mirroring writeToParcel. Because
     * channels is always null at this point, the list is rebuilt from the parcel whenever an array
     * was written; a null array leaves it null.
     */
    protected OppoRegisterInfo(Parcel parcel) {
        needCreateOppoChannel = parcel.readByte() == 1;
        Parcelable[] array = parcel.readParcelableArray(OppoRegisterChannel.class.getClassLoader());
        if(null == channels && null != array) {
            List<OppoRegisterChannel> list = new ArrayList<>();
            for (Parcelable p: array ) {
                list.add((OppoRegisterChannel)p);
            }
            channels = list;
        }
    }

    /**
     * 设置OPPO推送渠道列表
     */
    public void setChannels(List<OppoRegisterChannel> channels) {
        this.channels = channels;
    }

    /**
     * 返回OPPO推送渠道列表
     */
    public List<OppoRegisterChannel> getChannels() {
        return channels;
    }

    public static final Parcelable.Creator<OppoRegisterInfo> CREATOR = new Parcelable.Creator<OppoRegisterInfo>() {

        private static OppoRegisterInfo fromParcel(Parcel in) {
            return new OppoRegisterInfo(in);
        }

        private static OppoRegisterInfo[] createArray(int size) {
            return new OppoRegisterInfo[size];
        }

        @Override
        public final OppoRegisterInfo createFromParcel(Parcel in) {
            return fromParcel(in);
        }

        @Override
        public final OppoRegisterInfo[] newArray(int size) {
            return createArray(size);
        }
    };

    public boolean isNeedCreateOppoChannel() {
        return needCreateOppoChannel;
    }

    public void setNeedCreateOppoChannel(boolean createOppoChannel) {
        needCreateOppoChannel = createOppoChannel;
    }

    @Override
    public int getType() {
        // The type is also the key OppoPushProxy uses to look this object up in RegisterInfo's map.
        return RegisterInfo.REGISTER_OPPO;
    }

    public void registerInfos() {
        AliPushInterface.addPushRegisterInfo(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as a single byte: 1 for true and 0 for false.
        dest.writeByte((byte)(this.needCreateOppoChannel ? 1:0));
        // Unset channels write a null array; an empty list writes an empty array.
        dest.writeParcelableArray(this.channels == null ? null : this.channels.toArray(new OppoRegisterChannel[0]), 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
