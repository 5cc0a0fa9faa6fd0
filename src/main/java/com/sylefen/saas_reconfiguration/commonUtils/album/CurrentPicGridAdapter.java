/*
 * Fills a photo grid with square cells a third of the screen wide, each holding an image and a
 * checkbox. getView sizes the image and checks the box when its path is in the selected list. It
 * then starts an asynchronous load through Util and attaches a click listener that passes the
 * position and checkbox to the registered OnItemClickClass. Loaded bitmaps land in a ten-slot
 * array that setData recreates, so setData has to run before any load completes. Mode 1 hides the
 * checkboxes.
 */
package com.sylefen.saas_reconfiguration.commonUtils.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ScreenUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前界面GridView
 *
 */
public class CurrentPicGridAdapter extends SchoBaseAdapter<String> {
    /**
     * Size of the bitmap ring; a position maps to slot position % 10.
     */
    private final int CACHE_SIZE = 10;//缓存图片数量
    /**
     * Recreated empty by each setData call and written by ImgClallBackLisner.
     */
    private Bitmap[] bitmaps;//图片缓存
    private Util util;
    /**
     * Holds the reference the caller passes in, not a copy, so the caller's later additions and
     * removals show up the next time a row is drawn.
     */
    private ArrayList<String> selectedPicUrlList = new ArrayList<String>();
    private OnItemClickClass onItemClickClass;
    private int oneThirdScreenWidth;
    private int mode = 0;
    //0为正常状态，1为单选状态

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 回调接口
     *
     */
    public interface OnItemClickClass {
        void OnItemClick(View v, int Position, CheckBox checkBox);
    }

    public CurrentPicGridAdapter(Context context) {
        super(context);
        util = new Util(mContext);
        // Integer division: a 1080-pixel-wide screen gives 360-pixel cells.
        oneThirdScreenWidth = ScreenUtils.getScreenWidth(mContext) / 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        String picUrl = getItem(position);
        // Only a freshly inflated row gets a new ViewHolder; a recycled row reuses the one stored
        // as its tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.current_pic_grid_item, null);
            holder = new ViewHolder();
            holder.picImageView = (ImageView) convertView
                    .findViewById(R.id.imgs_item_image);
            holder.chosed = (CheckBox) convertView
                    .findViewById(R.id.imgs_item_checkBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置imageview的大小
        ViewGroup.LayoutParams para = holder.picImageView.getLayoutParams();
        para.width = oneThirdScreenWidth;
        para.height = oneThirdScreenWidth;
        holder.picImageView.setLayoutParams(para);

        //设置checkbox是否被选择
        if (selectedPicUrlList.contains(picUrl)) {
            holder.chosed.setChecked(true);
        } else {
            holder.chosed.setChecked(false);
        }

        holder.picImageView.setTag(picUrl);
        // A new callback per row keeps this row's position, which picks the cache slot when the
        // bitmap arrives.
        util.imgExcute(holder.picImageView, new ImgClallBackLisner(position), picUrl);
        holder.picImageView.setOnClickListener(new OnPhotoClick(position, holder.chosed));

        //单选状态
        if (mode == 1) {
            holder.chosed.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView picImageView;
        CheckBox chosed;
    }

    public void setSelectedPicUrlList(ArrayList<String> selectedList) {
        this.selectedPicUrlList = selectedList;
    }

    /**
     * 点击事件
     *
     */
    class OnPhotoClick implements View.OnClickListener {
        int position;
        CheckBox checkBox;

        public OnPhotoClick(int position, CheckBox checkBox) {
            this.position = position;
            this.checkBox = checkBox;
        }


        @Override
        public void onClick(View v) {
            // Taps are dropped until setData has supplied a list and setClickListener has supplied
            // a listener.
            if (mItemList != null && onItemClickClass != null) {
                onItemClickClass.OnItemClick(v, position, checkBox);
            }
        }
    }

    public class ImgClallBackLisner implements ImgCallBack {
        int num;
        String tag;


        public ImgClallBackLisner(int num) {
            super();
            this.num = num;
            this.tag = tag;
        }

        @Override
        public void resultImgCall(ImageView imageView, Bitmap bitmap) {
            // Example: position 23 is stored in slot 3, overwriting whatever position 3 or 13 left
            // there.
            bitmaps[num % CACHE_SIZE] = bitmap;
            imageView.setImageBitmap(bitmap);
        }

    }

    public void setClickListener(OnItemClickClass onItemClickClass) {
        this.onItemClickClass = onItemClickClass;
    }

    @Override
    public void setData(List list) {
        // Replacing the data also discards every cached bitmap.
        this.mItemList = list;
        bitmaps = new Bitmap[CACHE_SIZE];
    }
}
