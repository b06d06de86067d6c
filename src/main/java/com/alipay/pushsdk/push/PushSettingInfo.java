/*
 * Reads whether push notifications should be shown from the "setting_notify_state" preference.
 */
package com.alipay.pushsdk.push;

import android.content.Context;

import com.alipay.pushsdk.util.PushPreferences;

public class PushSettingInfo
{
    private Context mContext;
    
    public PushSettingInfo(Context context)
    {
        mContext = context;
    }
    
    public boolean getNotifyState()
    {
        String noticeState = PushPreferences.getInstance(mContext).getString(
                "setting_notify_state");
        boolean showNotify;
        // init, default is enable
        if (noticeState == null || noticeState.length() <= 0)
        {
            showNotify = true;
        }
        else
        {
            showNotify = "true".equals(noticeState);
        }
        return showNotify;
    }
}
