/*
 * Bound Android service that takes download requests through a Messenger and keeps app-wide
 * download state in static fields shared with DownloadCallback: the pending queue, a
 * tag-to-controller map and the finished list. onCreate or resetDownloadService must run before
 * the statics are used, and both reload the queue and the finished list from the database. Each
 * download that starts gets its own DownloadCallback, and its controller is stored under the
 * record's tag. On destroy, each queued record that has a controller is paused, marked status 2
 * and saved.
 */
package com.sylefen.saas_reconfiguration.modules.download;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.sylefen.saas_reconfiguration.commonUtils.DBUtil;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.DownloadController;

public class DownloadService extends Service
{
	public static final int ADD_DOWNLOAD_TASK = 0x01;

	public static final int RESTART_DOWNLOAD_TASK = 0x02;

	public static final int RESTART_DOWNLOAD_TASK_CALLBACK = 0x03;

	public static List<DownloadInfo> downloadQueue;

	public static ArrayMap<String, DownloadController> downloadControlers;

	public static List<DownloadInfo> downloadedList;

	public String TAG = "DownloadService";

	/**
	 * Clients bind and send messages to this Messenger, and the Handler processes them in order on
	 * its looper.
	 */
	final Messenger mMessenger = new Messenger(new DownloadHandler());

	class DownloadHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			Messenger client = msg.replyTo;
			switch (msg.what)
			{
			case ADD_DOWNLOAD_TASK:
				DownloadInfo temp = (DownloadInfo) msg.obj;
				temp.setStatus(0);
				// The task is queued and started only if DBUtil accepts it; otherwise the request
				// is dropped with no reply.
				if (DBUtil.addDownloadingList(temp))
				{
					downloadQueue.add(temp);
					beginToDownload(temp);
				}
				break;
			case RESTART_DOWNLOAD_TASK:
				DownloadInfo temp2 = (DownloadInfo) msg.obj;
				temp2.setStatus(0);
				// A restart neither re-adds the record to downloadQueue nor writes it to the
				// database. It only starts a new controller under the same tag, then acknowledges
				// with RESTART_DOWNLOAD_TASK_CALLBACK when replyTo was given.
				beginToDownload(temp2);
				if (client != null)
				{
					try
					{
						client.send(Message.obtain(null, RESTART_DOWNLOAD_TASK_CALLBACK));
					} catch (RemoteException e)
					{
						e.printStackTrace();
					}
				}
				break;
			}
		}
	}

	@Override
	@Nullable
	public IBinder onBind(Intent intent)
	{
		return mMessenger.getBinder();
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		downloadQueue = DBUtil.getUnfinishDownloadTask();
		if (downloadQueue == null)
		{
			downloadQueue = new ArrayList<DownloadInfo>();
		}
		downloadControlers = new ArrayMap<String, DownloadController>();
		Log.d("init service", "" + downloadQueue.size());
		downloadedList = DBUtil.getDownloadedList();
		if (downloadedList == null)
		{
			downloadedList = new ArrayList<DownloadInfo>();
		}
	}

	public void beginToDownload(DownloadInfo info)
	{
		DownloadController dc = HttpUtils.download2(info.getStorePath(), info.getUrl(), new DownloadCallback(info));
		// Keyed by tag, so starting the same tag a second time replaces the earlier controller
		// reference.
		downloadControlers.put(info.getTag(), dc);
		Log.d("download controlers", info.getTag());
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// A record without a controller, such as one loaded from the database but never started,
		// is marked 2 in memory but not saved.
		for (DownloadInfo c : downloadQueue)
		{
			c.setStatus(2);
			DownloadController dc = downloadControlers.get(c.getTag());
			if (dc != null)
			{
				dc.pause();
				Log.d("DownlaodService", "download is pause");
				DBUtil.saveOrUpdate(c);
			}
		}
		Log.d("DownlaodService", "service is shutdown");
	}

	public static boolean isDownloading()
	{
		boolean flag = false;
		// True when any queued record has status 0, which is the value set when a task is added or
		// restarted.
		for (DownloadInfo c : downloadQueue)
		{
			if (c.getStatus() == 0)
			{
				flag = true;
				break;
			}
		}
		return flag;
	}

	public static void resetDownloadService()
	{
		downloadQueue = DBUtil.getUnfinishDownloadTask();
		if (downloadQueue == null)
		{
			downloadQueue = new ArrayList<DownloadInfo>();
		}
		downloadControlers = new ArrayMap<String, DownloadController>();
		Log.d("init service", "" + downloadQueue.size());
		downloadedList = DBUtil.getDownloadedList();
		if (downloadedList == null)
		{
			downloadedList = new ArrayList<DownloadInfo>();
		}
	}
}
