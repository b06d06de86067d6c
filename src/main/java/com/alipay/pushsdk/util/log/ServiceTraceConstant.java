/*
 * Holds the shared settings and codes for service trace logging. These cover a global on/off
 * switch, the directory and file names, count and size limits, the upload interval, and the field
 * names used when logs are uploaded. It also defines string codes for service state, trigger and
 * action. Several public statics are mutable and have no synchronization here, so every reader
 * sees whatever value was last written. The shared lock object is available for callers that need
 * to coordinate.
 */
package com.alipay.pushsdk.util.log;

public class ServiceTraceConstant {

    /**
     * Not final, so any code can turn all logging off or on at runtime for every caller.
     */
    public static boolean LOG_SWITCH = true;// 日志记录的总开关

    public static final String CHARSET = "UTF-8";
    // 日志条目之间的分隔符
    public static final String ITEM_SEPERATOR = "##";
    public static final String ROOT_DIR_NAME = "alipay";
    public static final String LOG_DIR_NAME = "push_log";
    public static final String LOG_FILE_NAME = "serv_trace.txt";
    /**
     * LOG_MAX_COUNT of 240 is eight batches of LOG_SEND_COUNT 30.
     */
    public static final int LOG_MAX_COUNT = 240;
    public static final int LOG_MAX_LENGTH = 10240;
    public static final int LOG_SEND_COUNT = 30;
    // 日志上报的时间间隔（毫秒）
    public static final long LOG_SEND_DURATION = 1800000L;
    /**
     * Mutable counters default to 0 until some code assigns them.
     */
    public static long LAST_SEND_TIME;
    public static int LOG_ITEM_COUNT;

    /**
     * These upload field names are non-final, so changing one affects every reader in the process.
     */
    public static String LOG_OPERATION_TYPE = "uploadClientTrack";
    public static String LOG_DETAIL_DATA = "logDetail";
    public static String LOG_SEND_APPVERSION = "appVersion";
    public static String LOG_SEND_CLIENTID = "imei";
    public static String LOG_SEND_DEVID = "deviceId";
    public static String LOG_SEND_UESRID = "userId";
    public static String LOG_SEND_UTDID = "utdId";

    /**
     * Any code can synchronize on this object, but it is not final, so reassigning it would leave
     * threads locking on different objects.
     */
    public static Object lock = new Object();

    // 日志状态-关
    public static final String SERVICE_STATE_FALSE = "0";
    // 日志状态-开，用在所有的字符串日志属性中
    public static final String SERVICE_STATE_TRUE = "1";

    /**
     * State codes reuse the values of the false/true flags: "0" matches SERVICE_STATE_FALSE and
     * "1" matches SERVICE_STATE_TRUE. Comparing by value alone cannot tell these groups apart, and
     * all of them must be compared with equals.
     */
    public static final String SERVICE_STATE_ALL = "0";
    public static final String SERVICE_STATE_NET = "1";
    public static final String SERVICE_STATE_SETTING = "2";
    public static final String SERVICE_STATE_INTERVAL = "3";
    public static final String SERVICE_STATE_CONNSTATE = "4";
    public static final String SERVICE_STATE_FRONT = "5";
    public static final String SERVICE_STATE_ALWAYS = "6";
    public static final String SERVICE_STATE_SELFCTRL = "7";
    public static final String SERVICE_STATE_BACKGROUND = "8";

    // 通过trigger， 用户可以设定监听触发
    // startService() ： 被外界调用
    public static final String SERVICE_TRIGER_OPEN = "0";
    // 设置用户信息触发， 包括设置pid uid 等
    public static final String SERVICE_TRIGER_SETUSER = "1";
    // 过设置项触发，比如打开页面设置开关
    public static final String SERVICE_TRIGER_SETTING = "2";
    // 定时自动触发，轮询机制
    public static final String SERVICE_TRIGER_TIMER = "30";
    // 长连接断开触发
    public static final String SERVICE_TRIGER_CRECONN = "31";
    // 服务开机触发（初始化过程）
    public static final String SERVICE_TRIGER_INIT = "32";
    // 心跳返回触发
    public static final String SERVICE_TRIGER_HEART = "33";
    // 有数据到达触发
    public static final String SERVICE_TRIGER_DATA = "34";
    // 开机启动，触发。
    public static final String SERVICE_TRIGER_BOOT = "11";
    // 重启触发
    public static final String SERVICE_TRIGER_RESTART = "10";
    // 网络状态变动，触发
    public static final String SERVICE_TRIGER_NETSTATE = "14";
    // 锁屏解锁触发
    public static final String SERVICE_TRIGER_PRESENT = "13";
    // 电源相关触发
    public static final String SERVICE_TRIGER_POWER = "12";
    // 亮灭屏触发
    public static final String SERVICE_TRIGER_SCREEN = "15";
    // 自检触发
    public static final String SERVICE_TRIGER_SELFCHECK = "16";
    // 长连接建立失败
    public static final String SERVICE_TRIGER_CONNFAIL = "50";
    // 长连接建立时响应超时
    public static final String SERVICE_TRIGER_RESPTIMEOUT = "51";
    // 长连接写数据失败
    public static final String SERVICE_TRIGER_WRITEERROR = "52";
    // 长连接收到服务器端主动断链shut down”指令
    public static final String SERVICE_TRIGER_STREAMEOS = "53";
    // 链接意外断开
    public static final String SERVICE_TRIGER_CONNECEPTION = "54";


    // service操作为准备连接
    public static final String SERVICE_ACTION_CONN = "1";
    // service操作为唤醒
    public static final String SERVICE_ACTION_INIT = "2";
    // service操作为读取心跳
    public static final String SERVICE_ACTION_HEART = "3";
    // service操作为读取ACK
    public static final String SERVICE_ACTION_ACK = "4";
    // service操作为等待指令
    public static final String SERVICE_ACTION_WAIT = "5";
    // service操作为无操作
    public static final String SERVICE_ACTION_NON = "6";
    // service操作为断链
    public static final String SERVICE_ACTION_DISNON = "7";
    // service操作为建立AsyncTask实例
    public static final String SERVICE_ACTION_CONNTASK = "8";
}
