/*
 * Shows the shared DownloadService.downloadQueue of unfinished downloads and lets the user delete
 * one entry, clear the queue, or pause and resume all of it. Each entry's transfer is controlled
 * by a DownloadController looked up by the entry's tag in DownloadService.downloadControlers.
 * Resuming does not use the controllers; it sends RESTART_DOWNLOAD_TASK messages to the service
 * through the host DownloadMainActivity's mService. The pause/resume button label follows
 * DownloadService.isDownloading() and is recomputed on every DownloadEvent, which arrives through
 * EventBus only between onStart and onStop.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.DBUtil;
import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ScreenUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.SchoDialog;
import com.sylefen.saas_reconfiguration.modules.base.view.swipemenulistview.SwipeMenu;
import com.sylefen.saas_reconfiguration.modules.base.view.swipemenulistview.SwipeMenuCreator;
import com.sylefen.saas_reconfiguration.modules.base.view.swipemenulistview.SwipeMenuItem;
import com.sylefen.saas_reconfiguration.modules.base.view.swipemenulistview.SwipeMenuListView;
import com.sylefen.saas_reconfiguration.modules.download.DownloadEvent;
import com.sylefen.saas_reconfiguration.modules.download.DownloadInfo;
import com.sylefen.saas_reconfiguration.modules.download.DownloadService;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.DownloadMainActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.adapter.DownloadingAdapter;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.kymjs.kjframe.http.DownloadController;

public class DownloadingFragment extends Fragment implements View.OnClickListener {
    private         Context                 mContext;
    private         View                    view;
    private SwipeMenuListView       listView;
    private DownloadingAdapter adapter;
    private         Button                  btnDeleteAll;
    /**
     * Toggle button whose label refreshBTN sets from DownloadService.isDownloading(); the toggle
     * handler also sets it directly after each press.
     */
    private         Button                  btnPauseOrResume;

    private SwipeMenuCreator creator;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.frg_downloading, container, false);
        initView(view);
        return view;
    }

    public void initView(View v){
        listView = (SwipeMenuListView) v.findViewById(R.id.smlv_list);
        btnDeleteAll = (Button) v.findViewById(R.id.btn_delete_all);
        btnDeleteAll.setOnClickListener(this);
        btnPauseOrResume = (Button) v.findViewById(R.id.btn_pause_start_all);
        btnPauseOrResume.setOnClickListener(this);
        // Called right after the button is found and before the adapter is set, so the label is
        // correct on first display.
        refreshBTN();
        // The host activity is cast to DownloadMainActivity, so this fragment only works attached
        // there; any other host throws ClassCastException.
        adapter = new DownloadingAdapter(getContext(), (DownloadMainActivity) getActivity());
        listView.setAdapter(adapter);
        // The adapter reads the static downloadQueue, which the handlers below change in place
        // before notifyDataSetChanged.
        adapter.setData(DownloadService.downloadQueue);

        // Each row gets a single 50 dp delete item, so the click handler does not look at the
        // index argument.
        SwipeMenuCreator creator = new SwipeMenuCreator(){
            @Override
            public void create(SwipeMenu menu){
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                deleteItem.setBackground(R.color.background_red);
                deleteItem.setIcon(R.drawable.course_download_item_btn_delete);
                deleteItem.setWidth(ScreenUtils.dip2px(getContext(), 50));
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener(){
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index){
                // Holding the queue's monitor keeps the lookup by position and the later remove on
                // the same entry, for any code that locks the same list.
                synchronized (DownloadService.downloadQueue){//删除下载队列中的数据
                    DownloadInfo dInfo = DownloadService.downloadQueue.get(position);
                    DownloadController dc = DownloadService.downloadControlers.get(dInfo.getTag());

                    if(dInfo.getStatus() == 0 ){//下载中的任务先暂停
                        if( dc != null ){
                            dc.pause();
                        }
                    }
                    // The mapping is dropped whatever the status, so the map keeps no controller
                    // under the removed entry's tag.
                    DownloadService.downloadControlers.remove(dInfo.getTag());

                    //删除下载列表数据
                    FileUtils.deleteFile(new File(dInfo.getFolder()));
                    // Order is folder, then database record, then queue element; position still
                    // refers to dInfo because the queue is not changed in between.
                    DBUtil.deleteDownloadInfo(DownloadService.downloadQueue.get(position));
                    DownloadService.downloadQueue.remove(position);
                    adapter.notifyDataSetChanged();
                    return false;
                }
            }
        });
    }

    /**
     * refreshBTN runs before the type check so the label tracks every event; both event types then
     * only refresh the list.
     */
    public void onEventMainThread(DownloadEvent event){
        refreshBTN();
        if (event.getType() == 0) {//向downloadQueue添加
            adapter.notifyDataSetChanged();
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop(){
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.btn_delete_all://清空下载队列
                final SchoDialog confirm = new SchoDialog(getActivity(), 0, getString(R.string.download_tips), getString(R.string.download_dialog_tip), getString(R.string.download_dialog_confirm), getString(R.string.download_disagree));
                confirm.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // First pass: every entry gets status 2 in memory, but only entries with a
                        // controller are paused and have that status saved to the database.
                        for (DownloadInfo c : DownloadService.downloadQueue) {
                            c.setStatus(2);
                            DownloadController dc = DownloadService.downloadControlers.get(c.getTag());
                            if (dc != null) {
                                dc.pause();
                                Log.d("DownlaodService", "download is pause");
                                DBUtil.saveOrUpdate(c);
                            }
                        }
                        // Second pass deletes folders and database records; the queue is cleared
                        // only after both loops, so neither for-each sees the list change.
                        for (DownloadInfo c : DownloadService.downloadQueue) {
                            FileUtils.deleteFile(new File(c.getFolder()));
                            DBUtil.deleteDownloadInfo(c);
                        }
                        DownloadService.downloadQueue.clear();
                        adapter.notifyDataSetChanged();
                        confirm.dismiss();
                    }
                });
                confirm.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirm.dismiss();
                    }
                });
                confirm.show();
                break;
            case R.id.btn_pause_start_all:
                // This is a toggle. While the service reports downloading, every entry is set to
                // status 2 and paused. Otherwise each entry is sent to the service as a message
                // with what = RESTART_DOWNLOAD_TASK and obj = the DownloadInfo.
                if (DownloadService.isDownloading())//暂停全部
                {
                    // Entries without a controller still get status 2 in memory but are not
                    // written to the database.
                    for (DownloadInfo c : DownloadService.downloadQueue) {
                        c.setStatus(2);
                        DownloadController dc = DownloadService.downloadControlers.get(c.getTag());
                        if (dc != null) {
                            dc.pause();
                            DBUtil.saveOrUpdate(c);
                        }
                    }
                    btnPauseOrResume.setText(getText(R.string.download_begin_all));
                } else{     //开始全部
                    // Each send has its own try, so a RemoteException on one entry is printed and
                    // the loop goes on to the next.
                    for (DownloadInfo c : DownloadService.downloadQueue) {
                        try {
                            ((DownloadMainActivity)getActivity()).mService.send(Message.obtain(null, DownloadService.RESTART_DOWNLOAD_TASK, c));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    btnPauseOrResume.setText(getText(R.string.download_pause_all));
                }
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Needs btnPauseOrResume, which initView assigns, so it is called from initView after
     * findViewById and on each DownloadEvent.
     */
    public void refreshBTN() {
        if (DownloadService.isDownloading()) {//下载中
            btnPauseOrResume.setText(getText(R.string.download_pause_all));
        } else {
            btnPauseOrResume.setText(getText(R.string.download_begin_all));
        }
    }
}
