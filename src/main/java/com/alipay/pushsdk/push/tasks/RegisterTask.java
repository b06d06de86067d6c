/*
 * Sends the registration packet to the push server when the manager reports it is not yet
 * registered. The task uses the shared PushManager for its registered flag, context, trigger
 * value, listener setup and connection. It builds a version-3 header packet, fills it with a JSON
 * request body plus a trigger field, sets up packet listeners and hands the packet to the
 * connection.
 */
package com.alipay.pushsdk.push.tasks;

import com.alipay.pushsdk.push.PushManager;
import com.alipay.pushsdk.push.packet.Packet;
import com.alipay.pushsdk.push.packet.PacketHdrVer3;
import com.alipay.pushsdk.util.DataHelper;
import com.alipay.pushsdk.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterTask implements Runnable {
    private static final String TAG = LogUtil.makeLogTag("RegisterTask");
	
	private final PushManager pushManager;

    public RegisterTask(PushManager manager) {
        pushManager = manager;
    }

    @Override
    public void run() {
    	LogUtil.d(TAG, "===== RegisterTask.run()=====");
        // If the manager is already registered the task only logs, so running it again sends
        // nothing further.
        if (!pushManager.isRegistered()) {
        	LogUtil.d(TAG, "start to send registration");
            Packet packet = null;
            // Registration uses zero for both message id and message type; if building the packet
            // throws, the task logs and returns without sending.
            try {
                packet = new PacketHdrVer3();
                packet.setMsgId(0);
                packet.setMsgType(0);
            } catch (Exception e) {
                LogUtil.e(e);
                LogUtil.w(TAG, "start to send registration======1");
                return;
            }
            LogUtil.d(TAG, "start to send registration======2");
            DataHelper dataHelper = new DataHelper(pushManager.context);
            LogUtil.d(TAG, "start to send registration======3");
            JSONObject data = dataHelper.getRequestObj();
            LogUtil.d(TAG, "start to send registration======4");
            // When the request body is null, nothing is sent and no listeners are set up.
            if(data != null) {
	            try {
	            	data.put("trigger", pushManager.getPushTrigger());
	                packet.setData(data.toString());
	                LogUtil.d(TAG, "RegisterTask() registration will be sent! data:" + packet.getData());
	            } catch (JSONException e1) {
	                LogUtil.e(e1);
	                LogUtil.w(TAG, "start to send registration======5");
	            }
	            LogUtil.d( "start to send registration======6");
	            // Listeners are set up before sendPacket, so they exist by the time the packet
	            // leaves.
	            pushManager.setupPacketListeners();
	            LogUtil.d(TAG, "RegisterTask() registration will be sent! length=" + packet.getDataLength());
	            pushManager.getConnection().sendPacket(packet);
            } else {
            	LogUtil.w(TAG, "RegisterTask() getRequestObj is null!");
            }
        } else {
            LogUtil.d(TAG, "Account registered already");
        }
    }
}
