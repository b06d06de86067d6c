package com.alipay.pushsdk.push.connectionListener;

import com.alipay.pushsdk.push.connection.PushConnection;

/**
 * Defines callbacks for push connection events.<br>
 * 此类主要监听push背后的socket连接的事件：<br>
 * 1：连接成功<br>
 * 2：连接失败<br>
 */
public interface ConnectListener {
	/**
	 * 连接成功
	 * */
	void onSuccess(PushConnection connection);
	
	/**
	 * 连接失败
	 * */
	void onFail(PushConnection connection);
}
