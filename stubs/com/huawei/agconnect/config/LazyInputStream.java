// Stand-in for Huawei AppGallery Connect (device service, not rebuilt here).
package com.huawei.agconnect.config;

import android.content.Context;

import java.io.InputStream;

public abstract class LazyInputStream {
    private final Context context;

    public LazyInputStream(Context context) {
        this.context = context;
    }

    public InputStream open() {
        return get(context);
    }

    public abstract InputStream get(Context context);
}
