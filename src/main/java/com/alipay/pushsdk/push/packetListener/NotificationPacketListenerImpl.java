/*
 * Receives notification packets (ID 4) and turns them into Message objects for
 * IncomingMessageDispatcher. processPacket delegates to process, which drops other IDs and
 * refreshes the last-connected time in PushCtrlConfiguration and PushManager. It then parses the
 * packet data with Message.createFromLegacy and dispatches the result. The dispatcher is built
 * with mAckSender, whose send calls write an acknowledgement packet back on the connection.
 */
package com.alipay.pushsdk.push.packetListener;

import com.alipay.pushsdk.push.PacketIDFilter;
import com.alipay.pushsdk.push.PushManager;
import com.alipay.pushsdk.push.connection.PacketFilter;
import com.alipay.pushsdk.push.connection.PushCtrlConfiguration;
import com.alipay.pushsdk.push.packet.Packet;
import com.alipay.pushsdk.push.packet.PacketHdrVer3;
import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.IMessageSender;
import com.alipay.pushsdk.v2.Message;
import com.alipay.pushsdk.v2.data.IncomingMessageDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The 'V2' implementation of notification delivery and acceptance.
 */
public class NotificationPacketListenerImpl implements PacketListener {

	private static final String TAG = LogUtil.makeLogTag(NotificationPacketListenerImpl.class);

	private final PushManager pushManager;

	/**
	 * One filter instance is kept for the listener's lifetime, unlike the other listeners, which
	 * build one per packet.
	 */
	private final PacketFilter mPacketFilter = new PacketIDFilter(4);

	/**
	 * Each acknowledgement is an ID-4, type-1 packet whose data is {"k": the message key}; any
	 * failure while building or sending it is only logged as a warning.
	 */
	private final IMessageSender mAckSender = new IMessageSender() {
		@Override
		public void send(Message message) {
			try {
				PacketHdrVer3 packet = new PacketHdrVer3();
				packet.setMsgId(4);
				packet.setMsgType(1);
				final JSONObject dataResp = new JSONObject();
				dataResp.put("k", message.getKey());
				packet.setData(dataResp.toString());
				LogUtil.d(TAG, "processPacket() respPacket will be sent. dataResp:" + dataResp.toString());
				pushManager.getConnection().sendPacket(packet);
			} catch (Exception e) {
				LogUtil.w(TAG, "Error occurred " + e.getMessage());
			}
		}
	};

	private final IncomingMessageDispatcher mMessageDispatcher;

	public NotificationPacketListenerImpl(PushManager pushManager) {
		this.pushManager = pushManager;
		// mAckSender is initialized with the field declarations before this constructor body runs,
		// so it is ready when passed to the dispatcher.
		mMessageDispatcher = new IncomingMessageDispatcher(pushManager.getContext(), mAckSender);
	}

	private void process(Packet packet) {
		if (!mPacketFilter.accept(packet)) {
			LogUtil.d(TAG, "Not a notification message, skip.");
			return;
		}
		PushCtrlConfiguration.setLastConnectedTime(System.currentTimeMillis());
		this.pushManager.setLastConnectedTime(System.currentTimeMillis());
		try {
			String data = packet.getData();
			Message message = Message.createFromLegacy(data);
			mMessageDispatcher.dispatch(message);
		} catch (JSONException e) {
			LogUtil.w(TAG, "error in creating message objects, e = " + e.getMessage());
		}
	}

	@Override
	public void processPacket(Packet packet) {
		process(packet);
	}

}
