/*
 * Singleton wrapper around the app's private "push_pref" SharedPreferences file, where every
 * getter and putter locks mLock, catches any exception, logs it and returns a fallback of null, 0
 * or false. Writes use apply(), so a true result means the edit was queued, not that it reached
 * disk.
 */
package com.alipay.pushsdk.util;

import android.content.Context;

import com.alipay.pushsdk.util.log.LogUtil;

public class PushPreferences {
    private static PushPreferences mInstance;

    private Context mContext;
    private static final String PREF_NAME = "push_pref";
    private final Object mLock = new Object();

    private PushPreferences(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the application context rather than the caller's, so the singleton does not hold an
     * Activity alive; once the instance exists, the context argument of later calls is ignored.
     */
    public synchronized static PushPreferences getInstance(Context context) {
        if(mInstance == null) {
            mInstance = new PushPreferences(context.getApplicationContext());
        }
        return mInstance;
    }

    public String getString(String key) {
        try {
            synchronized(mLock) {
                // A missing key yields null, the same value that is returned when the read throws.
                return mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, null);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return null;
    }

    public boolean putString(String key, String value) {
        try{
            synchronized(mLock){
                mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
                return true;
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return false;
    }

    public boolean putLong(String key, long value) {
        try{
            synchronized(mLock){
                mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
                return true;
            }
        } catch (Exception e) {
            LogUtil.printErr(e);
        }
        return false;
    }

    public long getLong(String key) {
        try{
            synchronized(mLock){
                // A missing key reads as 0, so callers cannot tell an absent key from a stored
                // zero; getInt behaves the same way.
                return mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getLong(key, 0);
            }
        } catch (Exception e) {
            LogUtil.printErr(e);
        }
        return 0;
    }


    public boolean putInt(String key, int value) {
        try{
            synchronized(mLock){
                mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
                return true;
            }
        } catch (Exception e) {
            LogUtil.printErr(e);
        }
        return false;
    }

    public int getInt(String key) {
        try{
            synchronized(mLock){
                return mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(key, 0);
            }
        } catch (Exception e) {
            LogUtil.printErr(e);
        }
        return 0;
    }
}
