/*
 * Background consumer that waits on SchoPushService.wrapperQueue and posts a notification for each
 * wrapper it takes, with the title and text from its notice. Tapping a notification opens
 * JPushReceiverActivity with the push payload as "data".
 */
package com.sylefen.saas_reconfiguration.JPush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.sylefen.saas_reconfiguration.JPush.bean.MyMessageWrapperVo;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

/**
 * Shows each wrapped message as a notification; tapping it opens JPushReceiverActivity with the
 * message as "data".
 */
public class EventThread extends Thread {
    static final String CHANNEL = "scho_push";
    private int id = 0;

    @Override
    public void run() {
        Context context = SaasApplication._app;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // API 26 and later need a channel before notifying; creating one that already exists
        // leaves it as it is.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "推送", NotificationManager.IMPORTANCE_DEFAULT));
        }
        while (true) {
            MyMessageWrapperVo wrapper;
            try {
                // take blocks until a wrapper arrives; an interrupt is the only way out of the
                // loop, and it ends the thread.
                wrapper = SchoPushService.wrapperQueue.take();
            } catch (InterruptedException e) {
                return;
            }
            // The new id serves as both the notification id and the PendingIntent request code, so
            // notifications don't replace each other and each tap carries its own data.
            id++;
            Intent intent = new Intent(context, JPushReceiverActivity.class);
            intent.putExtra("data", wrapper.getPush());
            // Starting an activity from the application context needs a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pi = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            nm.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                    .setSmallIcon(R.drawable.default_icon)
                    .setContentTitle(wrapper.getNotice().getTitle())
                    .setContentText(wrapper.getNotice().getContent())
                    .setAutoCancel(true)
                    .setContentIntent(pi)
                    .build());
        }
    }
}
