/*
 * Posts one system notification for a push message and cancels notifications by id.
 * showNotification reads the app icon. For style 2 it first downloads the message image and icon
 * and blocks until they finish. It then builds an optional expanded layout, takes the next id from
 * preferences, wraps the click and dismiss intents as one-shot broadcasts and posts the
 * notification. The image fields are per-instance state: prepareImageInfo writes them and
 * generateBigContentView reads them, so that order must hold. MPNotificationManager uses a new
 * handler for each message, so the state never carries over from one message to the next.
 */
package com.alipay.pushsdk.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallbackAdapter;
import com.alipay.mobile.common.transport.download.DownloadManager;
import com.alipay.mobile.common.transport.download.DownloadRequest;
import com.alipay.pushsdk.data.MPPushMsg;
import com.alipay.pushsdk.util.IntentUtils;
import com.alipay.pushsdk.util.PushPreferences;
import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.rome.PushNotificationResources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class NotificationHandler {

    private static final String TAG = "NotificationHandler";

    private static final String MPS_IMAGE_DIR  = "mps/image/";
    /**
     * These are target widths in dp. decodeImage2Bitmap turns them into pixels to work out how
     * much to downsample the icon and the large image.
     */
    private static final int DEFAULT_ICON_SCALE = 38; // dp
    private static final int DEFAULT_IMAGE_SCALE = 225; // dp

    /**
     * This one static formatter is shared by all instances; it gives 24-hour time in the default
     * time zone, such as 14:05.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

    /**
     * These flags stay false unless prepareImageInfo ran, which happens only for push style 2, the
     * only style whose layout reads them.
     */
    private boolean hasMsgIcon;
    private boolean hasMsgImage;

    private ImageInfo msgIconInfo;
    private ImageInfo msgImageInfo;

    /**
     * Holds one download target. The download callback sets downloaded, and it is read only after
     * the latch in prepareImageInfo has been released.
     */
    private static class ImageInfo {

        String url;
        String path;
        boolean downloaded;

        public ImageInfo(String url, String path) {
            this.url = url;
            this.path = path;
        }
    }

    public int showNotification(Context context, MPPushMsg message) {
        String title = message.getTitle();
        String content = message.getContent();
        String iconUrl = message.getIconUrl();
        String imageUrl = message.getImageUrl();
        int pushStyle = message.getPushStyle();

        PackageManager packageManager = context.getPackageManager();
        int smallIcon = 0;
        try {
            // The small icon is the app's own icon. If the lookup fails it stays 0, and
            // generateNotification then skips setSmallIcon.
            smallIcon = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).icon;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }

        // Only style 2 shows an image and an icon, and this call waits until every requested
        // download has succeeded, failed or been cancelled.
        if (pushStyle == 2) {
            prepareImageInfo(context, imageUrl, iconUrl);
        }

        RemoteViews remoteViews = generateBigContentView(context, pushStyle, title, content, smallIcon);
        int notifyId = PushPreferences.getInstance(context).getInt("notifyId");
        // A stored 0 means no id has been saved yet, so the sequence starts at 10000; otherwise it
        // is the last id plus one, so a stored 10004 gives 10005.
        notifyId = (notifyId == 0) ? 10000 : ++notifyId;

        // Both PendingIntents use the notification id as request code, which keeps them apart from
        // other notifications'; their different actions keep the click and dismiss intents from
        // replacing each other.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, notifyId,
                IntentHelper.createUserClickIntent(context, message), IntentUtils.immutable(PendingIntent.FLAG_ONE_SHOT));
        PendingIntent deleteIntent = PendingIntent.getBroadcast(context, notifyId,
                IntentHelper.createUserIgnoreIntent(context, message), IntentUtils.immutable(PendingIntent.FLAG_ONE_SHOT));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(notifyId, generateNotification(context, title, content, smallIcon, remoteViews, contentIntent, deleteIntent));
            // The id is saved only after notify, so if there is no NotificationManager the same
            // number is tried again next time.
            PushPreferences.getInstance(context).putInt("notifyId", notifyId);
            return notifyId;
        }
        return 0;
    }

    public void cancelNotification(Context context, int notifyId) {
        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(notifyId);
            LogUtil.d(TAG, "cancel notifyId: " + notifyId);
        }
    }

    private Notification generateNotification(Context context, String title, String content,
                                              int smallIconRes, RemoteViews remoteViews,
                                              PendingIntent contentIntent, PendingIntent deleteIntent) {
        Notification.Builder builder = new Notification.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        }
        if (!TextUtils.isEmpty(content)) {
            builder.setContentText(content);
        }
        // A value of 0 means the icon lookup in showNotification failed.
        if (smallIconRes > 0) {
            builder.setSmallIcon(smallIconRes);
        }
        // From API 26 a notification needs a channel; the "mpaas_default" channel is created here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("mpaas_default", "mpaas_default", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("mpaas_default");
        }
        // A custom expanded view needs API 24, so older devices show only the standard title and
        // text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && remoteViews != null) {
            builder.setCustomBigContentView(remoteViews);
        }
        // With auto-cancel, a tap removes the notification and sends the click broadcast; a user
        // dismissal sends the delete broadcast instead.
        builder.setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent);

        return builder.build();
    }

    private RemoteViews generateBigContentView(Context context, int pushStyle,
                                               String msgTitle, String msgContent, int appIcon) {
        // A style of 0 or less returns null and the standard layout is used. Style 1 fills in the
        // title, time, app icon and content; style 2 also adds the message image and icon.
        if (pushStyle > 0) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    PushNotificationResources.layout.notification_custom_big_content_view);
            // title
            remoteViews.setTextViewText(PushNotificationResources.NotificationViewIds.tv_msg_title, msgTitle);
            // time
            remoteViews.setTextViewText(PushNotificationResources.NotificationViewIds.tv_msg_time, getTimeText());
            // application icon
            if (appIcon > 0) {
                remoteViews.setImageViewResource(PushNotificationResources.NotificationViewIds.iv_app_icon, appIcon);
            }
            // content
            boolean hasMsgContent = !TextUtils.isEmpty(msgContent);
            if (hasMsgContent) {
                remoteViews.setTextViewText(PushNotificationResources.NotificationViewIds.tv_msg_content, msgContent);
            }
            // The content view is set to GONE when the text is empty, so the layout has no blank
            // line.
            remoteViews.setViewVisibility(PushNotificationResources.NotificationViewIds.tv_msg_content,
                    hasMsgContent ? View.VISIBLE : View.GONE);

            if (pushStyle == 2) {
                // image
                boolean hasMsgImageDownloaded = hasMsgImage && msgImageInfo.downloaded;
                boolean hasMsgImageVisible = hasMsgImageDownloaded;
                if (hasMsgImageDownloaded) {
                    Bitmap imgDataBmp = decodeImage2Bitmap(context, msgImageInfo.path, DEFAULT_IMAGE_SCALE);
                    hasMsgImageVisible = imgDataBmp != null;
                    if (hasMsgImageVisible) {
                        remoteViews.setImageViewBitmap(PushNotificationResources.NotificationViewIds.iv_msg_image, imgDataBmp);
                    }
                }
                remoteViews.setViewVisibility(PushNotificationResources.NotificationViewIds.iv_msg_image,
                        hasMsgImageVisible ? View.VISIBLE : View.GONE);
                // icon
                boolean hasMsgIconDownloaded = hasMsgIcon && msgIconInfo.downloaded;
                boolean hasMsgIconVisible = hasMsgIconDownloaded;
                if (hasMsgIconDownloaded) {
                    Bitmap imgDataBmp = decodeImage2Bitmap(context, msgIconInfo.path, DEFAULT_ICON_SCALE);
                    hasMsgIconVisible = imgDataBmp != null;
                    if (hasMsgIconVisible) {
                        remoteViews.setImageViewBitmap(PushNotificationResources.NotificationViewIds.iv_msg_icon, imgDataBmp);
                    }
                }
                remoteViews.setViewVisibility(PushNotificationResources.NotificationViewIds.iv_msg_icon,
                        hasMsgIconVisible ? View.VISIBLE : View.GONE);
            }
            return remoteViews;
        }
        return null;
    }

    /**
     * Decodes in two passes. The first reads only the size, then inSampleSize is set to the
     * whole-number ratio of the source width to the target pixel width, and the second pass
     * decodes the pixels. Example: at density 3.0 a 225 dp target is 675 px, so a 1440 px wide
     * image gives a ratio of 2. The result is null for an empty path, a missing file or a failed
     * decode.
     */
    private Bitmap decodeImage2Bitmap(Context context, String imagePath, int scale) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }

        Bitmap bitmap = null;
        File imageFile = new File(imagePath);
        if (imageFile.exists()) {
            FileInputStream fis = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;  // reduce memory usage
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);
                int wRatio = options.outWidth / dip2px(context, scale);
                // A source narrower than the target, or an unreadable size of -1, gives a ratio of
                // 0, and the default sample size of 1 is kept.
                if (wRatio > 0) {
                    options.inSampleSize = wRatio;  // downsample towards the target width
                }

                // The file can vanish after the exists check, so FileNotFoundException is caught
                // and the method returns null.
                fis = new FileInputStream(imageFile);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(fis, null, options);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Resets both flags, then starts one download for each URL that is present. The latch count
     * equals the number started, and await blocks the calling thread until each callback has
     * counted down. If there are no URLs, nothing is awaited.
     */
    private void prepareImageInfo(Context context, String imageUrl, String iconUrl) {
        final List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
        hasMsgImage = !TextUtils.isEmpty(imageUrl);
        if (hasMsgImage) {
            String imagePath = generateDownloadPath(context, imageUrl);
            msgImageInfo = new ImageInfo(imageUrl, imagePath);
            imageInfos.add(msgImageInfo);
        }
        hasMsgIcon = !TextUtils.isEmpty(iconUrl);
        if (hasMsgIcon) {
            String imagePath = generateDownloadPath(context, iconUrl);
            msgIconInfo = new ImageInfo(iconUrl, imagePath);
            imageInfos.add(msgIconInfo);
        }

        if (imageInfos.size() > 0) {
            final CountDownLatch latch = new CountDownLatch(imageInfos.size());

            for (ImageInfo info : imageInfos) {
                downloadImage(context, info, latch);
            }
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private String generateDownloadPath(Context context, String url) {
        // The name keeps its leading slash, so a URL ending in "a/b/pic.png" maps to "/pic.png"
        // under mps/image in the app's files directory. URLs that share a last segment share a
        // file.
        int index = url.lastIndexOf("/");
        String fileName = url.substring(index);
        File file = new File(context.getFilesDir(), MPS_IMAGE_DIR + fileName);
        // An old file is deleted so that a failed download cannot leave stale bytes to be decoded
        // under this name.
        if (file.exists()) {
            boolean suc = file.delete();
            LogUtil.d(TAG, "file [" + file + "] already exists, delete = " + suc);
        }
        return file.getAbsolutePath();
    }

    /**
     * Every callback path counts the latch down exactly once, so await in prepareImageInfo always
     * gets released; only a successful download marks the image as usable.
     */
    private void downloadImage(Context context, final ImageInfo info, final CountDownLatch latch) {
        DownloadManager downloadManager = new DownloadManager(context);
        DownloadRequest request = new DownloadRequest(info.url);
        request.setPath(info.path);
        request.setTransportCallback(new TransportCallbackAdapter(){

            @Override
            public void onPostExecute(Request request, Response response) {
                info.downloaded = true;
                latch.countDown();
            }

            @Override
            public void onFailed(Request request, int errCode, String msg) {
                latch.countDown();
            }

            @Override
            public void onCancelled(Request request) {
                latch.countDown();
            }
        });
        downloadManager.addDownload(request);
    }

    /**
     * This is the time shown in the expanded layout, taken when the layout is built.
     */
    private String getTimeText() {
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel: 38 dp at density 2.75 is 104.5 + 0.5,
     * which gives 105.
     */
    private int dip2px(Context context, int dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
