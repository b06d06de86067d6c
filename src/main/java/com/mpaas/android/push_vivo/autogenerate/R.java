package com.mpaas.android.push_vivo.autogenerate;

public final class R {
    private R() {
    }
}
