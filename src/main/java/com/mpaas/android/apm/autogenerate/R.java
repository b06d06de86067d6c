package com.mpaas.android.apm.autogenerate;

public final class R {
    private R() {
    }
}
