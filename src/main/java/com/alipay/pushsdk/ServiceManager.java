/*
 * Turns app registration, push-state changes and debug notifications into Intents for
 * AppInfoRecvIntentService. Each public call builds an AliPushAppInfo or NotifierInfo, puts it in
 * a Bundle under a fixed key with a fixed action, and starts the service through
 * OreoServiceUnlimited. The app-info overloads all funnel into startService(AliPushAppInfo,
 * RegisterInfo). Every Intent uses the application context, while an Activity passed to the
 * constructor is held only weakly.
 */
package com.alipay.pushsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.pushsdk.content.OreoServiceUnlimited;
import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.push.AppInfoRecvIntentService;
import com.alipay.pushsdk.util.PushUtil;
import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.util.log.ServiceTraceConstant;

import java.lang.ref.WeakReference;

public final class ServiceManager {
	private static final String LOGTAG = LogUtil.makeLogTag(ServiceManager.class);
	private Context mContext;
	private WeakReference<Activity> mRefActivity ;

	/**
	 * Keeps the application context so the manager does not hold an Activity strongly; context
	 * must not be null.
	 */
	public ServiceManager(Context context) {
		mContext = context.getApplicationContext();
		if(context instanceof Activity){
			mRefActivity = new WeakReference<Activity>((Activity)context);
		}
	}

	/**
	 * Start Service
	 */
	public void startService(AliPushAppInfo alipushAppinfo) {
		startService(alipushAppinfo,null);
	}

	/**
	 *
	 * @param alipushAppinfo 需要注册的appinfo
	 * @param registerInfo 需要附加注册的推送信息
	 */
	public void startService(AliPushAppInfo alipushAppinfo,RegisterInfo registerInfo){
		try {
			String mpaasAppId = getAppId(mContext);
			if (!TextUtils.isEmpty(mpaasAppId)) {
				alipushAppinfo.setAppId(mpaasAppId);
			}
			Intent it_call_back = new Intent(mContext, AppInfoRecvIntentService.class);
			it_call_back.setAction("com.mpaas.push.action.UPDATE_APP_INFO");
			Bundle bd = new Bundle(); 
			bd.putParcelable("appinfo_parcelable", alipushAppinfo); 
			if(registerInfo != null){
				LogUtil.d(LOGTAG, "startService register info not null, allow hms unsafe " + registerInfo.isAllowHmsUnsafeRegister());
				bd.putParcelable("register_info", registerInfo);
			}
			else{
				LogUtil.d(LOGTAG, "startService register info null");
			}
			it_call_back.putExtras(bd);
			OreoServiceUnlimited.startService(mContext, it_call_back);
		} catch (Exception e) {
			LogUtil.e("startService err:", e);
		}
	}


	/**
	 * Start Service
	 * push client show default notify
	 */
	public void startService(NotifierInfo alipushAppinfo) {
		try {
			if (!LogUtil.DEBUG_ENABLE) {
				LogUtil.e("this method use on debug mode only");
				return;
			}

			Intent it_call_back = new Intent(mContext, AppInfoRecvIntentService.class);
			it_call_back.setAction("com.mpaas.alipay.debug");
			Bundle bd = new Bundle(); 
			bd.putParcelable("com.mpaas.alipay.debug", alipushAppinfo); 
			it_call_back.putExtras(bd);
			OreoServiceUnlimited.startService(mContext, it_call_back);

		} catch (Exception e) {
			LogUtil.e("startService err:", e);
		}
	}

	/**
	 * 
	 * @param trigger  0-启动服务
	 * 
	 */
	public void startService(String trigger) {
		AliPushAppInfo alipushAppinfo = new AliPushAppInfo();
		alipushAppinfo.setTrigger(trigger);
		LogUtil.d(LOGTAG, "startService trigger=" + trigger );
		
		startService(alipushAppinfo);
	}
	
	public void registerApp(String appKey) {
		registerApp(appKey,null);
	}

	/**
	 *
	 * @param appKey
	 * @param registerInfo 需要附加注册的推送信息
	 */
	public void registerApp(String appKey, RegisterInfo registerInfo) {
		AliPushAppInfo appInfo = new AliPushAppInfo();
		appInfo.setAppkey(appKey);
		// Trigger SERVICE_TRIGER_OPEN ("0") means start the service, as noted on startService(String).
		appInfo.setTrigger(ServiceTraceConstant.SERVICE_TRIGER_OPEN);
		
		startService(appInfo,registerInfo);
	}

	/**
	 * Returns silently when there is no ALIPUSH_APPID meta-data, so no Intent is sent. Otherwise
	 * the app id is set here and set again from the same meta-data inside startService.
	 */
	public void registerAppWithLogger(String loggerCls) {
		String mpaasAppId = getAppId(mContext);
		if (mpaasAppId == null || mpaasAppId.length() <= 0)
			return;

		AliPushAppInfo appInfo = new AliPushAppInfo();
		appInfo.setAppId(mpaasAppId);
		appInfo.setLoggerCls(loggerCls);
		appInfo.setTrigger(ServiceTraceConstant.SERVICE_TRIGER_OPEN);
		LogUtil.d(LOGTAG, "registerAppWithLogger appId=" + mpaasAppId);
		
		startService(appInfo);
	}
	
	/**
	 * Uses the settings trigger instead of the open trigger that the registration calls use.
	 */
	public void setPushState(String state) {
		AliPushAppInfo alipushAppinfo = new AliPushAppInfo();
		alipushAppinfo.setState(state);
		alipushAppinfo.setTrigger(ServiceTraceConstant.SERVICE_TRIGER_SETTING);// 调用setPushState
		LogUtil.d(LOGTAG, "setPushState state=" + state );
		
		startService(alipushAppinfo);
	}

	/**
	 * Uses the current time in milliseconds as the message key, so repeated calls get distinct
	 * keys unless two land in the same millisecond.
	 */
	public void showDefaultMsg() {
		showDefaultMsg(String.valueOf(System.currentTimeMillis()),"");
	}

	/**
	 * Debug-only like startService(NotifierInfo); checking here avoids building the NotifierInfo
	 * when debug mode is off.
	 */
	public void showDefaultMsg(String  msgKey,String msgData) {

		if (!LogUtil.DEBUG_ENABLE) {
			LogUtil.e("showDefaultMsg method use on debug mode only");
			return;
		}
		NotifierInfo notify = new NotifierInfo();
		notify.setMsgKey(msgKey);
		notify.setMsgData(msgData);
		startService(notify);
		
	}

	 private String getAppId(final Context ctx) {
	 	return PushUtil.getMetaData(ctx, "ALIPUSH_APPID") ;
	 }

	/**
	 * Returns null when the constructor got a non-Activity context or the Activity has been
	 * garbage-collected.
	 */
	public Activity getActivity(){
		if(mRefActivity != null){
			return mRefActivity.get();
		}
		return null;
	}
}
