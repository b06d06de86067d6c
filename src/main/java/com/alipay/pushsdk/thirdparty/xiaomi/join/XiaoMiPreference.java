/*
 * Keeps the push principal id and registration id in one private preferences file, reached through
 * a single shared instance built on the application context. The principal id goes through
 * XiaoMiUtil.numToLetter before it is written and through XiaoMiUtil.letterToNum after it is read.
 * The registration id is stored as given. Each static accessor returns false or null when the
 * context is null. A null value is refused, so it cannot overwrite what is already stored.
 */
package com.alipay.pushsdk.thirdparty.xiaomi.join;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.pushsdk.thirdparty.xiaomi.XiaoMiUtil;
import com.alipay.pushsdk.util.PushPreferencesBase;

/**
 * 与小米相关的操作数据存储
 *
 */
public class XiaoMiPreference extends PushPreferencesBase {

    /*
     * 小米推送ID，以字母编码的形式保存
     */
    public static final String PRINCIPAL_ID = "principal_id";

    /*
     * 小米返回的注册ID
     */
    public static final String REG_ID = "reg_id";

    public static final String NAME = "mi_value";

    /**
     * 单例
     */
    private static XiaoMiPreference sInstance;

    /**
     * Double-checked locking creates one instance per process. It keeps the application context of
     * the first caller, and any later context passed in is ignored.
     */
    public static XiaoMiPreference getInstance(Context context) {
        if (sInstance == null) {
            synchronized (XiaoMiPreference.class) {
                if (sInstance == null) {
                    sInstance = new XiaoMiPreference(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private XiaoMiPreference(Context context) {
        // Passing false makes getSp open the file with MODE_PRIVATE only, without the
        // multi-process flag.
        super(context, false);
    }

    @Override
    public String initFileName() {
        return NAME;
    }

    public static boolean savePrincipalId(Context context, String principalId) {
        if (context == null) {
            return false;
        }
        // 为 null 时不覆盖已有值
        if (principalId == null) {
            return false;
        }

        // An empty id is stored as an empty string without going through numToLetter, so saving an
        // empty value clears the stored id.
        if (TextUtils.isEmpty(principalId)) {
            return getInstance(context).putString(PRINCIPAL_ID, "");
        } else {
            String encodedId = XiaoMiUtil.numToLetter(principalId);
            return getInstance(context).putString(PRINCIPAL_ID, encodedId);
        }
    }

    public static String getPrincipalId(Context context) {
        if (context == null) {
            return null;
        }

        // The stored string is null when the key is missing or the read fails, and that null is
        // passed straight to letterToNum.
        return XiaoMiUtil.letterToNum(getInstance(context).getString(PRINCIPAL_ID));
    }

    public static boolean saveRegId(Context context, String regId) {
        if (context == null) {
            return false;
        }
        if (regId == null) {
            return false;
        }

        // True only means the write path ran without throwing.
        return getInstance(context).putString(REG_ID, regId);
    }

    public static String getRegId(Context context) {
        if (context == null) {
            return null;
        }
        return getInstance(context).getString(REG_ID);
    }

}
