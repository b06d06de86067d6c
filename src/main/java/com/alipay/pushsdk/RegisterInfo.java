/*
 * Parcelable bundle of extra push registration settings: vendor app ids, keys and a secret, two
 * boolean switches, and a map of IPushRegisterInfo values keyed by integer. ServiceManager sends
 * it inside Intent extras. writeToParcel and the Parcel constructor must therefore write and read
 * the same fields in the same order.
 */
package com.alipay.pushsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * 
 * 需要注册的推送信息
 *
 */
public class RegisterInfo implements Parcelable {
	/**
	 * Required by Parcelable; createFromParcel delegates to the protected Parcel constructor.
	 */
	public static final Parcelable.Creator<RegisterInfo> CREATOR = new Parcelable.Creator<RegisterInfo>() {
		public RegisterInfo createFromParcel(Parcel source) {
			return new RegisterInfo(source);
		}

		public RegisterInfo[] newArray(int size) {
			return new RegisterInfo[size];
		}
	};

	public static final int REGISTER_FCM = 1;
	public static final int REGISTER_OPPO = 2;
	public static final int REGISTER_HMS = 3;
	public static final int REGISTER_VIVO = 4;
	public static final int REGISTER_XIOAMI = 5;

	private String xiaomi_appId;
	private String xiaomi_appKey;
	private String oppo_appKey;
	private String oppo_app_secret;
	private boolean allowHmsUnsafeRegister = false;
	private boolean needCreateOppoChannel = false;

	private HashMap<Integer,IPushRegisterInfo> infos;

	public RegisterInfo() {
	}

	/**
	 * Reads four strings, two flag bytes and then the map, mirroring writeToParcel. Reordering one
	 * side without the other shifts every later field.
	 */
	protected RegisterInfo(Parcel src) {
		xiaomi_appId = src.readString();
		xiaomi_appKey = src.readString();
		oppo_appKey = src.readString();
		oppo_app_secret = src.readString();
		// Only a byte of exactly 1 becomes true; any other value reads as false.
		allowHmsUnsafeRegister = src.readByte() == 1 ? true : false;
		needCreateOppoChannel = src.readByte() == 1 ? true : false;
		// Passes the class loader of IPushRegisterInfo so the map's Parcelable values can be
		// rebuilt. The untyped HashMap that comes back is assigned to the typed field.
		infos = src.readHashMap(IPushRegisterInfo.class.getClassLoader());
	}

	public String getXiaomi_appId() {
		return xiaomi_appId;
	}

	/**
	 * @param xiaomi_appId
	 *            the xiaomi_appId to set
	 */
	public void setXiaomi_appId(String xiaomi_appId) {
		this.xiaomi_appId = xiaomi_appId;
	}

	public String getXiaomi_appKey() {
		return xiaomi_appKey;
	}

	/**
	 * @param xiaomi_appKey
	 *            the xiaomi_appKey to set
	 */
	public void setXiaomi_appKey(String xiaomi_appKey) {
		this.xiaomi_appKey = xiaomi_appKey;
	}

	public String getOppo_appKey() {
		return oppo_appKey;
	}

	/**
	 * @param oppo_appKey
	 *            the oppo_appKey to set
	 */
	public void setOppo_appKey(String oppo_appKey) {
		this.oppo_appKey = oppo_appKey;
	}

	public String getOppo_app_secret() {
		return oppo_app_secret;
	}

	/**
	 * @param oppo_app_secret
	 *            the oppo_app_secret to set
	 */
	public void setOppo_app_secret(String oppo_app_secret) {
		this.oppo_app_secret = oppo_app_secret;
	}

	public boolean isAllowHmsUnsafeRegister() {
		return allowHmsUnsafeRegister;
	}

	public void setAllowHmsUnsafeRegister(boolean allowHmsUnsafeRegister) {
		this.allowHmsUnsafeRegister = allowHmsUnsafeRegister;
	}

	public boolean isNeedCreateOppoChannel() {
		return needCreateOppoChannel;
	}

	public void setNeedCreateOppoChannel(boolean needCreateOppoChannel) {
		this.needCreateOppoChannel = needCreateOppoChannel;
	}

	/**
	 * Keeps the caller's map by reference, so later changes to that map show through
	 * getPushRegisterInfos.
	 */
	protected void setRegisterMap(HashMap<Integer,IPushRegisterInfo> infos){
		this.infos = infos;
	}

	public HashMap<Integer,IPushRegisterInfo> getPushRegisterInfos() {
		return infos;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(xiaomi_appId);
		dest.writeString(xiaomi_appKey);
		dest.writeString(oppo_appKey);
		dest.writeString(oppo_app_secret);
		dest.writeByte((byte) (allowHmsUnsafeRegister == false ? 0 : 1));
		dest.writeByte((byte) (needCreateOppoChannel == false ? 0 : 1));
		// Written last to match the readHashMap call that ends the Parcel constructor.
		dest.writeMap(infos);
	}

}
