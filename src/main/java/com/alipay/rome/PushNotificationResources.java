package com.alipay.rome;

import com.alipay.android.phone.rome.pushsdk.R;

/**
 * Resource ids used by the push SDK's custom notification views.
 */
public final class PushNotificationResources {

    /**
     * The lowercase name mirrors R.layout.
     */
    public static final class layout {
        /** The layout to use for a custom notification view.*/
        public static int notification_custom_big_content_view = R.layout.notification_custom_big_content_view;
    }

    /**
     * These fields are non-final copies of R.id values, so each holds the id read when this class
     * loads and can be reassigned at runtime.
     */
    public static final class NotificationViewIds {
        public static int iv_app_icon = R.id.iv_app_icon;
        public static int iv_msg_image = R.id.iv_msg_image;
        public static int tv_msg_title = R.id.tv_msg_title;
        public static int tv_msg_content = R.id.tv_msg_content;
        public static int tv_msg_time = R.id.tv_msg_time;
        public static int ll_title_container = R.id.ll_title_container;
        public static int iv_msg_icon = R.id.iv_msg_icon;
    }
}
