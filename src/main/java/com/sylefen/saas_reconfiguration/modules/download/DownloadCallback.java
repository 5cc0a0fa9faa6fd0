/*
 * Receives HTTP download events for one DownloadInfo, copies progress into that record and the
 * database, and forwards each event to an optional UIUpdateListener. When the download completes
 * it encrypts the stored file to a .schosec path through SecureUtils. Only if encryption succeeds
 * does it move the record from DownloadService's shared downloadQueue to downloadedList, drop its
 * controller and delete the plain file. A request failure or an encryption failure sets status 3
 * and posts a DownloadEvent with code 1 on EventBus. The listener has to be set before the request
 * starts if it is to receive onPreStart.
 */
package com.sylefen.saas_reconfiguration.modules.download;

import android.util.Log;

import com.lidroid.xutils.exception.DbException;
import com.sylefen.saas_reconfiguration.commonUtils.DBUtil;
import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;
import com.sylefen.saas_reconfiguration.commonUtils.secure.EncryptFileAsyncTask;
import com.sylefen.saas_reconfiguration.commonUtils.secure.SecureUtils;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.kymjs.kjframe.http.HttpCallBack;

public class DownloadCallback extends HttpCallBack
{
	private DownloadInfo mInfo;
	public UIUpdateListener mListener;
	/**
	 * Counts onLoading calls so that only a sample of them write progress to the database.
	 */
	public int _count=0;
	
	public DownloadCallback(DownloadInfo mInfo)
	{
		super();
		this.mInfo=mInfo;
	}
	
	@Override
	public void onPreStart() {
		super.onPreStart();
		if(mListener!=null)
		{
			mListener.onPreStart();
		}
	}

	@Override
	public void onLoading(long count, long current)
	{
		super.onLoading(count, current);
		// The post-increment makes calls 1, 51, 101 and so on persist (counter values 0, 50, 100).
		// For example, current 5000 of count 20000 stores progress 25.0. The else branch makes
		// sure the final 100% callback is still saved when it falls between samples.
		if(_count++%50==0)
		{
			mInfo.setProgress(current*100f/count);
			mInfo.setCurrSize(current);
			mInfo.setFileSize(count);
			try
			{
				DBUtil.getDB().update(mInfo);
			} catch (DbException e)
			{
				e.printStackTrace();
			}
			if(mListener!=null)
			{
				mListener.onLoading(count, current);
			}
		}
		else if(current*100f/count>=100)
		{
			mInfo.setProgress(current*100f/count);
			mInfo.setCurrSize(current);
			mInfo.setFileSize(count);
			try
			{
				DBUtil.getDB().update(mInfo);
			} catch (DbException e)
			{
				e.printStackTrace();
			}
			if(mListener!=null)
			{
				mListener.onLoading(count, current);
			}
		}
	}

	@Override
	public void onSuccess(byte[] t)
	{
		super.onSuccess(t);
		Log.d("ddd-", "download finish");
		// The encrypted copy is written to the store path with its extension swapped for .schosec.
		// The queue bookkeeping is done only in the callback below.
		SecureUtils.encryptFileAsync(new File(mInfo.getStorePath()), DownloadUtils.getEncryptedFileFullPath(mInfo), new EncryptFileAsyncTask.EncryptCallback()
		{
			@Override
			public void onStart()
			{}
			
			@Override
			public void onProcessing(long progress, long percent)
			{}
			
			@Override
			public void onSuccess()
			{
				// Locks the same static lists that DownloadService reads, and moves the record
				// from pending to finished.
				synchronized (DownloadService.downloadQueue)
				{
					DownloadService.downloadQueue.remove(mInfo);
					Log.d("callback", "" + DownloadService.downloadQueue.size());
					DownloadService.downloadedList.add(mInfo);
				}
				synchronized (DownloadService.downloadControlers)
				{
					DownloadService.downloadControlers.remove(mInfo.getTag());
					Log.d("callback", "" + DownloadService.downloadControlers.size());
				}
				// The plain copy is deleted only after encryption has succeeded, so on failure it
				// stays on disk.
				FileUtils.deleteFile(mInfo.getStorePath());
				EventBus.getDefault().post(new DownloadEvent("下载完成", 0, mInfo.getTag()));
				if(mListener!=null)
				{
					mListener.onSuccess();
				}
				// Status 1 is set after the listener has run, and it reaches the database only
				// through the update in onFinish.
				mInfo.setStatus(1);
			}
			
			@Override
			public void onFailure(Exception e)
			{
				EventBus.getDefault().post(new DownloadEvent("下载失败", 1, mInfo.getTag()));
				// Unlike the request-failure path, this leaves the record in downloadQueue and
				// notifies neither the listener nor a toast.
				mInfo.setStatus(3);
				mInfo.setCurrSize(0);
				Log.d("ddd-", "加密失败");
			}
			
			@Override
			public void onFinish(boolean success, File resultFile)
			{
				try
				{
					// Persists whatever status and size the success or failure branch left on
					// mInfo.
					DBUtil.getDB().update(mInfo);
				} catch (DbException e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onFailure(int errorNo, String strMsg)
	{
		super.onFailure(errorNo, strMsg);
		// Status 3 is the same failed value the encryption-failure path uses.
		mInfo.setStatus(3);
		try
		{
			DBUtil.getDB().update(mInfo);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		EventBus.getDefault().post(new DownloadEvent("下载失败", 1, mInfo.getTag()));
		if(mListener!=null)
		{
			mListener.onFailure(errorNo, strMsg);
		}
		Log.d("ddd-", errorNo+":"+strMsg);
		ToastUtils.showToast(SaasApplication._app, "下载失败");
	}

	@Override
	public void onFinish()
	{
		super.onFinish();
		if(mListener!=null)
		{
			mListener.onFinish();
		}
		Log.d("ddd-", "request finish");
	}

	public UIUpdateListener getmListener()
	{
		return mListener;
	}

	public void setmListener(UIUpdateListener mListener)
	{
		this.mListener = mListener;
	}

	public interface UIUpdateListener
	{
		void onPreStart();

		void onLoading(long count, long current);

		void onSuccess();

		void onFailure(int errorNo, String strMsg);

		void onFinish();
	}
}
