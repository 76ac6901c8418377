/*
 * Posts a daily new-recipe notification through AlarmManager and a broadcast receiver. setAlarmMng
 * schedules an inexact repeating broadcast to this class, starting tomorrow at 20:00. On each
 * broadcast, onReceive checks whether the app's process is in the foreground and posts a
 * notification only when it is not. setDataForSimpleNotification fills the title, text, icon and
 * builder fields, and only then calls sendNotification, which reads that builder. The order
 * matters: sendNotification on its own would find the builder null.
 */
package com.quaralio.food_recipe.ui;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.quaralio.food_recipe.R;
import com.quaralio.food_recipe.ui.splashscreen.SplashScreenActivity;

import java.util.Calendar;
import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private String notificationTitle;
    private String notificationText;
    private Bitmap icon;
    /**
     * Per-instance counter that starts at 0, so the first notification ID is 1.
     */
    private int currentNotificationID = 0;
    private int combinedNotificationCounter;

    @Override
    public void onReceive(Context context, Intent intent) {
        // No notification is posted while the user has the app open.
        if (!isAppOnForeground(context)) {
            setDataForSimpleNotification(context);
        }
    }

    private void sendNotification(Context context) {

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent mIntent = new Intent(context, SplashScreenActivity.class);
        // Tapping the notification opens SplashScreenActivity. FLAG_IMMUTABLE is required for
        // PendingIntents on Android 12 and later.
        PendingIntent intent = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentIntent(intent);
        Notification notification = notificationBuilder.build();

        // Auto-cancel removes the notification when it is tapped. DEFAULT_SOUND plays the default
        // notification sound.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;

        currentNotificationID = currentNotificationID + 1;
        // When the counter reaches Integer.MAX_VALUE - 1, ID 0 is used instead.
        int notificationId = currentNotificationID != Integer.MAX_VALUE - 1 ? currentNotificationID : 0;

        notificationManager.notify(notificationId, notification);
    }

    private void setDataForSimpleNotification(Context context) {
        notificationTitle = context.getString(R.string.app_name);
        notificationText = context.getString(R.string.new_recipe_notification);
        // Large icon shown in the notification
        icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // From Android 8 a notification must name a channel, or it is dropped.
        String channelId = context.getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(channelId, notificationTitle, NotificationManager.IMPORTANCE_DEFAULT));
        }
        //setup notification
        notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(icon)
                .setContentTitle(notificationTitle)
                .setContentText(notificationText);


        sendNotification(context);

    }

    public static void setAlarmMng(Context context) {

        Intent intent = new Intent(context, AlarmReceiver.class);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 100 with the same intent gives back the same PendingIntent, so calling this
        // again replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        // first alarm tomorrow at 20:00
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient, so adding one to the last day of a month rolls over: 31 January
        // becomes 1 February.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);



        // The inexact repeat lets the system shift each delivery to batch it with other alarms.
        long repeatInterval = AlarmManager.INTERVAL_DAY;

        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), repeatInterval, pendingIntent);

    }

    /**
     * True only if a running process named like the package has foreground importance. A null
     * process list counts as not in the foreground.
     */
    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
