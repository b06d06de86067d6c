package com.alipay.pushsdk.push.connectionListener;

import com.alipay.pushsdk.push.connection.PushException;

/**
 * Defines callbacks for push connection events.<br>
 * 此类主要监听push背后的socket连接的事件：<br>
 * 1：比如普通连接关闭，非socket对象相关的事件<br>
 * 2：连接错误时候的socket异常等<br>
 * 3：重连接时候的相关监控<br>
 * 
 */
public interface ConnectionListener {

	/**
	 * Called when the connection is closed.
	 */
	void connectionClosed();

	/**
	 * Called when the connection is closed due to an exception.
	 * @param e
	 *            the exception.
	 */
	void connectionClosedOnError(PushException e);

	/**
	 * Called when push is attempting to reconnect to the server due to an
	 * error.
	 * 
	 * @param delay
	 *            seconds delay before attempting to reconnect to the server.
	 */
	void reconnectingIn(int delay);

	/**
	 * Called when push has reconnected to the server.
	 */
	void reconnectionSuccessful();

	/**
	 * Called when push is attempting to reconnect to the server but has
	 * encountered a problem.
	 * 
	 * @param e
	 *            the exception that occurred.
	 */
	void reconnectionFailed(Exception e);
}
