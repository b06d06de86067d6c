package com.mpaas.android.push_hms5.autogenerate;

public final class R {
    private R() {
    }
}
