// Stand-in for Huawei Mobile Services (device service, not rebuilt here).
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
