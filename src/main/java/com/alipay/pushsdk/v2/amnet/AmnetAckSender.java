/*
 * Builds an acknowledgement for a received push message and posts it on the PUSH channel of the
 * shared Amnet manager. The message's user ID and key go into a JSON object with a fixed command
 * type, command version and result code. The JSON text becomes the post body.
 */
package com.alipay.pushsdk.v2.amnet;

import com.alipay.mobile.common.amnet.api.AmnetManagerBeanFactory;
import com.alipay.mobile.common.amnet.api.model.AmnetPost;
import com.alipay.mobile.common.amnet.api.model.ChannelType;
import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.IMessageSender;
import com.alipay.pushsdk.v2.Message;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class AmnetAckSender implements IMessageSender {

    private static final String TAG = "mPush.AmnetAckSender";

    @Override
    public void send(Message message) {

        AmnetPost post = new AmnetPost();
        try {
            JSONObject value = new JSONObject();
            // 上行消息
            value.put(Constants.IDENTITY_OF_USER, message.getUserId());
            value.put(Constants.RPF_MSG_KEY, message.getKey());
            // CMD:104
            value.put(Constants.COMMAND_TYPE, 104);
            value.put(Constants.COMMAND_VERSION, 4);

            // 200：处理成功
            value.put(Constants.RESULT_CODE, 200);
            // userId
            value.put(Constants.PRINCIPAL_ID, message.getUserId());
            // The user type is sent as its string form, while the command fields stay numeric.
            value.put(Constants.PRINCIPAL_TYPE, String.valueOf(message.getUserType()));

            // The JSON text is encoded with the platform default charset.
            post.body = value.toString().getBytes(Charset.defaultCharset());
            post.channel = ChannelType.PUSH;

            AmnetManagerBeanFactory.getSingletonAmnetManager().post(post);
        } catch (JSONException e) {
            // On a JSON failure nothing is posted, and the method still returns normally.
            LogUtil.w(TAG, "error in creating message, e " + e.getMessage());
        }

        LogUtil.d(TAG, "sent ack message." + message);
    }
}
