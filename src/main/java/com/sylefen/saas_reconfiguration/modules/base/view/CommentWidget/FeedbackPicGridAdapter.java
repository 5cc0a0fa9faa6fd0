/*
 * Grid adapter that shows picture paths as square thumbnails a quarter of the screen wide, with a
 * final "add" entry drawn as an add icon. Thumbnails load through Util, and each result is cached
 * in an array indexed by position so later binds reuse it. A null result marks the adapter as
 * having a compression error. setData must be called before any view is bound, because it creates
 * the cache array.
 */
package com.sylefen.saas_reconfiguration.modules.base.view.CommentWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ScreenUtils;
import com.sylefen.saas_reconfiguration.commonUtils.album.ImgCallBack;
import com.sylefen.saas_reconfiguration.commonUtils.album.Util;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;

import java.util.List;

public class FeedbackPicGridAdapter extends SchoBaseAdapter<String> {

    /**
     * Quarter of the screen width: the cell width before the image's horizontal margins are taken
     * off.
     */
    private int newWidth;
    private Util util;
    private Bitmap[] bitmaps;// 保存上面已经解析过的图片

    /**
     * 压缩出错标记之。 由于图片列表是动态生成的，这个标记保存该listview有没有压缩出错的图片
     */
    private boolean isPicCompressInError = false;

    public FeedbackPicGridAdapter(Context context) {
        super(context);
        this.util = new Util(mContext);
        newWidth = ScreenUtils.getScreenWidth(mContext) / 4;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String url = getItem(position);
        // A new view is inflated on every call, and convertView is never reused.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.feedback_pic_layout, null);
        ImageView iv = (ImageView) convertView.findViewById(R.id.feedback_pic_layout_image);
        convertView.setTag(iv);

        ViewGroup.MarginLayoutParams para = (ViewGroup.MarginLayoutParams) iv.getLayoutParams();
        // Keeps the cell square: a 1080-pixel screen gives newWidth 270, and margins of 5 on each
        // side leave 260 by 260.
        para.width = newWidth - para.leftMargin - para.rightMargin;
        para.height = para.width;
        iv.setLayoutParams(para);

        Log.i("feed", "" + url);

        // The "add" entry counts only at the last position.
        if (position == mItemList.size() - 1 && url.equals("add")) {// 为最后一项那就是增加项目
            iv.setImageResource(R.drawable.icon_addpic_unfocused);
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            if (null == bitmaps[position]) {
                util.imgExcute(iv, new ImgCallBackListener(position), url);
            } else {
                iv.setImageBitmap(bitmaps[position]);
            }
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        return convertView;
    }

    @Override
    public void setData(List list) {
        this.mItemList = list;
        // The cache is sized to the new list and starts empty, so earlier bitmaps are dropped.
        bitmaps = new Bitmap[mItemList.size()];
        isPicCompressInError = false;
        notifyDataSetChanged();
    }

    public boolean isAnyPicCompressInError() {
        return isPicCompressInError;
    }

    public class ImgCallBackListener implements ImgCallBack {
        int num;

        public ImgCallBackListener(int num) {
            this.num = num;
        }

        @Override
        public void resultImgCall(ImageView iv, Bitmap bm) {
            // Ignores a result whose index lies past the current cache, as after setData shrank
            // the list.
            if (num < bitmaps.length) {
                bitmaps[num] = bm;
                if (null != bm) {
                    iv.setImageBitmap(bm);
                } else {
                    // A null bitmap counts as a compression failure. The flag stays set until
                    // setData is called again.
                    isPicCompressInError = true;
                    iv.setImageResource(R.drawable.pic_compress_error);
                }
            }
        }
    }
}
