package com.mpaas.android.push_oppo.autogenerate;

public final class R {
    private R() {
    }
}
