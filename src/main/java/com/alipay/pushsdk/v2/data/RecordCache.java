/*
 * Keeps the keys of recently seen messages in a 100-entry LRU cache backed by a plain text file,
 * one key per line. The constructor loads the file and creates it if it is absent. Every put
 * rewrites the whole file from a snapshot of the cache, so after a put the file holds exactly the
 * cached keys.
 */
package com.alipay.pushsdk.v2.data;

import android.util.LruCache;

import com.alipay.pushsdk.util.log.LogUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

public class RecordCache {

    private static final String TAG = "mpush.RecordCache";

    private static final int MAX_SIZE = 100;

    private final LruCache<String, String> mCache;

    private final String mFilePath;

    public RecordCache(String path) {
        mCache = new LruCache<>(MAX_SIZE);
        mFilePath = path;

        loadIntoCache();
    }

    private void loadIntoCache() {
        File file = new File(this.mFilePath);

        try {

            // createNewFile returns true only when the file did not exist, so there is nothing to
            // read.
            boolean absent = file.createNewFile();
            if (absent) {
                LogUtil.d(TAG, "new empty file is created.");
                return;
            }

            BufferedReader reader = new BufferedReader(new FileReader(file));
            long start = System.currentTimeMillis();

            String key;
            // A file with more than 100 lines evicts its earliest keys, so only the last 100
            // remain cached.
            while ((key = reader.readLine()) != null) {
                // key and value are the same.
                mCache.put(key, key);
            }

            long now = System.currentTimeMillis();
            LogUtil.d(TAG, "load into cache cost = "
                    + (now - start)
                    + ", size = "
                    + mCache.size());

            reader.close();
        } catch (Exception e) {
            LogUtil.d(TAG, "error occurred when loading into cache. e = " + e);
        }
    }

    public boolean has(String key) {
        // Hits only while the key is still among the 100 retained entries; get also marks it most
        // recently used.
        return mCache.get(key) != null;
    }

    /**
     * Synchronized so that concurrent puts do not interleave their file rewrites.
     */
    public synchronized void put(String key) {
        mCache.put(key, key);
        writeBack();
    }

    private void writeBack() {
        // FileWriter truncates the file, so each write replaces the previous contents.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(mFilePath))) {

            long start = System.currentTimeMillis();
            // snapshot orders entries from least to most recently used, so reloading the file
            // restores the same eviction order.
            Map<String, String> map = mCache.snapshot();
            final Set<String> keys = map.keySet();
            for (String key : keys) {
                writer.write(key);
                writer.newLine();
            }

            writer.flush();

            long now = System.currentTimeMillis();
            LogUtil.d(TAG, "write back " + mCache.size() +  " entries cost = " + (now - start));
        } catch (IOException e) {
            LogUtil.w(TAG, "write back failure " + e);
        }
    }
}
