/*
 * Base class for reactions to service trigger types. TriggerFactory creates a subclass and sets
 * mTrigger and triggerTrackCode. The caller then runs doExecute, which calls the subclass's
 * onExecute only when checkState finds a usable network and the notify setting enabled.
 * getTriggerDesc turns a type string into a label for logs.
 */
package com.alipay.pushsdk.push.policy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alipay.pushsdk.push.PushManager;
import com.alipay.pushsdk.push.PushSettingInfo;
import com.alipay.pushsdk.push.connection.PushCtrlConfiguration;
import com.alipay.pushsdk.util.NetworkHelper;
import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.util.log.ServiceTraceConstant;

public abstract class Trigger {

	public PushManager mPushManager;
	public String triggerTrackCode;
	public Context mContext;
	private String mTrigger;

	public Trigger(PushManager manager) {
		this.mPushManager = manager;
		this.mContext = manager.getContext();
		// Copies the manager's last-connected time into PushCtrlConfiguration at construction, so
		// the onExecute methods that read PushCtrlConfiguration.getLastConnectedTime start from
		// the manager's value.
		PushCtrlConfiguration.setLastConnectedTime(this.mPushManager.getLastConnectedTime());
	}

	public void setTrigger(String type) {
		this.mTrigger = type;
	}

	public abstract void onExecute();

	/**
	 * Returns null for null or empty input and a fixed label followed by the type for known
	 * values, e.g. "17" gives "TRIGER_SERVICE_PROTECT 17 ". Any other value gives "TRIGER UNKNOW:"
	 * plus the type. Values are checked in order, so the first equal one wins.
	 */
	public static String getTriggerDesc(String type) {

		if (TextUtils.isEmpty(type)) {
			return null;
		}
		if (ServiceTraceConstant.SERVICE_TRIGER_OPEN.equals(type)) {
			return "TRIGER_SERVICE_OPEN" + " " + type + " ";
		}
		if (ServiceTraceConstant.SERVICE_TRIGER_SETUSER.equals(type)) {
			return "TRIGER_SERVICE_SETUSER" + " " + type + " ";
		}
		if (ServiceTraceConstant.SERVICE_TRIGER_SETTING.equals(type)) {
			return "TRIGER_SERVICE_SETTING" + " " + type + " ";
		}
		if ("3".equals(type)) {
			return "TRIGER_SERVICE_DELUSER" + " " + type + " ";
		}
		if (ServiceTraceConstant.SERVICE_TRIGER_RESTART.equals(type)) {
			return "TRIGER_SERVICE_RESTART" + " " + type + " ";
		}
		if (ServiceTraceConstant.SERVICE_TRIGER_BOOT.equals(type)) {
			return "TRIGER_SERVICE_BOOT" + " " + type + " ";
		}
		if (ServiceTraceConstant.SERVICE_TRIGER_POWER.equals(type)) {
			return "TRIGER_SERVICE_POWER" + " " + type + " ";
		}
		if (ServiceTraceConstant.SERVICE_TRIGER_PRESENT.equals(type)) {
			return "TRIGER_SERVICE_PRESENT" + " " + type + " ";
		}
		if (ServiceTraceConstant.SERVICE_TRIGER_NETSTATE.equals(type)) {
			return "TRIGER_SERVICE_NETSTATE" + " " + type + " ";
		}
		if (ServiceTraceConstant.SERVICE_TRIGER_SCREEN.equals(type)) {
			return "TRIGER_SERVICE_SCREEN" + " " + type + " ";
		}
		if (ServiceTraceConstant.SERVICE_TRIGER_SELFCHECK.equals(type)) {
			return "TRIGER_SERVICE_SELFCHECK" + " " + type + " ";
		}
		// "17" and "18" share the same label.
		if ("17".equals(type)) {
			return "TRIGER_SERVICE_PROTECT" + " " + type + " ";
		}
		if ("18".equals(type)) {
			return "TRIGER_SERVICE_PROTECT" + " " + type + " ";
		}
		return "TRIGER UNKNOW:" + type + " ";
	}

	public String getTrigger() {
		return mTrigger;
	}

	public void doExecute() {
		if (checkState()) {
			this.onExecute();
			LogUtil.d("pushtrack:"+triggerTrackCode+" done");
		}else{
			LogUtil.d("no net or push setting close wont execute "+"pushtrack:"+triggerTrackCode+" done");
		}
	}

	/**
	 * The setting is read only when the network check passes. Without a network bSetting becomes
	 * true, but the result is still false because bNet is false.
	 */
	public boolean checkState() {
		boolean bNet=checkNetworkState();
		boolean bSetting=false;
		if (bNet) {
			bSetting=checkSettingState();
		}else{
			bSetting=true;
		}
		boolean bResult=bNet && bSetting;
		LogUtil.d("networkState:"+bNet+" settingState:"+bSetting+" checkState is "+bResult);
		return bResult;
	}

	/**
	 * Returns false when there is no active network; otherwise the result comes from
	 * NetworkHelper.isNetworkAvailable, and NetworkInfo.isConnected is only logged.
	 */
	public boolean checkNetworkState() {
		ConnectivityManager connectionManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectionManager.getActiveNetworkInfo();

		boolean isConnected = false;
		boolean net = false;
		if (netInfo != null) {
			net = NetworkHelper.isNetworkAvailable(this.mContext);
			isConnected = netInfo.isConnected();
			LogUtil.d("Network_Type=" + netInfo.getTypeName() + ", Network_State = " + netInfo.getState()
					+ ", net=" + net + ", isconnected=" + isConnected);
		}
		return net;
	}

	public boolean checkSettingState() {
		// A new PushSettingInfo is built on each check, so every check reads through a fresh
		// instance.
		PushSettingInfo settingInfo = new PushSettingInfo(mContext);
		return settingInfo.getNotifyState();
	}

}
