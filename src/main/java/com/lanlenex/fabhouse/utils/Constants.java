package com.lanlenex.fabhouse.utils;

public class Constants {

    public static final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    /**
     * Pushy token of this device; "" until RegisterForPushNotificationsAsync gets one. Sent as
     * device_id when an account is created.
     */
    public static String DEVICE_TOKEN_PUSH_NOTIF = "";
}
