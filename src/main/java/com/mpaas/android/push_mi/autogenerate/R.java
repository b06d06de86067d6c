package com.mpaas.android.push_mi.autogenerate;

public final class R {
    private R() {
    }
}
