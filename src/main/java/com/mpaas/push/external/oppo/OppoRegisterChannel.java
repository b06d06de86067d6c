package com.mpaas.push.external.oppo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Oppo注册通道声明
 */

public class OppoRegisterChannel implements android.os.Parcelable {

    private String channelId;
    private String channelName;
    private String channelDes;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelDes() {
        return channelDes;
    }

    public void setChannelDes(String channelDes) {
        this.channelDes = channelDes;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags  Additional flags about how the object should be written. May be 0 or
     * {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor: id, name,
        // description.
        dest.writeString(this.channelId);
        dest.writeString(this.channelName);
        dest.writeString(this.channelDes);
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them; changing one side without
     * the other shifts every field.
     */
    protected OppoRegisterChannel(Parcel in) {
        this.channelId = in.readString();
        this.channelName = in.readString();
        this.channelDes = in.readString();
    }

    public OppoRegisterChannel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Creator that rebuilds instances of this class from a Parcel.
     */
    public static final Parcelable.Creator<OppoRegisterChannel> CREATOR = new Parcelable.Creator<OppoRegisterChannel>() {
        // The static helpers below only wrap the constructor and array allocation that the
        // Parcelable.Creator contract calls for.
        private static OppoRegisterChannel fromParcel(Parcel in) {
            return new OppoRegisterChannel(in);
        }

        private static OppoRegisterChannel[] createArray(int size) {
            return new OppoRegisterChannel[size];
        }

        @Override
        public final OppoRegisterChannel[] newArray(int size) {
            return createArray(size);
        }

        @Override
        public final OppoRegisterChannel createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }
    };
}
