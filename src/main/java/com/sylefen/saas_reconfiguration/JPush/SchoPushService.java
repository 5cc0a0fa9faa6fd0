/*
 * Owns the static queues and tag list shared with the push worker threads, and starts those
 * threads. onCreate builds both threads, an ArrayBlockingQueue that holds at most 10 items, an
 * unbounded wrapper queue and a copy of the tags from PushTagUtils. onStartCommand then starts
 * each thread that is not alive. Each onCreate replaces the static fields, so other code must not
 * keep old references across service restarts.
 */
package com.sylefen.saas_reconfiguration.JPush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.sylefen.saas_reconfiguration.JPush.bean.MyMessageWrapperVo;
import com.sylefen.saas_reconfiguration.commonUtils.PushTagUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class SchoPushService extends Service {
    private PushThread pushThread;
    private EventThread eventThread;

    private long timestamp = 0;

    public static ArrayBlockingQueue messageQueue;
    public static LinkedBlockingQueue<MyMessageWrapperVo> wrapperQueue;
    public static List<String> tags;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The queue uses a raw type, so its element type is unchecked. Once 10 items are waiting,
        // further inserts fail or block depending on which queue method is called.
        messageQueue = new ArrayBlockingQueue(10);
        pushThread = new PushThread();
        eventThread = new EventThread();

        wrapperQueue = new LinkedBlockingQueue<>();

        tags = new ArrayList<>();
        tags.addAll(PushTagUtils.getTags());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later start commands skip a thread that is still running.
        if (pushThread != null && !pushThread.isAlive()) {
            pushThread.start();
            Log.d("_push", "pThread start !");
        }

        if (eventThread != null && !eventThread.isAlive()) {
            eventThread.start();
            Log.d("_push", "eThread start !");
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        pushThread.stopped = true;
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }
}
