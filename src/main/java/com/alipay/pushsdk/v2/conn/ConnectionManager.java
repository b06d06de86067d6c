/*
 * Wires the push receive path together and starts or stops it. The constructor builds one ack
 * sender, one dispatcher that uses it, and a data acceptor that feeds the dispatcher. connect
 * registers that acceptor with the shared Amnet manager and passes the device ID on as the
 * registration token; disconnect removes the listener. When PushUtil reports debug mode, a mock
 * broadcast receiver feeding the same dispatcher is registered on connect and unregistered on
 * disconnect.
 */
package com.alipay.pushsdk.v2.conn;

import android.content.Context;
import android.content.IntentFilter;

import com.alipay.mobile.common.amnet.api.AmnetManagerBeanFactory;
import com.alipay.pushsdk.util.PushUtil;
import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.IMessageSender;
import com.alipay.pushsdk.v2.InternalUtil;
import com.alipay.pushsdk.v2.amnet.AmnetAckSender;
import com.alipay.pushsdk.v2.data.IncomingMessageDispatcher;
import com.alipay.pushsdk.v2.mock.MockMessageReceiver;
import com.ut.device.UTDevice;

public class ConnectionManager {

    private static final String TAG = "mPush.ConnectionManager";

    private final Context mContext;

    private final String mAppToken;

    private final boolean mIsDebug;

    private final PushDataAcceptor mDataAcceptor;

    private final IMessageSender mAckSender;

    private final IncomingMessageDispatcher mDataDispatcher;

    private MockMessageReceiver mMockReceiver;

    public ConnectionManager(Context context) {
        mContext = context;
        // The device's UTDID serves as the token passed on in connect.
        mAppToken = UTDevice.getUtdid(context);
        mAckSender = new AmnetAckSender();
        mDataDispatcher = new IncomingMessageDispatcher(mContext, mAckSender);

        mDataAcceptor = new PushDataAcceptor(mDataDispatcher);

        mIsDebug = PushUtil.isDebug(context);
    }

    public void connect() {

        LogUtil.d(TAG, "start connecting...");

        // 开始监听Push Data
        AmnetManagerBeanFactory.getSingletonAmnetManager().addPushAcceptDataListener(mDataAcceptor);

        // 通知设备注册令牌
        InternalUtil.notifyRegistrationToken(mContext, mAppToken);

        if (mIsDebug) {
            registerMockReceiver();
        }
    }

    public void disconnect() {

        LogUtil.d(TAG, "disconnect...");

        // 取消监听
        AmnetManagerBeanFactory.getSingletonAmnetManager().removePushAcceptDataListener();

        if (mIsDebug) {
            unregisterMockReceiver();
        }
    }

    private void registerMockReceiver() {
        // Prevents a second registration when connect is called twice.
        if (mMockReceiver != null) return;

        mMockReceiver = new MockMessageReceiver(mDataDispatcher);

        IntentFilter filter = new IntentFilter();
        filter.addAction(MockMessageReceiver.ACTION_MOCK);

        mContext.registerReceiver(mMockReceiver, filter);
    }

    private void unregisterMockReceiver() {
        if (mMockReceiver != null) mContext.unregisterReceiver(mMockReceiver);

        // Clearing the field lets a later connect register a fresh receiver.
        mMockReceiver = null;
    }
}
