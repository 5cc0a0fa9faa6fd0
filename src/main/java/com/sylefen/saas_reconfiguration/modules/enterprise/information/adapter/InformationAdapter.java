/*
 * Binds a list of InformationVo items to ListView rows. getView inflates lv_information_item only
 * when no recycled row is available and keeps the looked-up child views in a ViewHolder stored as
 * the row's tag. changinfomation then fills the title and formatted publish time. It also shows up
 * to three thumbnails taken from the item's semicolon-separated url field, and a coloured badge
 * that tells news (objType 1) from announcements (objType 2). The list is held by reference, so
 * its owner changes it and calls notifyDataSetChanged to refresh the rows.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.information.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.enterprise.information.bean.InformationVo;

import java.util.List;

public class InformationAdapter extends BaseAdapter {
	private Context mContext;
	private String tag = "ConsultingNewsAdapter";
	private List<InformationVo> mConsulting;
	public InformationAdapter(Context ctx, List<InformationVo> list) {
		this.mContext = ctx;
		mConsulting = list;
	}

	@Override
	public int getCount() {
		return mConsulting.size();
	}

	@Override
	public Object getItem(int position) {
		return mConsulting.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The row id is just the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means nothing can be recycled, so the layout is inflated and its
		// children found once; recycled rows take the cached holder from their tag instead of
		// calling findViewById again.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_information_item, null);
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.iv_type=(TextView) convertView.findViewById(R.id.iv_type);
            viewHolder.iv_con1=(ImageView) convertView.findViewById(R.id.iv_con1);
			viewHolder.iv_con2=(ImageView) convertView.findViewById(R.id.iv_con2);
			viewHolder.iv_con3=(ImageView) convertView.findViewById(R.id.iv_con3);
			viewHolder.lv_iv=(LinearLayout) convertView.findViewById(R.id.lv_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		changinfomation(mConsulting.get(position),viewHolder);
		return convertView;
	}
	
	/**
	 * Caches one row's child views; iv_type holds a TextView used as the type badge.
	 */
	class ViewHolder{
		public TextView tv_title,tv_time,iv_type;
		public ImageView iv_con1;
		public ImageView iv_con2;
		public ImageView iv_con3;
		public LinearLayout lv_iv;
	}

	/**
	 * Without clearing all three image views first, a row with fewer urls would keep the previous
	 * item's thumbnails in its unused slots.
	 */
	private void changinfomation(InformationVo iv, ViewHolder viewHolder) {
					//复用视图时重置图片
					viewHolder.iv_con1.setImageDrawable(null);
					viewHolder.iv_con2.setImageDrawable(null);
					viewHolder.iv_con3.setImageDrawable(null);
					viewHolder.tv_title.setText(iv.getTitle());
					viewHolder.tv_time.setText(Utils.format(iv.getPublishTime()));
					int isImageOrVideo = iv.getType();
					int objType= iv.getObjType();//1是新闻，2是公告
					Log.i("wh", "consulting:"+iv);
					String url = iv.getUrl();
					Log.i("wh","url"+url);
							// Only a non-null, non-empty url shows the image strip. Every other
							// case, including both url==null branches below and an empty string,
							// ends in GONE.
							if(url!=null&&!"".equals(url)){
								viewHolder.lv_iv.setVisibility(View.VISIBLE);
								// Example: "a.jpg;b.jpg" gives two entries, filling iv_con1 and
								// iv_con2 and leaving iv_con3 cleared. With four or more entries,
								// only the first three are shown. Trailing empty parts are dropped
								// by split, so "a.jpg;" gives one entry. url2 ends up with the
								// same contents as url1.
								String url1[]= url.split(";");
								String url2[] = new String[url1.length];
								for(int i=0;i<url1.length;i++){
									url2[i]=url1[i];
								}
						                // Types 1, 2 and 3 run the same one/two/three-slot logic,
						                // and type 2 also refreshes the drawable state when it has
						                // a single image. Any other type with a url shows the
						                // strip but loads no images.
						                if(isImageOrVideo==1){
		                            		if(url2.length==1){
		            	                		ImageUtils.LoadImg(viewHolder.iv_con1,url2[0]);
								            		}else if (url2.length==2) {
		            	                			ImageUtils.LoadImg(viewHolder.iv_con1, url2[0]);
			                                    	ImageUtils.LoadImg(viewHolder.iv_con2, url2[1]);
												}else {
		                                    		 ImageUtils.LoadImg(viewHolder.iv_con1, url2[0]);
		                                    		 ImageUtils.LoadImg(viewHolder.iv_con2, url2[1]);
		                                    		 ImageUtils.LoadImg(viewHolder.iv_con3, url2[2]);
												}		
		            	        		}else if (isImageOrVideo==2) {
		            	        	   			if(url2.length==1){
		            	                		ImageUtils.LoadImg(viewHolder.iv_con1,url2[0]);
		            	                		viewHolder.iv_con1.refreshDrawableState();
		            				            		}else if (url2.length==2) {
		            	                    			ImageUtils.LoadImg(viewHolder.iv_con1, url2[0]);
		                                    	    	ImageUtils.LoadImg(viewHolder.iv_con2, url2[1]);
		            									}else {
		                                    		 ImageUtils.LoadImg(viewHolder.iv_con1, url2[0]);
		                                    		 ImageUtils.LoadImg(viewHolder.iv_con2, url2[1]);
		                                    		 ImageUtils.LoadImg(viewHolder.iv_con3, url2[2]);
		            									}
		            				    }else if(isImageOrVideo==3){
										if(url2.length==1){
											ImageUtils.LoadImg(viewHolder.iv_con1,url2[0]);
										}else if (url2.length==2) {
											ImageUtils.LoadImg(viewHolder.iv_con1, url2[0]);
											ImageUtils.LoadImg(viewHolder.iv_con2, url2[1]);
										}else {
											ImageUtils.LoadImg(viewHolder.iv_con1, url2[0]);
											ImageUtils.LoadImg(viewHolder.iv_con2, url2[1]);
											ImageUtils.LoadImg(viewHolder.iv_con3, url2[2]);
										}
									}
								    }else if (isImageOrVideo==2&&url==null) {
							    	 //不加载图片
									viewHolder.lv_iv.setVisibility(View.GONE);
								}else if(isImageOrVideo==3&&url==null){
									viewHolder.lv_iv.setVisibility(View.GONE);
								}else {
								 //不加载图片
									viewHolder.lv_iv.setVisibility(View.GONE);
								}
								//objType：1新闻,2公告
							if(objType==1){
								viewHolder.iv_type.setText(mContext.getString(R.string.enterprise_newDetail_title));
								viewHolder.iv_type.setTextColor(mContext.getResources().getColor(R.color.gsh_color));
								viewHolder.iv_type.setBackgroundResource(R.drawable.gsh_shape);
							}else if(objType==2){
								viewHolder.iv_type.setText(mContext.getString(R.string.enterprise_annDetail_title));
								viewHolder.iv_type.setTextColor(mContext.getResources().getColor(R.color.mhx_color));
								viewHolder.iv_type.setBackgroundResource(R.drawable.mhx_shape);
							}
	}
}
