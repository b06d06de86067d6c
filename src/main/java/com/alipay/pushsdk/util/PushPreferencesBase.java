/*
 * Base for small key-value stores: the subclass names the SharedPreferences file through
 * initFileName, and each getter and setter opens that file again through getSp. Every read and
 * write holds a per-instance lock. Any exception is logged and turned into null, false or 0, so
 * callers never see it.
 */
package com.alipay.pushsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.pushsdk.util.log.LogUtil;

public abstract class PushPreferencesBase {

    private Context mContext;

    private String fileName = "";

    /**
     * The lock is per instance, so it only orders calls made through the same object.
     */
    private Object mLock = new Object();

    private boolean isMutiProcess = false;

    public PushPreferencesBase(Context context, boolean isMulti) {
        mContext = context;

        isMutiProcess = isMulti;

        // This runs inside the superclass constructor, before any subclass constructor body.
        // Subclasses should return a constant, as XiaoMiPreference does with NAME.
        fileName = initFileName();
    }

    /**
     * 在子类中定义文件名
     * 书写规范 [_value 结尾]
     */
    public abstract String initFileName();

    public String getString(String key) {
        if (mContext == null) {
            return null;
        }

        try {
            synchronized (mLock) {
                // With a null default, a missing key returns the same null as a null context or a
                // failed read.
                return getSp().getString(key, null);
            }
        } catch (Exception e) {
            LogUtil.printErr(e);
            return null;
        }
    }

    public SharedPreferences getSp() {
        // The multi-process flag is added only when isMulti was true at construction.
        if (isMutiProcess) {
            return mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE
                    | Context.MODE_MULTI_PROCESS);
        } else {
            return mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
    }

    public boolean putString(String key, String value) {
        if (mContext == null) {
            return false;
        }

        try {
            synchronized (mLock) {
                // commit writes synchronously, but its boolean result is ignored. True here only
                // means no exception was thrown.
                getSp().edit().putString(key, value).commit();
                return true;
            }
        } catch (Exception e) {
            LogUtil.printErr(e);
            return false;
        }
    }

    public boolean putLong(String key, long value) {
        if (mContext == null) {
            return false;
        }

        try {
            synchronized (mLock) {
                getSp().edit().putLong(key, value).commit();
                return true;
            }
        } catch (Exception e) {
            LogUtil.printErr(e);
            return false;
        }
    }

    public long getLong(String key) {
        if (mContext == null) {
            return 0l;
        }

        try {
            synchronized (mLock) {
                // A missing key, a null context and a failure all read as 0.
                return getSp().getLong(key, 0l);
            }
        } catch (Exception e) {
            LogUtil.printErr(e);
            return 0l;
        }
    }
    
}
