/*
 * Lists finished downloads from the shared static DownloadService.downloadedList and lets the user
 * open, delete or clear them. Tapping a row checks whether the encrypted file from DownloadUtils
 * exists. If it does, CourseInfoActivity starts with the course id; if not, a bottom menu appears
 * whose second option deletes the entry. The swipe, menu and delete-all paths each remove the
 * entry's folder, its database record and the list element, then refresh the adapter. While
 * started, the fragment is subscribed to EventBus and refreshes the list on each DownloadEvent.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.DBUtil;
import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ScreenUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.SchoDialog;
import com.sylefen.saas_reconfiguration.modules.base.view.SimpleListMenu;
import com.sylefen.saas_reconfiguration.modules.base.view.swipemenulistview.SwipeMenu;
import com.sylefen.saas_reconfiguration.modules.base.view.swipemenulistview.SwipeMenuCreator;
import com.sylefen.saas_reconfiguration.modules.base.view.swipemenulistview.SwipeMenuItem;
import com.sylefen.saas_reconfiguration.modules.base.view.swipemenulistview.SwipeMenuListView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.download.DownloadEvent;
import com.sylefen.saas_reconfiguration.modules.download.DownloadInfo;
import com.sylefen.saas_reconfiguration.modules.download.DownloadService;
import com.sylefen.saas_reconfiguration.modules.download.DownloadUtils;
import com.sylefen.saas_reconfiguration.modules.usercenter.adapter.DownloadedAdapter;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Arrays;

public class DownloadedFragment extends Fragment implements View.OnClickListener {
    private Context                     mContext;
    private View                        view;
    private SwipeMenuListView           listView;
    private DownloadedAdapter           adapter;
    private Button                      btnDeleteAll;
    /**
     * Bottom menu for rows whose encrypted file is missing; it stays null until the first such tap
     * builds it, and that instance is reused afterwards.
     */
    private SimpleListMenu              reDownload;
    // 重新下载菜单当前对应的条目位置
    private int                         reDownloadPosition;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Captured once in onCreate; the row click handler uses it to start CourseInfoActivity and
        // to show toasts.
        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        view = inflater.inflate(R.layout.frg_downloaded, container, false);
        initView(view);
        return view;
    }

    private void initView(View v){
        listView = (SwipeMenuListView) v.findViewById(R.id.downloaded_list);
        btnDeleteAll = (Button) v.findViewById(R.id.btn_delete_all);
        btnDeleteAll.setOnClickListener(this);
        // The adapter is bound to DownloadService's static downloadedList, which the delete
        // handlers in this file change in place before calling notifyDataSetChanged.
        adapter = new DownloadedAdapter(getContext());
        listView.setAdapter(adapter);
        adapter.setData(DownloadService.downloadedList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id){
                // The row position indexes straight into downloadedList, so the adapter rows and
                // the shared list must stay in the same order.
                DownloadInfo temp = DownloadService.downloadedList.get(position);
                // A row whose encrypted file is still on disk opens the course; otherwise the
                // download counts as lost and the re-download menu is offered.
                if (FileUtils.isFileExists(DownloadUtils.getEncryptedFileFullPath(temp)))
                {
                    Intent intent = new Intent(mContext, CourseInfoActivity.class);
                    CourseVo course = DownloadService.downloadedList.get(position).getCourse();
                    // The course id string is parsed as an int and widened to long for the extra;
                    // a non-numeric id throws NumberFormatException here.
                    long courseid = Integer.parseInt(course.getCourseId());
                    intent.putExtra("courseid", courseid);
                    intent.putExtra("flag", "fromdownload");
                    intent.putExtra("position", position);
                    mContext.startActivity(intent);
                }
                else
                {
                    // Stored in a field because the menu listener is created only once and must
                    // act on the row tapped last, not the row that was current when the menu was
                    // built.
                    reDownloadPosition = position;
                    if (reDownload == null)
                    {
                        // Entries come from the download_redownload_menu string array; the
                        // listener below handles indexes 0 and 1 and does nothing for any other.
                        reDownload = new SimpleListMenu(getActivity(), Arrays.asList(getResources().getStringArray(R.array.download_redownload_menu)));
                        reDownload.setItemListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int pos, long id){
                                // Index 0 only shows a toast; no download is started.
                                if (pos == 0)
                                {
                                    /**
                                     * 重新下载
                                     */
                                    Toast.makeText(mContext,"功能未开放",Toast.LENGTH_SHORT).show();
                                }
                                else if (pos == 1)
                                {
                                    /**
                                     * 删除
                                     */
                                    DownloadInfo temp = DownloadService.downloadedList.get(reDownloadPosition);
                                    // Holds the shared list's monitor, the same lock the swipe
                                    // handler takes, while the folder, database record and list
                                    // element are removed in that order.
                                    synchronized (DownloadService.downloadedList)
                                    {
                                        FileUtils.deleteFile(new File(temp.getFolder()));
                                        DBUtil.deleteDownloadInfo(temp);
                                        DownloadService.downloadedList.remove(reDownloadPosition);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                        // The first tap shows the menu right after building it; later taps reuse
                        // the instance and show it only if it is not already on screen.
                        reDownload.showAtLocation(parent.getRootView(), Gravity.BOTTOM, 0, 0);
                    }
                    else if (!reDownload.isShowing())
                    {
                        reDownload.showAtLocation(parent.getRootView(), Gravity.BOTTOM, 0, 0);
                    }
                }
            }
        });

        // Each row gets a single red delete item 50 dp wide, converted to pixels for the current
        // screen density.
        SwipeMenuCreator creator = new SwipeMenuCreator()
        {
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
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index){
                // Swipe delete takes the same steps as the menu delete: folder, database record,
                // list element, then an adapter refresh.
                DownloadInfo temp = DownloadService.downloadedList.get(position);
                synchronized (DownloadService.downloadedList)
                {
                    FileUtils.deleteFile(new File(temp.getFolder()));
                    DBUtil.deleteDownloadInfo(temp);
                    DownloadService.downloadedList.remove(position);
                    adapter.notifyDataSetChanged();
                    return false;
                }
            }
        });
    }

    /**
     * EventBus calls this on the main thread while the fragment is registered; both event types
     * only refresh the list, because the adapter is bound to the shared list itself.
     */
    public void onEventMainThread(DownloadEvent event){
        if (event.getType() == 0)
        {//向downloadedQueue添加
            adapter.notifyDataSetChanged();
        }
        else
        {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        // Paired with the unregister in onStop, so DownloadEvents reach this fragment only between
        // onStart and onStop.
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
            case R.id.btn_delete_all:
                // Delete-all asks for confirmation first; nothing is removed unless the OK button
                // is pressed.
                final SchoDialog confirm = new SchoDialog(getActivity(), 0, getString(R.string.download_tips), getString(R.string.download_dialog_tip), getString(R.string.download_dialog_confirm), getString(R.string.download_disagree));
                confirm.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Folders and database records are deleted while iterating, and the list
                        // is cleared only after the loop, so the for-each never sees the list
                        // change.
                        for (DownloadInfo c : DownloadService.downloadedList)
                        {
                            FileUtils.deleteFile(new File(c.getFolder()));
                            DBUtil.deleteDownloadInfo(c);
                        }
                        DownloadService.downloadedList.clear();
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
            default:
                break;
        }
    }
}
