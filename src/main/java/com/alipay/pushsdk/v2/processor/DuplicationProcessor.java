/*
 * Drops repeated messages. Each message's key is checked against a file-backed record of recent
 * keys in the app's files directory, and only a key not seen before is recorded and passed to the
 * next processor.
 */
package com.alipay.pushsdk.v2.processor;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.Message;
import com.alipay.pushsdk.v2.data.RecordCache;

import java.io.File;

public class DuplicationProcessor extends AbsMessageProcessor {

    private static final String TAG = "mpush.DuplicationProcessor";

    private static final String CACHE_NAME = "mpush_msg_record";

    private final RecordCache mCache;

    public DuplicationProcessor(Context context) {
        String filepath = context.getFilesDir().getAbsolutePath()
                + File.separator + CACHE_NAME;

        mCache = new RecordCache(filepath);
    }

    @Override
    public void process(Message message) {
        String key = message.getKey();

        // Messages with a null or empty key stop here and go no further down the chain.
        if (TextUtils.isEmpty(key)) {
            LogUtil.w(TAG, "message's key cannot be empty.");
            return;
        }

        if (mCache.has(key)) {
            LogUtil.d(TAG, "message with " + key + " already exists.");
        } else {
            // The key is stored before the later processors run, so a repeat of this key is
            // dropped whatever they do.
            mCache.put(key);
            callNext(message);
        }
    }
}
