/*
 * Keeps per-position image loading tasks and decoded bitmaps for a scrolling list, and holds back
 * task execution while scroll mode is set. addTask stores a task at its position and runs it at
 * once unless scrolling. After scrolling stops, executeTask starts the still-pending tasks in a
 * range.
 */
package com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.core;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.util.Vector;

public class DelayLoaderUtil {

    private boolean isScroll = false;

    private Vector<String> mUrls = new Vector<String>();
    private Vector<Bitmap> mBitmaps = new Vector<Bitmap>();
    private Vector<LoadBitampAsynK> mTasks = new Vector<LoadBitampAsynK>();

    public boolean isScroll() {
        return isScroll;
    }

    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    /**
     * setSize pads with nulls so the index exists. Removing then adding at the same index replaces
     * the slot without shifting later entries.
     */
    public void addTask(int position, LoadBitampAsynK mTask) {
        if (mTasks.size() <= position) {
            mTasks.setSize(position + 1);
        }
        mTasks.remove(position);
        mTasks.add(position, mTask);
        if (!isScroll()) {
            mTasks.get(position).execute();
        }
    }

    public void executeTask(int from, int to) {
        for (int i = from; (i <= to) && !isScroll(); ++i) {
            if (mTasks.get(i).getStatus() == AsyncTask.Status.PENDING) {
                mTasks.get(i).execute();
            }
        }
    }

    /**
     * Grows the cache with nulls, so a position never stored returns null instead of throwing.
     */
    public Bitmap getBitmap(int location) {
        if (mBitmaps.size() <= location) {
            mBitmaps.setSize(location + 1);
        }
        return mBitmaps.get(location);
    }

    public void setmBitmap(int position, Bitmap bitmap) {
        if (mBitmaps.size() <= position) {
            mBitmaps.setSize(position + 1);
        }
        mBitmaps.remove(position);
        mBitmaps.add(position, bitmap);
    }

    public void resetBitmapCache() {
        mBitmaps = new Vector<Bitmap>();
    }

}
