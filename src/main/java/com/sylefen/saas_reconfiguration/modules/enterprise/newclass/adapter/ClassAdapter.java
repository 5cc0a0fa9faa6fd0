/*
 * Fills class rows of lv_class_item with the class name, a stage tag styled by its stage name, an
 * apply marker, start and end times, the address and an image. The constructor gives the list both
 * to SchoBaseAdapter and to classlist, while getView reads only classlist, which setData replaces.
 * Row views are reused through a ViewHolder kept in the view tag.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.TrainingClassVo;

import java.util.List;

import org.joda.time.DateTime;

/**
 * 课程适配器
 */
public class ClassAdapter extends SchoBaseAdapter<TrainingClassVo> {
	/**
	 * The list that getView reads rows from. It starts as the constructor's list and is swapped by
	 * setData.
	 */
	private List<TrainingClassVo> classlist;

	public ClassAdapter(Context context, List<TrainingClassVo> list) {
		super(context, list);
		this.classlist = list;
	}
	@Override
	public void setData(List<TrainingClassVo> data) {
		// Only swaps the reference. It neither calls the superclass nor notifies the view, so the
		// caller must trigger a redraw.
		classlist = data;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_class_item, null);
			vh.initView(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		TrainingClassVo classinfovo = classlist.get(position);
		vh.tv_classname.setText(classinfovo.getClassName());
		vh.tv_classtag.setText(classinfovo.getCurrentStageName());
		// Only joinStatus 1 shows the marker. INVISIBLE keeps the marker's space in the layout, so
		// rows stay aligned.
		if (classinfovo.getJoinStatus() == 1) {
			vh.tv_apply.setVisibility(View.VISIBLE);
		} else {
			vh.tv_apply.setVisibility(View.INVISIBLE);
		}
		// The stage name is matched against three literal strings. Any other name leaves the tag
		// with the background and color of whatever the recycled view showed last.
		if (classinfovo.getCurrentStageName().equals("未开始")) {
			vh.tv_classtag.setBackgroundResource(R.drawable.class_tag_notstart);
			vh.tv_classtag.setTextColor(mContext.getResources().getColor(R.color.class_tag_notstart));
		} else if(classinfovo.getCurrentStageName().equals("已结束")) {
			vh.tv_classtag.setBackgroundResource(R.drawable.class_tag_stop);
			vh.tv_classtag.setTextColor(mContext.getResources().getColor(R.color.class_tag_stop));
		} else if (classinfovo.getCurrentStageName().equals("进行中")) {
			vh.tv_classtag.setBackgroundResource(R.drawable.class_tag);
			vh.tv_classtag.setTextColor(mContext.getResources().getColor(R.color.class_tag_ing));
		}
		// Both times are read as epoch milliseconds by the Joda DateTime constructor, converted in
		// the default time zone and printed as year/month/day hour:minute.
		vh.tv_starttime.setText(new DateTime(classinfovo.getStartTime()).toString("yyyy/MM/dd HH:mm"));
		vh.tv_stoptime.setText(new DateTime(classinfovo.getEndTime()).toString("yyyy/MM/dd HH:mm"));
		vh.tv_address.setText(classinfovo.getAddress());

		// Clearing the old drawable first keeps a recycled row from showing the previous class's
		// image while the new one loads. class_default_img is used if loading fails.
		vh.iv_class.setImageDrawable(null);
		ImageUtils.LoadImgWithErr(vh.iv_class, classinfovo.getImageUrl(), R.drawable.class_default_img);
		return convertView;
	}

	class ViewHolder {
		ImageView iv_class;
		TextView tv_classname;
		TextView tv_classtag;
		TextView tv_starttime;
		TextView tv_stoptime;
		TextView tv_address;
		TextView tv_apply;

		public void initView(View v) {
			this.iv_class = (ImageView) v.findViewById(R.id.iv_class);
			this.tv_classname = (TextView) v.findViewById(R.id.tv_classname);
			this.tv_classtag = (TextView) v.findViewById(R.id.tv_classtag);
			this.tv_starttime = (TextView) v.findViewById(R.id.tv_starttime);
			this.tv_stoptime = (TextView) v.findViewById(R.id.tv_stoptime);
			this.tv_address = (TextView) v.findViewById(R.id.tv_address);
			this.tv_apply = (TextView) v.findViewById(R.id.tv_apply);
		}
	}
}
