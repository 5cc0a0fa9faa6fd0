/*
 * Shows the list of image paths to upload, each cell a square sized from a quarter of the screen
 * width, with a trailing "add" entry drawn as an add-picture icon. setData swaps in the list and a
 * fresh bitmap cache with one slot per item. getView then either shows a cached bitmap or asks
 * Util to load the path. The ImgCallBackLisner callback fills that slot, so later redraws of the
 * position reuse the bitmap.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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

/**
 * 提交图片的列表，可动态添加要上传的图片
 *
 * */
public class PostQuestionAdapter extends SchoBaseAdapter<String> {
	
	private Util util = new Util(mContext);
	
	/**
	 * One slot per item, indexed by position, null until the loader's callback stores a result;
	 * recreated on every setData.
	 */
	private Bitmap [] bitmaps;
	
	private int newWidth;
	
	public PostQuestionAdapter(Context context)
	{
		super(context);
		// Cell width before margins, e.g. a 1080 px wide screen gives 270 px.
		newWidth = ScreenUtils.getScreenWidth(mContext) / 4;
	}
	
	@Override
	public void setData(List<String> data) 
	{
		mItemList = data;
		// A new array drops all cached bitmaps; setData must run before getView, which indexes
		// this array.
		bitmaps = new Bitmap[mItemList.size()];
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View view, ViewGroup viewgroup) 
	{
		String url	= getItem(position);
		
		// A new row is inflated on every call and the passed-in view is not reused.
		view		= LayoutInflater.from(mContext).inflate(R.layout.feedback_pic_layout, null);
		ImageView imageView	= (ImageView)view.findViewById(R.id.feedback_pic_layout_image);
		view.setTag(imageView);
		
		final ViewGroup.MarginLayoutParams para = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
		// Margins come out of the cell so image plus margins fits newWidth, e.g. 270 - 5 - 5 = 260
		// px, and the height matches for a square.
		para.width = newWidth - para.leftMargin - para.rightMargin;
		para.height = para.width;
		imageView.setLayoutParams(para);
		
		// Only the last item equal to "add" shows the add icon; "add" at any other position is
		// loaded like a path.
		if (position == mItemList.size() - 1 && url.equals("add")) 
		{
			imageView.setImageResource(R.drawable.icon_addpic_unfocused);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		else 
		{
			if(bitmaps[position] == null)
			{
				util.imgExcute(imageView, new ImgCallBackLisner(position), url);
			}
			else
			{
				imageView.setImageBitmap(bitmaps[position]);
			}
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		return view;
	}

	public class ImgCallBackLisner implements ImgCallBack
	{
		int num;
		/**
		 * Captures the array at construction, so a result arriving after setData replaced the
		 * array lands in the old array.
		 */
		Bitmap[] target = bitmaps;
		
		public ImgCallBackLisner(int n)
		{
			num = n;
		}

		@Override
		public void resultImgCall(ImageView imageView, Bitmap bitmap) {
			target[num] = bitmap;
			imageView.setImageBitmap(bitmap);
		}
		
	}
}
