// Stand-in for the MSA OAID SDK (device service, not rebuilt here).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
