// Stand-in for the mPaaS transport's DownloadManager (outside code, not served here): a real HTTP
// download on a background thread to the request's path, then onPostExecute, or onFailed.
package com.alipay.mobile.common.transport.download;

import android.content.Context;

import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {

    public DownloadManager(Context context) {
    }

    public void addDownload(final DownloadRequest request) {
        new Thread(() -> download(request), "download").start();
    }

    private static void download(DownloadRequest request) {
        TransportCallback callback = request.getCallback();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                if (callback != null) callback.onFailed(request, code, "HTTP " + code);
                return;
            }
            File file = new File(request.getPath());
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            connection.disconnect();
            if (callback != null) callback.onPostExecute(request, new Response(code));
        } catch (Exception e) {
            if (callback != null) callback.onFailed(request, -1, String.valueOf(e));
        }
    }
}
