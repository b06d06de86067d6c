// Stand-in for the vivo push SDK (device service, not rebuilt here): a clicked notification.
package com.vivo.push.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage implements Serializable {
    private final String title;
    private final int skipType;
    private final String skipContent;
    private final HashMap<String, String> params;

    public UPSNotificationMessage(String title, int skipType, String skipContent, HashMap<String, String> params) {
        this.title = title;
        this.skipType = skipType;
        this.skipContent = skipContent;
        this.params = params;
    }

    public String getTitle() {
        return title;
    }

    public int getSkipType() {
        return skipType;
    }

    public String getSkipContent() {
        return skipContent;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
