/*
 * Shows the same local-album browser as the multi-select screen, set up to pick one picture. The
 * grid adapter runs in mode 1 with checkboxes hidden, and the header gets no right-hand label.
 * setPicDirectoryData builds one map per album, init shows the camera album or else the first, and
 * the popup list switches the grid between albums. The grid click listener and both header
 * callbacks have empty bodies, and no selection list or event is kept here. Taps on pictures and
 * on the header therefore arrive but change no state.
 */
package com.sylefen.saas_reconfiguration.commonUtils.album;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ScreenUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 图片列表 单选activity
 *
 */
public class ImgsSingleSelectActivity extends SchoActivity implements View.OnClickListener{
    @BindView(id = R.id.normal_head)
    private NormalHeader head;
    @BindView(id = R.id.photogrally_chose,click = false)
    private Button picSelectedButton;
    @BindView(id = R.id.photogrally_pic_type,click = true)
    private Button showPicDirectoryListButton;
    private View picDirectoryPopupLayout;//选择相册的PopupWindow
    private PopupWindow picDirectoryPopupWindow;
    private ListView picDirectoryListView;
    private picDirectoryListAdapter picDirectoryListAdapter;
    private List<HashMap<String, String>> picDirectoryList;
    private CurrentPicGridAdapter currentPicGridAdapter;
    @BindView(id = R.id.photogrally_bottom_layout)
    private RelativeLayout bottomLayout;
    private Util util;
    private List<FileTraversal> localList;
    private List<String> currentPicList = new ArrayList<String>();
    @BindView(id = R.id.photogrally_gridview)
    private GridView currentPicGridView;


    @Override
    public void setRootView() {
        setContentView(R.layout.act_imgs);
        // @BindView fields are injected only after setRootView returns.
        head = (NormalHeader) findViewById(R.id.normal_head);
        // Passes 0 where the multi-select screen passes the confirm string, and both listener
        // bodies are empty.
        head.initView(R.drawable.form_back, getString(R.string.imgs_title), 0,
                new NormalHeader.HeaderListener() {
                    @Override
                    public void onLeftClick(View view) {
                    }

                    @Override
                    public void onRightClick(View view) {
                    }
                });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initWidget() {
        // Order matters: setPicDirectoryData creates the directory lists and adapter that init
        // reads.
        setPicDirectoryData();
        init();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.photogrally_pic_type:{
                int []location=new int[2];
                bottomLayout.getLocationOnScreen(location);
                int statusHeight = ScreenUtils.getStatusHeight(_context);
                // Height is the screen minus the status bar and the bottom bar: for example, 1920
                // − 60 − 120 = 1740.
                picDirectoryPopupWindow.setHeight(ScreenUtils
                        .getScreenHeight(_context)
                        - statusHeight-bottomLayout.getHeight());
                // The y offset is that sum negated (−180 in the example), and x comes from the
                // bottom bar's screen position.
                picDirectoryPopupWindow.showAtLocation(bottomLayout,
                        Gravity.NO_GRAVITY, location[0], -statusHeight-bottomLayout.getHeight());
            }

                break;
            default:
                break;
        }
    }

    /**
     * 初始化
     */
    private void init() {
        initPicDirectoryPopupWindow();
        int localListSize = localList == null ? 0 : localList.size();
        if (localListSize > 0) {
            for (int i = 0; i < localListSize; i++) {
                // Case-insensitive match; until one is found, each pass keeps the first album as
                // the default.
                if(picDirectoryList.get(i).get("filename").toLowerCase().equals("camera")){
                    currentPicList = (ArrayList<String>) (localList.get(i).filecontent);
                    showPicDirectoryListButton.setText(picDirectoryList.get(i).get("filename"));

                    //改变状态
                    // Clears the default mark that setPicDirectoryData put on the first album.
                    picDirectoryList.get(0).put("current", "0");
                    picDirectoryList.get(i).put("current", "1");
                    picDirectoryListAdapter.notifyDataSetChanged();
                    break;
                }else{
                    currentPicList = (ArrayList<String>) (localList.get(0).filecontent);
                    showPicDirectoryListButton.setText(picDirectoryList.get(0).get("filename"));
                }

            }
        }
        currentPicGridAdapter = new CurrentPicGridAdapter(this);
        // Set before setData and before the adapter is attached, so every row is drawn without its
        // checkbox.
        currentPicGridAdapter.setMode(1);
        currentPicGridAdapter.setData(currentPicList);
        // The registered listener's body is empty, so the adapter forwards taps to code that
        // records nothing.
        currentPicGridAdapter.setClickListener(onItemClickClass);
        currentPicGridView.setAdapter(currentPicGridAdapter);
    }

