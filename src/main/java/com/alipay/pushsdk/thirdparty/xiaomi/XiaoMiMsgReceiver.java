/*
 * Receives Xiaomi push callbacks and forwards them into the SDK. Pass-through messages go to
 * MiMessageConverter, and clicked notifications are converted and passed to UtilForProxy as proxy
 * messages. Arrivals are only logged. Both registration callbacks parse messages the same way: the
 * first command argument is the registration id, and result code 0 means success. Only
 * onCommandResult reports a successful token to UtilForProxy, tagged with the MiPushProxy type.
 */
package com.alipay.pushsdk.thirdparty.xiaomi;

import android.content.Context;

import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.UtilForProxy;
import com.mpaas.push.external.mi.MiMessageConverter;
import com.mpaas.push.external.mi.MiPushProxy;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XiaoMiMsgReceiver extends PushMessageReceiver {

    /**
     * Holds the last registration id that came with result code 0 on this receiver instance;
     * either register callback sets it.
     */
    private String regId;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        log("onReceivePassThroughMessage is called. " + miPushMessage.toString());
        MiMessageConverter.deliverPassThrough(context, miPushMessage);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        log("onNotificationMessageClicked is called. " + miPushMessage.toString());

        UtilForProxy.notifyProxyMessage(context, MiMessageConverter.toMessage(miPushMessage), true);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        log("onNotificationMessageArrived is called. " + miPushMessage.toString());
    }

    private static void log(String message) {
        LogUtil.d("mMi:MsgReceiver", message);
    }
    
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        // A null context or message ends the callback after one log line, so nothing is parsed or
        // reported.
        if (context == null) {
            log("onCommandResult:" + "context is null");
            return;
        }
        if (message == null) {
            log("onCommandResult:" + "message is null");
            return;
        }
        log("onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        String firstArgument = null;
        List<String> args = message.getCommandArguments();
        // If the argument list is missing or empty, firstArgument stays null, and on success that
        // null is what gets stored and reported as the token.
        if (args != null && args.size() > 0) {
            firstArgument = args.get(0);
        }

        String result;

        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                regId = firstArgument;
                UtilForProxy.notifyTokenSuccess(context, firstArgument, MiPushProxy.getInstance(context).getType());
                result = "register_success";
            } else {
                // The long result code is cast to int for the lookup; for example, code 70000001
                // logs "register_fail, reason: ERROR_SERVICE_UNAVAILABLE".
                result = "register_fail, " + describeError((int) message.getResultCode());
            }
        } else {
            // Commands other than register are only logged.
            result = " other command:" + command;
        }
        log(result);
    }

    /**
     * Maps four known result codes to names; any other value yields "reason: UNKNOWN".
     */
    private static String describeError(int errorCode) {
        String errorString;
        switch (errorCode) {
            case 70000001:
                errorString = "ERROR_SERVICE_UNAVAILABLE";
                break;
            case 70000002:
                errorString = "ERROR_AUTHERICATION_ERROR";
                break;
            case 70000003:
                errorString = "ERROR_INVALID_PAYLOAD";
                break;
            case 70000004:
                errorString = "ERROR_INTERNAL_ERROR";
                break;
            default:
                errorString = "UNKNOWN";
        }
        return "reason: " + errorString;
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // This path only records regId and logs; unlike onCommandResult, it does not notify
        // UtilForProxy.
        log("onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        String firstArgument = null;
        List<String> args = message.getCommandArguments();
        if (args != null && args.size() > 0) {
            firstArgument = args.get(0);
        }
        String result;

        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                regId = firstArgument;
                result = "register_success";

            } else {
                result = "register_fail, " + describeError((int) message.getResultCode());

            }
        } else {
            // For non-register commands, the log shows the message's reason string, not the
            // command name.
            result = message.getReason();
        }
        log(result);
    }

}
