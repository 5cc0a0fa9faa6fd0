/*
 * Lets the user browse local image directories in a grid, pick pictures and post the chosen paths
 * on EventBus. initWidget first builds the directory list through setPicDirectoryData, then init
 * sets up the popup, picks a starting directory and wires the grid adapter. The selectedPicUrlList
 * read from the intent is handed to GalleryAdapter as the same instance, so the grid checks its
 * boxes against the live selection. Each multi-select pick adds a thumbnail to the bottom strip,
 * tagged with its path so it can be found and removed later. Confirming posts a SelectedItemsEvent
 * and finishes.
 */
package com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ScreenUtils;
import com.sylefen.saas_reconfiguration.commonUtils.album.FileTraversal;
import com.sylefen.saas_reconfiguration.commonUtils.album.ImgCallBack;
import com.sylefen.saas_reconfiguration.commonUtils.album.Util;
import com.sylefen.saas_reconfiguration.commonUtils.album.picDirectoryListAdapter;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;

import de.greenrobot.event.EventBus;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 图库选图
 *
 */
public class GalleryActivity extends SchoActivity implements
        View.OnClickListener {
    @BindView(id = R.id.normal_head)
    private NormalHeader head;
    @BindView(id = R.id.photogrally_bottom_layout)
    private RelativeLayout bottomLayout; // 底部布局
    @BindView(id = R.id.photogrally_selected_layout)
    private LinearLayout selectedLayout; // 已选照片的缩略图
    @BindView(click = true, id = R.id.photogrally_pic_type)
    private Button showPicDirectoryListButton; // 图片类型

    @BindView(id = R.id.photogrally_chose)
    private Button picSelectedButton; // 已选照片数量

    private View picDirectoryPopupLayout; // 相册列表

    private ListView picDirectoryListView; // 相册列表

    private PopupWindow picDirectoryPopupWindow; // 相册列表

    private picDirectoryListAdapter picDirectoryListAdapter; // 相册列表

    @BindView(id = R.id.photogrally_gridview)
    private GridView currentPicGridView; // 当前展示的图片列表

    /**
     * Grid adapter that shares selectedPicUrlList and delayLoaderUtil with this activity.
     */
    private GalleryAdapter currentPicGridAdapter;

    private Util util;
    /**
     * Entry i here and entry i of picDirectoryList describe the same directory, because
     * setPicDirectoryData builds one map per FileTraversal in the same order.
     */
    private List<FileTraversal> localList;
    private List<HashMap<String, String>> picDirectoryList;

    private List<String> selectedPicUrlList = new ArrayList<String>();
    private List<String> currentPicList = new ArrayList<String>();

    /**
     * Sent back in the posted event so the receiver can match the selection to its caller.
     */
    private String targetId = "0";
    public static final String DEFAULT_COMMENT_WIDGET_TARGETID = "default_commentwidget_targetid";

    private DelayLoaderUtil delayLoaderUtil;
    /**
     * Upper limit on picks; a value of 1 switches the item click handler to single-select.
     */
    private int maxNum;

    private HashMap<Integer, ImageView> hashImage;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_imgs);
    }

    @Override
    public void initData() {
        super.initData();
        // Defaults to 5 when the caller passes no limit.
        maxNum = getIntent().getIntExtra("maxNum", 5);
        selectedPicUrlList = getIntent().getStringArrayListExtra("selectedPicUrlList");
        // Drops the first entry equal to "add", so it is neither counted against maxNum nor
        // returned.
        selectedPicUrlList.remove("add");
        targetId = getIntent().getStringExtra("targetId");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        head.initView(R.drawable.form_back, getString(R.string.imgs_title), getString(R.string.confirm), new NormalHeader.HeaderListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
                // The event constructor copies the list, so later changes here do not alter what
                // subscribers receive.
                EventBus.getDefault().post(new SelectedItemsEvent(targetId, selectedPicUrlList, SelectedItemsEvent.ItemType.pic));
                finish();
            }
        });
        // Order matters: init builds the popup around picDirectoryListAdapter, which
        // setPicDirectoryData creates.
        setPicDirectoryData();
        init();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.photogrally_pic_type:
                int[] location = new int[2];
                bottomLayout.getLocationOnScreen(location);
                // The popup fills the screen minus the bottom bar and the status bar, e.g. 1920 -
                // 120 - 60 gives 1740 pixels.
                picDirectoryPopupWindow.setHeight(ScreenUtils.getScreenHeight(_context) - bottomLayout.getHeight() - ScreenUtils.getStatusHeight(_context));
                picDirectoryPopupWindow.showAtLocation(bottomLayout, 0, location[0], -bottomLayout.getHeight() - ScreenUtils.getStatusHeight(_context));
                break;
        }
    }

    private void init() {
        initPicDirectoryPopupWindow();

        // Starts in the first directory named "camera" (case-insensitive), else in the first
        // directory. For [DCIM, Camera], i=0 falls back to DCIM and i=1 matches, so Camera becomes
        // current, entry 0 is marked "0" and entry 1 is marked "1". With no directories the grid
        // starts empty.
        int localListSize = localList == null ? 0 : localList.size();
        if (localListSize > 0) {
            int i = 0;
            while (i < localListSize) {
                if (picDirectoryList.get(i).get("filename").toLowerCase().equals("camera")) {
                    currentPicList = (ArrayList<String>) localList.get(i).filecontent;
                    showPicDirectoryListButton.setText(picDirectoryList.get(i).get("filename"));
                    // setPicDirectoryData marked entry 0 as current, so that mark is cleared when
                    // another directory wins.
                    picDirectoryList.get(0).put("current", "0");
                    picDirectoryList.get(i).put("current", "1");
                    picDirectoryListAdapter.notifyDataSetChanged();
                    break;
                } else {
                    currentPicList = (ArrayList<String>) localList.get(0).filecontent;
                    showPicDirectoryListButton.setText(picDirectoryList.get(0).get("filename"));
                }
                i++;
            }
        }

        delayLoaderUtil = new DelayLoaderUtil();
        currentPicGridAdapter = new GalleryAdapter(this, delayLoaderUtil);
        currentPicGridAdapter.setData(currentPicList);
        // Same list instance as the activity's, so selections made in the click handler show up as
        // checked cells.
        currentPicGridAdapter.setSelectedPicUrlList((ArrayList<String>) selectedPicUrlList);
        currentPicGridAdapter.setClickListener(onItemClickClass);
        currentPicGridView.setAdapter(currentPicGridAdapter);
        //滚动停止时才加载图片，防止oom
        currentPicGridView.setOnScrollListener(new MyOnScrollListener(delayLoaderUtil));

        picSelectedButton.setText(_context.getResources().getString(R.string.photogrally_chose_label_one) + selectedPicUrlList.size()
                + _context.getResources().getString(R.string.photogrally_chose_label_two));
        hashImage = new HashMap<Integer, ImageView>();
    }
    GalleryAdapter.OnItemClickClass onItemClickClass = new GalleryAdapter.OnItemClickClass() {
        //启动图片选择效果
        @Override
            public void OnItemClick(View v, int Position, CheckBox checkBox) {
            // Position indexes currentPicList, the directory now shown in the grid.
            String filapath = currentPicList.get(Position);
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
                selectedPicUrlList.remove(filapath);
                // Thumbnails carry their path as a tag (set in iconImage), so the matching one is
                // found and removed.
                selectedLayout.removeView(selectedLayout.findViewWithTag(filapath));
            } else {
                // Single-select: the new pick replaces the old one, and the grid is redrawn so the
                // previously checked cell unchecks. No thumbnail is added in this mode.
                if (maxNum == 1) {
                    checkBox.setChecked(true);
                    selectedPicUrlList.clear();
                    selectedPicUrlList.add(filapath);
                    currentPicGridAdapter.notifyDataSetChanged();
                } else {
                    // With maxNum 5 and 5 already picked, a sixth tap only shows a toast and the
                    // box stays unchecked.
                    if (selectedPicUrlList.size() >= maxNum) {
                        showToast("最多选择" + maxNum + "张");
                    } else {
                        try {
                            checkBox.setChecked(true);
                            ImageView imageView = iconImage(filapath, Position, checkBox);
                            // The path is added only together with its thumbnail, keeping the list
                            // and the strip in step.
                            if (imageView != null) {
                                hashImage.put(Position, imageView);
                                selectedLayout.addView(imageView);
                                selectedPicUrlList.add(filapath);
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The count label is rebuilt after every branch, including the rejected one.
            picSelectedButton.setText(_context.getResources().getString(R.string.photogrally_chose_label_one) + selectedPicUrlList.size() + _context.getResources().getString(R.string.photogrally_chose_label_two));
        }
    };

    /**
     * 加载图片并控制大小
     */
    public ImageView iconImage(String filepath, int index, CheckBox checkBox) throws FileNotFoundException {
        // Builds a square thumbnail 10 pixels smaller than the bottom bar's measured height, e.g.
        // 110 gives 100 by 100. The bar must already be laid out.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bottomLayout.getMeasuredHeight() - 10, bottomLayout.getMeasuredHeight() - 10);
        //初始化一个ImageView
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(params);
        imageView.setBackgroundResource(R.drawable.imgbg);
        imageView.setAlpha(1f);
        // ImgOnclick and the grid click handler rely on this tag to find and remove this view on
        // deselection.
        imageView.setTag(filepath);
        // The bitmap arrives later through imgCallBack; until then the background resource shows.
        util.imgExcute(imageView, imgCallBack, filepath);
        // Tapping the thumbnail deselects its picture.
        imageView.setOnClickListener(new ImgOnclick(filepath, checkBox));
        return imageView;
    }
    ImgCallBack imgCallBack = new ImgCallBack() {
        @Override
        public void resultImgCall(ImageView imageView, Bitmap bitmap) {
            imageView.setImageBitmap(bitmap);
        }
    };
    /**
     * Deselects one picture, drops its thumbnail and refreshes the count label. It does not touch
     * hashImage.
     */
    class ImgOnclick implements View.OnClickListener {
        public ImgOnclick(String filepath, CheckBox checkBox) {
            this.filepath = filepath;
            this.checkBox = checkBox;
        }

        String filepath;
        CheckBox checkBox;

        @Override
        public void onClick(View v) {
            checkBox.setChecked(false);
            selectedPicUrlList.remove(filepath);
            selectedLayout.removeView(v);
            picSelectedButton.setText(_context.getResources().getString(R.string.photogrally_chose_label_one) + selectedPicUrlList.size() + _context.getResources().getString(R.string.photogrally_chose_label_two));
        }
    }

    private void initPicDirectoryPopupWindow() {
        // Needs picDirectoryListAdapter already built by setPicDirectoryData.
        picDirectoryPopupLayout = LayoutInflater.from(this).inflate(R.layout.pic_directory_popup_layout, null);
        picDirectoryListView = (ListView) picDirectoryPopupLayout.findViewById(R.id.img_file_list);
        picDirectoryListView.setAdapter(picDirectoryListAdapter);

        picDirectoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped directory as current and switches the grid to it. The
                // adapter then redraws the markers and the popup closes.
                for (int i = 0; i < picDirectoryList.size(); i++) {
                    if (i == position) {
                        picDirectoryList.get(i).put("current", "1");

                        changeUI(i);
                    } else {
                        picDirectoryList.get(i).put("current", "0");
                    }
                }

                picDirectoryListAdapter.notifyDataSetChanged();
                picDirectoryPopupWindow.dismiss();
            }
        });

        picDirectoryPopupWindow = new PopupWindow(picDirectoryPopupLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The background drawable, together with outside touch, lets taps outside the popup
        // dismiss it.
        picDirectoryPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        picDirectoryPopupWindow.setOutsideTouchable(true);
        picDirectoryPopupWindow.setFocusable(true);
    }

    private void changeUI(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                showPicDirectoryListButton.setText((String) picDirectoryList.get(position).get("filename"));
                // setData also clears the position-keyed bitmap cache, since the positions now
                // point to other files.
                currentPicList = (ArrayList<String>) localList.get(position).filecontent;
                currentPicGridAdapter.setData(currentPicList);
                currentPicGridAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Loads the directories through Util and turns each FileTraversal into a map of display
     * strings for the popup adapter.
     */
    private void setPicDirectoryData() {
        util = new Util(this);
        localList = util.LocalImgFileList();
        picDirectoryList = new ArrayList<HashMap<String, String>>();
        if (localList != null) {
            for (int i = 0; i < localList.size(); i++) {
                FileTraversal fileTraversal = (FileTraversal) localList.get(i);

                HashMap<String, String> map = new HashMap<String, String>();
                // Count label such as "12张"; imgpath is the directory's first file, used as its
                // cover.
                map.put("filecount", fileTraversal.filecontent.size() + "张");
                map.put("imgpath", fileTraversal.filecontent.get(0) == null ? null : fileTraversal.filecontent.get(0));
                map.put("filename", fileTraversal.filename);

                // The first directory starts as current; init may move the marker.
                if (i == 0) {
                    map.put("current", "1");
                } else {
                    map.put("current", "0");
                }

                picDirectoryList.add(map);
            }

        }

        // Built even when localList is null, in which case it holds an empty list.
        picDirectoryListAdapter = new picDirectoryListAdapter(this);
        picDirectoryListAdapter.setData(picDirectoryList);
    }

    /**
     * Tracks the visible range of the grid and tells the loader whether the grid is moving.
     */
    class MyOnScrollListener implements AbsListView.OnScrollListener {
        DelayLoaderUtil mUtil;
        int end = 0;
        int begin = 0;

        public MyOnScrollListener(DelayLoaderUtil util) {
            this.mUtil = util;
        }

		@Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                // Once scrolling stops, only the cells now on screen are loaded.
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    mUtil.setScroll(false);
                    mUtil.executeTask(begin, end);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    // Any movement flags the loader as scrolling.
                    mUtil.setScroll(true);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    mUtil.setScroll(true);
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem
                , int visibleItemCount, int totalItemCount) {
            // The last visible index is inclusive: first item 12 with 9 visible gives begin 12 and
            // end 20.
            this.begin = firstVisibleItem;
            this.end = firstVisibleItem+visibleItemCount-1;
        }
    }

}
