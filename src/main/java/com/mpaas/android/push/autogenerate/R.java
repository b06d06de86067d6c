package com.mpaas.android.push.autogenerate;

public final class R {
    private R() {
    }
}
