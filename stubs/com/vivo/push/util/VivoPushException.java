// Stand-in for the vivo push SDK (device service, not rebuilt here).
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
