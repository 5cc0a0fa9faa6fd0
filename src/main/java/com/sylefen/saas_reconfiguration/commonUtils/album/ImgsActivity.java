/*
 * Lets the user pick up to maxNum pictures from local albums and hands the chosen paths back
 * through EventBus. The intent supplies the limit and the paths already chosen.
 * setPicDirectoryData builds one map per album, init shows the album named camera (else the
 * first), and a popup list switches albums. The activity and the grid adapter share one
 * selectedPicUrlList object, so each tap on a grid cell or on a bottom-strip thumbnail updates the
 * checkbox, the list, the strip and the count label together. Confirm posts a SelectedPicsEvent
 * and closes; back closes without posting.
 */
package com.sylefen.saas_reconfiguration.commonUtils.album;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;

import de.greenrobot.event.EventBus;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 图片列表Activity
 */
@SuppressWarnings("unchecked")
public class ImgsActivity extends SchoActivity implements View.OnClickListener {
    @BindView(id = R.id.normal_head)
    private NormalHeader head;
    @BindView(id = R.id.photogrally_chose, click = false)
    private Button picSelectedButton;
    @BindView(id = R.id.photogrally_pic_type, click = true)
    private Button showPicDirectoryListButton;
    private View picDirectoryPopupLayout;//选择相册的PopupWindow
    private PopupWindow picDirectoryPopupWindow;
    private ListView picDirectoryListView;
    private picDirectoryListAdapter picDirectoryListAdapter;
    private List<HashMap<String, String>> picDirectoryList;
    private CurrentPicGridAdapter currentPicGridAdapter;
    @BindView(id = R.id.photogrally_bottom_layout)
    private RelativeLayout bottomLayout;
    @BindView(id = R.id.photogrally_selected_layout)
    private LinearLayout selectedLayout;
    private Util util;
    /**
     * Parallel to picDirectoryList: index i in both describes the same album.
     */
    private List<FileTraversal> localList;
    /**
     * Replaced in initData by the intent's list; this same object is later given to the adapter
     * and to the event.
     */
    private List<String> selectedPicUrlList = new ArrayList<String>();
    private List<String> currentPicList = new ArrayList<String>();
    @BindView(id = R.id.photogrally_gridview, click = false)
    private GridView currentPicGridView;
    private int maxNum;
    /**
     * Maps a grid position to the thumbnail built for it.
     */
    private HashMap<Integer, ImageView> hashImage;


    @Override
    public void setRootView() {
        setContentView(R.layout.act_imgs);
    }

    @SuppressWarnings({"deprecation", "unchecked"})
    @Override
    public void initData() {
        super.initData();
        // Defaults to five when the caller passes no limit.
        maxNum = getIntent().getIntExtra("maxNum", 5);
        selectedPicUrlList = getIntent().getStringArrayListExtra("selectedPicUrlList");
        // Drops an entry named "add", so it neither counts toward maxNum nor comes back in the
        // event.
        selectedPicUrlList.remove("add");
    }

