package com.alipay.pushsdk.push.connectionListener;

import com.alipay.pushsdk.push.PushManager;
import com.alipay.pushsdk.push.connection.PushConnection;
import com.alipay.pushsdk.push.connection.PushCtrlConfiguration;
import com.alipay.pushsdk.push.connection.PushException;
import com.alipay.pushsdk.util.log.LogUtil;

/**
 * The PushConnectionListenerImpl peroforms the connection handler logic
 * for the Push Manager.
 *
 */
public class PushConnectionListenerImpl implements ConnectionListener {
    
    private static final String LOGTAG = LogUtil
            .makeLogTag(PushConnectionListenerImpl.class);
    
    private final PushManager pushManager;
    
    /**
     * The constructor for the PushConnectionListenerImpl. 
     * @param pushManager
     *            the PushManager defines the management of push
     */
    public PushConnectionListenerImpl(final PushManager pushManager) {
        this.pushManager = pushManager;
    }

    /**
     * Called when the connection is closed.
     */
    public void connectionClosed() {
        // 网络连接正常断开时，调用
        LogUtil.d(LOGTAG, "connectionClosed()...");
    }
    
    /**
     * Called when the connection is closed due to an exception.
     * 被调用抛异常时，或者网络等异常，connection实例中
     * @param e the exception.
     */
    public void connectionClosedOnError(final PushException e) {
        LogUtil.d(LOGTAG, "=== connectionClosedOnError()===");
        
        // make the client not connected.
        if ((pushManager.getConnection() != null)
            && pushManager.getConnection().isConnected()) {            
            // Cleared before disconnecting so the manager no longer reports a registered session
            // on a link that is being torn down.
            pushManager.setRegistered(false);
            PushConnection connection = pushManager.getConnection();
            connection.disconnect();
        }
        

        // start a reconnection thread if necessary.
        long now = System.currentTimeMillis();
        // Records the loss time on every error, even when no reconnection is started below, so the
        // manager always knows when the link last dropped.
        pushManager.setLastLostedTime(now);
        // Reconnects only under the front policy or when the always-control flag is set; otherwise
        // the client stays disconnected until something else reconnects it.
        if (pushManager.isFrontPolicy() || PushCtrlConfiguration.getAlwaysCtrlFlag()){
            LogUtil.d(LOGTAG, "connectionClosedOnError() isFrontPolicy and then to startReconnectionThread...");
            // start new create connection time
            pushManager.setCreateConnectTime(now);
            // Zeroed so the reconnection attempt does not reuse the time of the connection that
            // just failed.
            PushCtrlConfiguration.setLastConnectedTime(0L); // clear last-time
            pushManager.startReconnectionThread();
        }
    }
    
    /**
     * Called when the reconnection mechanism has been started.
     * 
     * @param delay the shortest amount of time (in seconds) before the first 
     * reconnection attempt occurs.
     */
    public void reconnectingIn(final int delay) {
        LogUtil.d(LOGTAG, "reconnectingIn()...");
    }
    
    /**
     * Called when the reconnection mechanism has failed.
     * 
     * @param e the runtime exception.
     */
    public void reconnectionFailed(final Exception e) {
        LogUtil.d(LOGTAG, "=== reconnectionFailed()===");
    }
    
    /**
     * Called when the reconnection mechanism has succeeded.
     */
    public void reconnectionSuccessful() {
        LogUtil.d(LOGTAG, "=== reconnectionSuccessful()===");
    }
}
