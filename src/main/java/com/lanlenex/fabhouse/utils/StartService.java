/*
 * Runs as a foreground service with a minimal notification that shows only the launcher icon. On
 * Android O and later, onCreate creates channel "101" with importance NONE and private lockscreen
 * visibility, then posts the notification with id 1, and onStartCommand posts it again on each
 * start. Below O, both callbacks go through the private startForeground, which posts an ongoing,
 * minimum-priority service notification with id 101. onBind returns null, so clients cannot bind
 * to the service.
 */
package com.lanlenex.fabhouse.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.lanlenex.fabhouse.R;

public class StartService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();

        // From Android O the notification is built on channel "101", created here first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(NOTIF_CHANNEL_ID, "My Background Service");
            Notification notification = new Notification.Builder(this, NOTIF_CHANNEL_ID).setSmallIcon(R.mipmap.ic_launcher).build();
            startForeground(1, notification);
        }
        else {
            startForeground();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is not created again here; onCreate always runs before the first
            // onStartCommand, so it already exists.
            Notification notification = new Notification.Builder(this, NOTIF_CHANNEL_ID).setSmallIcon(R.mipmap.ic_launcher).build();
            startForeground(1, notification);
        }
        else {
            startForeground();
        }
        // The default Service result is returned unchanged.
        return super.onStartCommand(intent, flags, startId);
    }

    private static final String NOTIF_CHANNEL_ID = "101";
    private static final int NOTIF_ID = 2;


    /**
     * The O branch repeats onCreate's work, but onCreate and onStartCommand only call this method
     * below O.
     */
    private void startForeground() {
        Log.d("Pushy", "startForeground: ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(NOTIF_CHANNEL_ID, "My Background Service");
            startForeground(1, new Notification.Builder(this, NOTIF_CHANNEL_ID).setSmallIcon(R.mipmap.ic_launcher).build());
        }
        else {
            // The id 101 differs from the id 1 used on O and later; minimum priority and the
            // service category keep the ongoing notification low in the shade.
            startForeground(101, new NotificationCompat.Builder(getApplicationContext(), "")
                    .setOngoing(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build());
        }

    }

    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel(String channelId, String channelName) {
        // IMPORTANCE_NONE keeps this channel's notifications out of the shade; the light colour is
        // set but has no effect at that importance.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,
                NotificationManager.IMPORTANCE_NONE);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
        // The returned id is ignored by both callers.
        return channelId;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