    /**
     * 点击ImageItem被回调的接口
     */
    CurrentPicGridAdapter.OnItemClickClass onItemClickClass = new CurrentPicGridAdapter.OnItemClickClass() {
        @Override
        public void OnItemClick(View v, int Position, CheckBox checkBox) {
        }
    };

    private void initPicDirectoryPopupWindow() {
        LayoutInflater inflater = LayoutInflater.from(this);
        picDirectoryPopupLayout = inflater.inflate(R.layout.pic_directory_popup_layout, null);
        picDirectoryListView = (ListView) picDirectoryPopupLayout.findViewById(R.id.img_file_list);
        picDirectoryListView.setAdapter(picDirectoryListAdapter);
        picDirectoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //改变状态,改变当前GridView的图标
                for(int i=0;i<picDirectoryList.size();i++){
                    // Every entry is rewritten, leaving only the tapped album marked "1"; changeUI
                    // then switches the grid to it.
                    if(i==position){
                        picDirectoryList.get(i).put("current", "1");
                        changeUI(i);
                    }else{
                        picDirectoryList.get(i).put("current", "0");
                    }
                }
                picDirectoryListAdapter.notifyDataSetChanged();
                picDirectoryPopupWindow.dismiss();
            }
        });
        // The final true makes the popup focusable; with the empty background drawable and outside
        // touch enabled, a touch outside closes it.
        picDirectoryPopupWindow = new PopupWindow(picDirectoryPopupLayout,ViewGroup.LayoutParams.MATCH_PARENT ,ViewGroup.LayoutParams.MATCH_PARENT , true);
        picDirectoryPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        picDirectoryPopupWindow.setOutsideTouchable(true);
        picDirectoryPopupWindow.setFocusable(true);
    }

    /**
     * 改变UI界面
     */
    private void changeUI(final int position){
        // From the list's click handler this is already on the UI thread, so runOnUiThread runs it
        // at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //1.改变button的显示
                showPicDirectoryListButton.setText(picDirectoryList.get(position).get("filename"));
                // Uses the tapped directory index, which works because localList and
                // picDirectoryList are filled in the same order.
                currentPicList = (ArrayList<String>) (localList.get(position).filecontent);

                //2.改变GridView的内容
                currentPicGridAdapter.setData(currentPicList);
                currentPicGridAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 本地文件路径
     */
    private void setPicDirectoryData() {
        util = new Util(this);
        localList = util.LocalImgFileList();
        picDirectoryList = new ArrayList<HashMap<String, String>>();
        if (localList != null) {
            for (int i = 0; i < localList.size(); i++) {
                FileTraversal f = localList.get(i);
                HashMap<String,String> map = new HashMap<String,String>();
                // For example, an album holding 12 files gets the count text "12张".
                map.put("filecount", f.filecontent.size()+"张");
                map.put("imgpath", f.filecontent.get(0)==null?null:(String)f.filecontent.get(0));
                map.put("filename", f.filename);
                // The first album starts as current; init moves the mark when a camera album
                // exists.
                if(i==0){
                    map.put("current", "1");
                }else{
                    map.put("current", "0");
                }
                picDirectoryList.add(map);
            }
        }
        picDirectoryListAdapter = new picDirectoryListAdapter(this);
        picDirectoryListAdapter.setData(picDirectoryList);
    }
}
