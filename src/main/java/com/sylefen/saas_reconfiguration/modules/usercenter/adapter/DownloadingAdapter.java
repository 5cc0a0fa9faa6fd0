/*
 * Lists unfinished downloads with a start/pause control, progress and sizes, and drives the
 * downloads held in DownloadService's shared static maps. Each bind looks up the row's controller
 * by its info tag. When a controller is found, its DownloadCallback gets a listener that pushes
 * progress onto the row, and the control pauses or resumes the download while saving the new
 * status through DBUtil. When there is no controller, or the status is 3, a RESTART_DOWNLOAD_TASK
 * message goes to the activity's service with mClient as replyTo, so the callback message reaches
 * mHandler and redraws the list.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.DBUtil;
import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.view.DownloadingStartPauseView;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.download.DownloadCallback;
import com.sylefen.saas_reconfiguration.modules.download.DownloadInfo;
import com.sylefen.saas_reconfiguration.modules.download.DownloadService;
import com.sylefen.saas_reconfiguration.modules.study.bean.CompyVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.DownloadMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.DownloadController;
import org.kymjs.kjframe.http.HttpCallBack;

public class DownloadingAdapter extends SchoBaseAdapter<DownloadInfo> {

	/**
	 * Owner of mService, the Messenger that restart requests are sent to; it must be connected
	 * before a row is clicked.
	 */
	DownloadMainActivity act;
	/**
	 * Wraps mHandler and is set as replyTo on restart requests, so the service's reply comes back
	 * to this adapter.
	 */
	Messenger mClient;

	/**
	 * Bound to the main looper so service replies refresh the list on the UI thread. Only
	 * RESTART_DOWNLOAD_TASK_CALLBACK is handled; other codes are ignored.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == DownloadService.RESTART_DOWNLOAD_TASK_CALLBACK) {
				Log.d("receive callback",
						DownloadService.downloadQueue.size() + ":" + DownloadService.downloadControlers.size());
				notifyDataSetChanged();
			}
		}
	};

	public DownloadingAdapter(Context context, DownloadMainActivity act) {
		super(context);
		this.act = act;
		mClient = new Messenger(mHandler);
	}

	@Override
	public void setData(List<DownloadInfo> list) {
		mItemList = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_downloading_item, null);
			vh.initView(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.setData(position);
		// Runs after setData on every call, so a recycled row gets a new click handler and
		// controller reference for its current item.
		vh.initProgressControler(position);
		return convertView;
	}

	class ViewHolder {
		/**
		 * Item and controller of the row as last bound; the click handler and the progress
		 * listener read these, so both follow the row when it is recycled.
		 */
		DownloadInfo dInfo;
		DownloadController dc;
		DownloadingStartPauseView progress;
		TextView tv_title;
		TextView tv_tag;
		TextView tv_columnName;
		TextView tv_fileSize;

		public void initView(View v) {
			progress = (DownloadingStartPauseView) v.findViewById(R.id.progress);
			tv_title = (TextView) v.findViewById(R.id.tv_title);
			tv_tag = (TextView) v.findViewById(R.id.tv_title1);
			tv_columnName = (TextView) v.findViewById(R.id.tv_course_mark);
			tv_fileSize = (TextView) v.findViewById(R.id.tv_file_length);
		}

		public void setData(int pos) {
			CourseVo course = getItem(pos).getCourse();
			if (course != null) {
				tv_title.setText(course.getTitle());

				// compyStr holds a JSON array that is parsed into CompyVo items; only the first
				// item's competency name is shown.
				ArrayList<CompyVo> tagList = (ArrayList<CompyVo>) JsonUtils.json2List(
						course.getCompyStr(), new TypeToken<List<CompyVo>>() {
						}.getType());
				if (tagList != null && tagList.size() > 0) {
					// 设置标签
					tv_tag.setVisibility(View.VISIBLE);
					tv_tag.setText(tagList.get(0).getCompetencyName());
				} else {
					tv_tag.setVisibility(View.GONE);
				}
				setColumnName(course.getColumnName());
			}
		}

		public void initProgressControler(int pos) {
			dInfo = getItem(pos);
			// The controller map is keyed by the info tag; a miss leaves dc null, and a click then
			// sends a restart request instead of pausing or resuming.
			dc = DownloadService.downloadControlers.get(dInfo.getTag());
			for (String c : DownloadService.downloadControlers.keySet()) {
				Log.i("dcs", c);
			}
			Log.i("dcs", "curr:" + dInfo.getTag());
			// Status 0 shows the start state, which the click handler treats as downloading;
			// status 2 and every other value show the pause state.
			switch (dInfo.getStatus()) {
			case 0:
				progress.setStartState();
				break;
			case 2:
				progress.setPauseState();
				break;
			default:
				progress.setPauseState();
				break;
			}
			// The stored progress is cast to int, dropping any fraction; the sizes are shown as
			// current/total, each formatted by FileUtils.
			progress.setProgress((int) dInfo.getProgress());
			tv_fileSize.setText(FileUtils.formatSize(dInfo.getCurrSize()) + "/"
					+ FileUtils.formatSize(dInfo.getFileSize()));
			if (dc != null) {
				DownloadCallback dCallback = null;
				// Only a callback of type DownloadCallback can carry the UI listener; with any
				// other type, the row changes only when it is rebound.
				HttpCallBack callback = dc.getRequest().getCallback();
				if (callback instanceof DownloadCallback) {
					dCallback = (DownloadCallback) callback;
				}
				if (dCallback != null) {
					Log.d("dCallback is not null", "!!!");
					// Captures the item this listener was made for, because the holder's dInfo
					// changes when the row is recycled.
					final DownloadInfo boundInfo = dInfo;
					dCallback.setmListener(new DownloadCallback.UIUpdateListener() {

						@Override
						public void onPreStart() {
						}

						// Progress arrives off the UI thread, so view updates are posted through
						// mContext, which must be an Activity for the cast to hold.
						@Override
						public void onLoading(final long count, final long current) {
							((Activity) mContext).runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// Drops updates once the row shows another item, so a running
									// download does not write into a recycled row.
									if (dInfo != boundInfo) {
										return;
									}
									// Percentage from bytes: for count 2000 and current 500,
									// 500*100/2000 gives 25; the long result is cast to int after
									// the division.
									progress.setProgress((int) (current * 100 / count));
									tv_fileSize.setText(FileUtils.formatSize(dInfo.getCurrSize()) + "/"
											+ FileUtils.formatSize(dInfo.getFileSize()));
									Log.d("run on ui", current * 100 / count + "????");

								}
							});
						}

						@Override
						public void onSuccess() {
						}

						@Override
						public void onFailure(int errorNo, String strMsg) {
						}

						@Override
						public void onFinish() {
						}
					});
				}
			}
			progress.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						// With no controller, the service is asked to recreate the task; its
						// RESTART_DOWNLOAD_TASK_CALLBACK reply redraws the list, so the next bind
						// can pick up a new controller.
						if (dc == null) {
							Log.d("onclick", "dc is null!!!!!!");
							Message msg = Message.obtain(null, DownloadService.RESTART_DOWNLOAD_TASK, dInfo);
							msg.replyTo = mClient;
							act.mService.send(msg);
						} else {
							switch (dInfo.getStatus()) {
							// Downloading to paused: the view, the controller and the stored
							// status change together, so the row and the saved record agree after
							// a redraw.
							case 0:
								Log.d("onclick", "downloading -> pause !!!!!!");
								progress.setPauseState();
								dc.pause();
								dInfo.setStatus(2);
								DBUtil.saveOrUpdate(dInfo);
								break;
							// Paused to downloading, the mirror of the case above.
							case 2:
								Log.d("onclick", "pause -> downloading !!!!!!");
								progress.setStartState();
								dc.resume();
								dInfo.setStatus(0);
								DBUtil.saveOrUpdate(dInfo);
								break;
							// Status 3 takes the same restart path as a missing controller.
							case 3:
								Message msg = Message.obtain(null, DownloadService.RESTART_DOWNLOAD_TASK, dInfo);
								msg.replyTo = mClient;
								act.mService.send(msg);
								break;
							default:
								break;
							}
						}
					} catch (RemoteException e) {
						// A failed send to the service is only printed; the row's state stays as
						// it was.
						e.printStackTrace();
					}

				}
			});

		}

		public void setColumnName(String columnName) {

			if (!TextUtils.isEmpty(columnName)) {
				tv_columnName.setVisibility(View.VISIBLE);
				// Each known column name gets a matching text colour and background; the yxg name
				// reuses the mhx style, and gkk and any unmatched name use the gsh style.
				if (columnName.equals(mContext.getResources().getString(R.string.study_courseAdapter_mhx))) {
					tv_columnName.setText(columnName);
					tv_columnName.setTextColor(mContext.getResources().getColor(R.color.mhx_color));
					tv_columnName.setBackgroundResource(R.drawable.mhx_shape);
				} else if (columnName.equals(mContext.getResources().getString(R.string.study_courseAdapter_gsh))) {
					tv_columnName.setText(columnName);
					tv_columnName.setTextColor(mContext.getResources().getColor(R.color.gsh_color));
					tv_columnName.setBackgroundResource(R.drawable.gsh_shape);
				} else if (columnName.equals(mContext.getResources().getString(R.string.study_courseAdapter_bbx))) {
					tv_columnName.setText(columnName);
					tv_columnName.setTextColor(mContext.getResources().getColor(R.color.bbx_color));
					tv_columnName.setBackgroundResource(R.drawable.bbx_shape);
				} else if (columnName.equals(mContext.getResources().getString(R.string.study_courseAdapter_ydh))) {
					tv_columnName.setText(columnName);
					tv_columnName.setTextColor(mContext.getResources().getColor(R.color.ydh_color));
					tv_columnName.setBackgroundResource(R.drawable.ydh_shape);
				} else if (columnName.equals(mContext.getResources().getString(R.string.study_courseAdapter_yxg))) {
					tv_columnName.setText(columnName);
					tv_columnName.setTextColor(mContext.getResources().getColor(R.color.mhx_color));
					tv_columnName.setBackgroundResource(R.drawable.mhx_shape);
				} else if (columnName.equals(mContext.getResources().getString(R.string.study_courseAdapter_gkk))) {
					tv_columnName.setText(columnName);
					tv_columnName.setTextColor(mContext.getResources().getColor(R.color.gsh_color));
					tv_columnName.setBackgroundResource(R.drawable.gsh_shape);
				} else {
					tv_columnName.setText(columnName);
					tv_columnName.setTextColor(mContext.getResources().getColor(R.color.gsh_color));
					tv_columnName.setBackgroundResource(R.drawable.gsh_shape);
				}
			} else {
				tv_columnName.setVisibility(View.GONE);
			}

		}

	}

}
