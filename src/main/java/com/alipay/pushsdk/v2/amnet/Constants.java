/*
 * Holds the JSON field names of the push acknowledgement body; AmnetAckSender fills each of these
 * keys when it builds an ack.
 */
package com.alipay.pushsdk.v2.amnet;

public class Constants {

    public static final String IDENTITY_OF_USER = "userId";

    /**
     * The ack puts command code 104 under this name.
     */
    public static final String COMMAND_TYPE = "commandType";

    public static final String RESULT_CODE = "rc";

    public static final String COMMAND_VERSION = "commandVersion";

    /**
     * 推送消息Key，唯一标识
     */
    public static final String RPF_MSG_KEY = "k";

    /**
     * 主体ID
     */
    public static final String PRINCIPAL_ID = "principalId";

    /**
     * 主体类型
     */
    public static final String PRINCIPAL_TYPE = "principalType";
}
