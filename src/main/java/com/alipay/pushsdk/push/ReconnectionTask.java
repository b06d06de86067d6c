/*
 * Computes a growing reconnect delay in seconds, held in static fields that every caller shares.
 * Each waiting() call advances the delay, and resetWaitingTime restarts the sequence.
 */
package com.alipay.pushsdk.push;

import com.alipay.pushsdk.util.log.LogUtil;

public class ReconnectionTask
{
    private static final String LOGTAG = LogUtil.makeLogTag(ReconnectionTask.class);
    
    private static final int TIME_RECONN_INIT = 3;
    
    private static final int TIME_RECONN_STEP = 15;
    
    private static final int TIME_RECONN_MAXVALUE = 300;
    
    private static int waiting = TIME_RECONN_STEP;
    
    private static int ctrlConnect = -1;
    
    public static int getWaitingTime()
    {
        return waiting;
    }
    
    public static int getWaitingCtrl()
    {
        return ctrlConnect;
    }
    
    public static int waiting()
    {
        // Successive calls return 3, 15, 30, 60, 120 and 240, then 300 on every later call,
        // because the doubled value is capped at TIME_RECONN_MAXVALUE.
        switch (ctrlConnect)
        {
            case -1:
                waiting = TIME_RECONN_INIT;
                break;
            case 0:
                waiting = TIME_RECONN_STEP;
                break;
            default:
                waiting *= 2;
        }
        
        ctrlConnect++;
        if (waiting >= TIME_RECONN_MAXVALUE)
            waiting = TIME_RECONN_MAXVALUE;
        LogUtil.d(LOGTAG, "waiting"+" seconds=" + waiting);
        return waiting;
    }
    
    public static void resetWaitingTime()
    {
        ctrlConnect = -1;
        waiting = TIME_RECONN_INIT;
    }
}
