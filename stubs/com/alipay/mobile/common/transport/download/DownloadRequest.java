// Stand-in for the mPaaS transport (outside code, not served here): a download to a file path.
package com.alipay.mobile.common.transport.download;

import com.alipay.mobile.common.transport.Request;

public class DownloadRequest extends Request {
    private String path;

    public DownloadRequest(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