    @Override
    public void initWidget() {
        super.initWidget();

        head.initView(R.drawable.form_back, getString(R.string.imgs_title), getString(R.string.confirm),
                new NormalHeader.HeaderListener() {
                    @Override
                    public void onLeftClick(View view) {
                        finish();
                    }

                    @Override
                    public void onRightClick(View view) {
                        // The event wraps this live list; its getList hands receivers a copy.
                        EventBus.getDefault().post(new SelectedPicsEvent(selectedPicUrlList));
                        finish();
                    }
                });
        // Must run before init, which reads localList and picDirectoryList and gives the directory
        // adapter to the popup's ListView.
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
                // The y offset is the same sum negated, −180 in that example, and x is taken from
                // the bottom bar's screen position.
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
                // Comparison ignores case, so "Camera" also matches; until a match is found, the
                // else branch keeps the first album as the default.
                if (picDirectoryList.get(i).get("filename").toLowerCase().equals("camera")) {
                    currentPicList = (ArrayList<String>) (localList.get(i).filecontent);
                    showPicDirectoryListButton.setText(picDirectoryList.get(i).get("filename"));

                    //改变状态
                    // Clears the default mark that setPicDirectoryData put on the first album.
                    picDirectoryList.get(0).put("current", "0");
                    picDirectoryList.get(i).put("current", "1");
                    picDirectoryListAdapter.notifyDataSetChanged();
                    break;
                } else {
                    currentPicList = (ArrayList<String>) (localList.get(0).filecontent);
                    showPicDirectoryListButton.setText(picDirectoryList.get(0).get("filename"));
                }

            }
        }
        currentPicGridAdapter = new CurrentPicGridAdapter(this);
        currentPicGridAdapter.setData(currentPicList);
        currentPicGridAdapter.setSelectedPicUrlList((ArrayList<String>) selectedPicUrlList);
        currentPicGridAdapter.setClickListener(onItemClickClass);
        currentPicGridView.setAdapter(currentPicGridAdapter);
        // The label is label_one, then the count, then label_two; the same string is rebuilt after
        // every selection change.
        picSelectedButton.setText(_context.getResources().getString(R.string.photogrally_chose_label_one)+selectedPicUrlList.size()+_context.getResources().getString(R.string.photogrally_chose_label_two));

        hashImage = new HashMap<Integer, ImageView>();
    }

    /**
     * 点击ImageItem被回调的接口
     */
    CurrentPicGridAdapter.OnItemClickClass onItemClickClass = new CurrentPicGridAdapter.OnItemClickClass() {

        @Override
        public void OnItemClick(View v, int Position, CheckBox checkBox) {
            // Position indexes the list now shown, which changeUI replaces when another album is
            // chosen.
            String filapath = currentPicList.get(Position);
            // The box's current state decides the direction: a checked box means this tap
            // deselects.
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
                selectedPicUrlList.remove(filapath);
                // findViewWithTag searches only the strip, so it finds the thumbnail tagged with
                // this path and not the grid cell that carries the same tag.
                selectedLayout.removeView(selectedLayout.findViewWithTag(filapath));
            } else {
                // With the default limit of 5, a sixth pick is refused and only the toast appears.
                if (selectedPicUrlList.size()>=maxNum) {
                    showToast("最多选择"+maxNum+"张");
                } else{
                    try {
                        // The box is checked before the thumbnail is built, and the path is added
                        // only when iconImage returns a view.
                        checkBox.setChecked(true);
                        //添加图片
                        ImageView imageView = iconImage(filapath, Position, checkBox);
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
            picSelectedButton.setText(_context.getResources().getString(R.string.photogrally_chose_label_one)+selectedPicUrlList.size()+_context.getResources().getString(R.string.photogrally_chose_label_two));
        }

    };

    /**
     * Tapping a thumbnail deselects its picture. It unchecks the grid box, removes the path and the
     * thumbnail, and updates the count.
     */
    class ImgOnclick implements View.OnClickListener {
        String filepath;
        CheckBox checkBox;

        public ImgOnclick(String filepath, CheckBox checkBox) {
            super();
            this.filepath = filepath;
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View arg0) {
            checkBox.setChecked(false);
            selectedPicUrlList.remove(filepath);
            selectedLayout.removeView(arg0);
            picSelectedButton.setText(_context.getResources().getString(R.string.photogrally_chose_label_one)+selectedPicUrlList.size()+_context.getResources().getString(R.string.photogrally_chose_label_two));

        }
    }

    public ImageView iconImage(String filepath, int i, CheckBox checkBox) throws FileNotFoundException {
        // Thumbnails are square and 10 pixels smaller than the bottom bar's measured height: a
        // 120-pixel bar gives 110×110.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bottomLayout.getMeasuredHeight() - 10, bottomLayout.getMeasuredHeight() - 10);
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(params);
        imageView.setBackgroundResource(R.drawable.imgbg);
        imageView.setAlpha(1.0f);
        // The path as tag lets the grid handler find and remove this thumbnail on deselect.
        imageView.setTag(filepath);
        util.imgExcute(imageView, imgCallBack, filepath);
        imageView.setOnClickListener(new ImgOnclick(filepath, checkBox));
        return imageView;
    }

    /**
     * Only shows the loaded bitmap; unlike the grid adapter's callback, it caches nothing.
     */
    ImgCallBack imgCallBack = new ImgCallBack() {

        @Override
        public void resultImgCall(ImageView imageView, Bitmap bitmap) {
            imageView.setImageBitmap(bitmap);
        }
    };

    private void initPicDirectoryPopupWindow() {
        LayoutInflater inflater = LayoutInflater.from(this);
        picDirectoryPopupLayout = inflater.inflate(R.layout.pic_directory_popup_layout, null);
        picDirectoryListView = (ListView) picDirectoryPopupLayout.findViewById(R.id.img_file_list);
        picDirectoryListView.setAdapter(picDirectoryListAdapter);
        picDirectoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //改变状态,改变当前GridView的图标
                for (int i = 0; i < picDirectoryList.size(); i++) {
                    // Every entry is rewritten, so afterwards only the tapped album is marked "1".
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
        // The final true makes the popup focusable; the empty background drawable and the
        // outside-touch flag below let a touch outside close it.
        picDirectoryPopupWindow = new PopupWindow(picDirectoryPopupLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        picDirectoryPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        picDirectoryPopupWindow.setOutsideTouchable(true);
        picDirectoryPopupWindow.setFocusable(true);
    }

    /**
     * 改变UI界面
     */
    private void changeUI(final int position) {
        // Called from the list's click handler, this already runs on the UI thread, so
        // runOnUiThread executes it immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //1.改变button的显示
                showPicDirectoryListButton.setText(picDirectoryList.get(position).get("filename"));
                // Uses the tapped directory index, relying on localList and picDirectoryList being
                // parallel.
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
                HashMap<String, String> map = new HashMap<String, String>();
                // For example, an album of 12 files is shown as "12张".
                map.put("filecount", f.filecontent.size() + "张");
                map.put("imgpath", f.filecontent.get(0) == null ? null : (String) f.filecontent.get(0));
                map.put("filename", f.filename);
                // The first album starts as current; init moves the mark if a camera album exists.
                if (i == 0) {
                    map.put("current", "1");
                } else {
                    map.put("current", "0");
                }
                picDirectoryList.add(map);
            }
        }
        picDirectoryListAdapter = new picDirectoryListAdapter(this);
        picDirectoryListAdapter.setData(picDirectoryList);
    }




}
