/*
 * Shows a swipeable full-screen preview of the image paths passed in the launching intent and lets
 * the user delete the current image after confirming. initData reads the path list, the start
 * position and the target id. initWidget then calls init, which builds one page view per path on a
 * worker thread and sends a message so the handler gives the views to the pager and jumps to the
 * start position. Each deletion removes the same index from both views and list. On leaving, the
 * remaining list is posted on the default EventBus, tagged with targetId.
 */
package com.sylefen.saas_reconfiguration.commonUtils.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.core.SelectedItemsEvent;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.SchoDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.BindView;

public class ShowImageActivity extends SchoActivity {

    private static String TAG = "ShowImageActivity";

    @BindView(id = R.id.normal_head)
    private NormalHeader head;

    private myPagerView adapter;
    private ViewPager viewPager;
    private ArrayList<String> list = new ArrayList<String>();
    private int pos = 0;

    private ArrayList<View> views = new ArrayList<View>();

    private String targetId;

    /**
     * The handler belongs to the thread that creates the activity. The one message sent at the end
     * of init's loading thread is what triggers it, so views reaches the adapter only after every
     * page is built. Passing false jumps to the intent's index without animation.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter.setData(views);
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(pos, false);
        }
    };

    @Override
    public void setRootView() {
        setContentView(R.layout.act_show_image);
    }

    @Override
    public void initData() {
        // The picker's placeholder entry "add" is stripped so it never becomes a page, but
        // remove(Object) drops only its first occurrence. The loading loop in init also skips any
        // remaining "add" entries.
        list = getIntent().getExtras().getStringArrayList("list");
        if (list != null) {
            list.remove("add");
        }
        // pos defaults to the first page. targetId falls back to "0" so the event posted on exit
        // always carries an id.
        pos = getIntent().getIntExtra("pos", 0);
        targetId = getIntent().getStringExtra("targetId");
        if (TextUtils.isEmpty(targetId)) {
            targetId = "0";
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The left icon exits and returns the list. The right text button opens the confirmation
        // dialog before anything is deleted.
        head.initView(R.drawable.form_back, "", "删除", new NormalHeader.HeaderListener() {
            @Override
            public void onLeftClick(View view) {
                showImageFinish();
            }

            @Override
            public void onRightClick(View view) {
                dialog();
            }
        });
        init();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
    }

    private void deletePhoto() {
        // Nothing to delete until the handler has handed the built views to the adapter.
        if (adapter.getCount() == 0) {
            return;
        }
        // The pager index matches the index in both views and list because both hold the same
        // paths in the same order. Removing from both keeps later deletions aligned. For example,
        // list [a, b, c] with page 1 showing leaves [a, c].
        int currentItem = viewPager.getCurrentItem();
        views.remove(currentItem);
        list.remove(currentItem);
        // Deleting the last image closes the screen and posts the now empty list.
        if (views.size() == 0) {
            showImageFinish();
        }
        adapter.setData(views);
        adapter.notifyDataSetChanged();
    }

    private void dialog() {
        // Back-key and outside-touch cancelling are turned off, so only the two buttons close the
        // dialog. The dialog is not shown if the activity is already finishing.
        final SchoDialog dialog = new SchoDialog(_context, getString(R.string.enterprise_startExam_dialogTitle), "确定删除当前图片?", getString(R.string.confirm), getString(R.string.cancle));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOkListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deletePhoto();
                dialog.dismiss();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void init() {
        viewPager = (ViewPager) findViewById(R.id.image_pager);
        adapter = new myPagerView();
        viewPager.setAdapter(adapter);
        // Inflating and decoding run off the main thread. Remote http paths go to
        // ImageUtils.LoadImg, and local paths are downsampled by compressImageFromFile. Views are
        // appended in list order, so page i shows list entry i.
        new Thread(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).equals("add")) {
                        RelativeLayout view = (RelativeLayout) LayoutInflater.from(ShowImageActivity.this).inflate(R.layout.layout_big_image, null);
                        ImageView image = (ImageView) view.findViewById(R.id.show_big_image);
                        if (list.get(i).startsWith("http")) {
                            ImageUtils.LoadImg(image, list.get(i));
                        } else {
                            Bitmap bitmap = compressImageFromFile(list.get(i));
                            image.setImageBitmap(bitmap);
                        }
                        views.add(view);
                    }
                }
                mHandler.obtainMessage(0).sendToTarget();
            }
        }).start();
    }

    /**
     * Reads only the image bounds first, then picks an integer sample size by comparing the longer
     * side with an 800 by 480 target. For example, a 3000x2000 landscape file gives be =
     * (int)(3000/480) = 6, which decodes to about 500x333. A square image matches neither branch
     * and keeps be = 1.
     */
    private Bitmap compressImageFromFile(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        // In bounds-only mode, only outWidth and outHeight are filled in.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        float hh = 800f;
        float ww = 480f;
        int be = 1;
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;//设置采样率

        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;//该模式是默认的,可不设
        newOpts.inPurgeable = true;// 同时设置才会有效
        newOpts.inInputShareable = true;// 当系统内存不够时候图片自动被回收

        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return bitmap;
    }

    // ///////////退出卸载
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showImageFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts the current list, including any deletions, with targetId and the pic type before
     * finishing. Both the header's back icon and the back key lead here.
     */
    public void showImageFinish() {
        EventBus.getDefault().post(new SelectedItemsEvent(targetId, list, SelectedItemsEvent.ItemType.pic));
        ShowImageActivity.this.finish();
    }

    /**
     * The pages are the prebuilt views themselves. getItemPosition returning POSITION_NONE makes
     * notifyDataSetChanged drop and recreate every page, which lets a deleted page vanish and the
     * rest shift. The list starts empty, so getCount is 0 until the handler calls setData.
     */
    class myPagerView extends PagerAdapter {

        ArrayList<View> adapterView = new ArrayList<View>();

        public void setData(ArrayList<View> adapterView) {
            this.adapterView = adapterView;
        }

        @Override
        public int getCount() {
            return adapterView.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(adapterView.get(position));
            return adapterView.get(position);
        }

    }

}
