/*
 * Shows a directory's image paths in a square grid, each cell one third of the screen wide, with a
 * checkbox that reflects the shared selected list. Bitmaps are cached by position in
 * DelayLoaderUtil. A cell without a cached bitmap queues a load task, which the scroll listener in
 * GalleryActivity runs once scrolling stops. Taps on a picture go to OnItemClickClass, which
 * decides the selection. setData swaps the list and resets the cache.
 */
package com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ScreenUtils;
import com.sylefen.saas_reconfiguration.commonUtils.album.ImgCallBack;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片
 */

public class GalleryAdapter extends SchoBaseAdapter<String> {
    private ArrayList<String> selectedPicUrlList = new ArrayList<String>();
    /**
     * A value of 1 hides the cell checkboxes; the default 0 shows them.
     */
    private int mode = 0;
    private int oneThirdScreenWidth; // 1/3的屏幕宽度
    private OnItemClickClass onItemClickClass;
    private DelayLoaderUtil util;

    public interface OnItemClickClass {
        void OnItemClick(View v, int Position, CheckBox checkBox);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public GalleryAdapter(Context context, DelayLoaderUtil loaderUtil) {
        super(context);
        this.util = loaderUtil;
        oneThirdScreenWidth = ScreenUtils.getScreenWidth(mContext) / 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.d("getview", "" + position);
        String picUrl = getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.current_pic_grid_item, null);
            holder = new ViewHolder();
            holder.picImageView = (ImageView) convertView.findViewById(R.id.imgs_item_image);
            holder.chosed = (CheckBox) convertView.findViewById(R.id.imgs_item_checkBox);

            ViewGroup.LayoutParams para = holder.picImageView.getLayoutParams();
            para.width = oneThirdScreenWidth;
            para.height = oneThirdScreenWidth;
            holder.picImageView.setLayoutParams(para);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 防止复用
        holder.picImageView.setImageResource(R.drawable.imgbg);

        // 设置勾选
        if (selectedPicUrlList.contains(picUrl)) {
            holder.chosed.setChecked(true);
        } else {
            holder.chosed.setChecked(false);
        }

        // The path tag lets a finished load tell whether this view still shows the same file.
        holder.picImageView.setTag(picUrl);

        // A cached bitmap for this position is drawn at once; otherwise a load task is queued
        // under the position.
        if(util.getBitmap(position) != null){
            holder.picImageView.setImageBitmap(util.getBitmap(position));
        }else{
            util.addTask(position, new LoadBitampAsynK(holder.picImageView
                    , new ImgClallBackLisner(position, picUrl), picUrl));
        }

        holder.picImageView.setOnClickListener(new OnPhotoClick(position,holder.chosed));
        if(mode==1){
            holder.chosed.setVisibility(View.GONE);
        }
        return convertView;

    }

    public void setSelectedPicUrlList(ArrayList<String> selectedPicUrlList) {
        this.selectedPicUrlList = selectedPicUrlList;
    }

    public void setClickListener(OnItemClickClass onItemClickClass) {
        this.onItemClickClass = onItemClickClass;
    }

    class ViewHolder {
        ImageView picImageView;
        CheckBox chosed;
    }

    class OnPhotoClick implements View.OnClickListener {

        int position;
        CheckBox checkBox;

        public OnPhotoClick(int position,CheckBox checkBox) {
            this.position = position;
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until both data and a listener are set.
            if(null != mItemList && null!=onItemClickClass){
                onItemClickClass.OnItemClick(v,position,checkBox);
            }
        }
    }

    public class ImgClallBackLisner implements ImgCallBack {
        int num ;
        String tag;
        public ImgClallBackLisner(int num, String tag) {
            this.num = num;
            this.tag = tag;
        }

        @Override
        public void resultImgCall(ImageView imageView, Bitmap bitmap) {
            // Cached under the position even if the view has moved on, so the next getView can
            // reuse it.
            util.setmBitmap(num,bitmap);
            // A recycled view now tagged with another path keeps its new content, e.g. a view
            // reused from position 3 to position 20 ignores the bitmap for 3.
            if(tag.equals((String)imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void setData(List<String> list) {
        this.mItemList = list;
        // Cache keys are positions, so a new list makes every cached entry stale.
        util.resetBitmapCache();
    }
}
