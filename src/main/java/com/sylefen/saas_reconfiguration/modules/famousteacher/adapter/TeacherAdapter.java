/*
 * Renders each TeacherVo as a list row showing an avatar, the name, the description and a flow of
 * tag chips built from the comma-separated label. Rows are recycled through a ViewHolder stored in
 * the view's tag. Because a recycled row still holds the previous teacher's chips, getView clears
 * the tag container before showItemInfo fills it again. setTeacherlist swaps the backing list and
 * redraws.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ScreenUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.view.CircleImageView;
import com.sylefen.saas_reconfiguration.modules.base.view.MyFlowLayout;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;

import java.util.List;

public class TeacherAdapter extends BaseAdapter {

	private Context context;
	private List<TeacherVo> teacherlist;
	/**
	 * Only holds the split labels of the row being drawn; it is overwritten for each row.
	 */
	private String[] teatag;
	public TeacherAdapter(Context context,List<TeacherVo> teacherlist) {
		super();
		this.context = context;
		this.teacherlist = teacherlist;
	}

	@Override
	public int getCount() {
		// A null list shows zero rows.
		return teacherlist != null ? teacherlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return teacherlist!=null ? teacherlist.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and looks up the child views only when no recycled row is offered; otherwise
		// the cached holder is reused.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_teacher_info, null);
			holder.img_teacher = (CircleImageView) convertView.findViewById(R.id.img_teacher);
			holder.tv_teaname = (TextView)convertView.findViewById(R.id.tv_teaname);
			holder.tv_teainfo = (TextView)convertView.findViewById(R.id.tv_teainfo);
			holder.mfl = (MyFlowLayout)convertView.findViewById(R.id.tags);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Without this, a reused row would keep its old chips and add the new ones after them.
		holder.mfl.removeAllViews();
		showItemInfo(position,holder);
		return convertView;
	}
	
	private void showItemInfo(int position, ViewHolder holder) {
		TeacherVo tv = teacherlist.get(position);
		ImageUtils.LoadImgWithErr(holder.img_teacher,tv.getUserhead(),R.drawable.acq_teacher);
		holder.tv_teaname.setText(tv.getName());
		holder.tv_teainfo.setText(tv.getDescription());
		if(!Utils.isEmpty(tv.getLabel())){
			// A label "math,physics" gives two chips. split drops trailing empty strings, so
			// "a,b," also gives two, while "a,,b" gives an empty middle chip.
			teatag = tv.getLabel().split(",");
			for (String c : this.teatag) {
				TextView textView = new TextView(this.context);
				// An opaque ARGB blue; setTextSize(float) takes sp, so chips use 10sp text with
				// 3dp padding converted to pixels.
				textView.setTextColor(0xff1b8bdf);
				textView.setTextSize(10);
				textView.setBackgroundResource(R.drawable.bg_teacher_tag);
				textView.setPadding(ScreenUtils.dip2px(this.context, 3), ScreenUtils.dip2px(this.context, 3), ScreenUtils.dip2px(this.context, 3), ScreenUtils.dip2px(this.context, 3));
				textView.setText(c);
				// -2 is WRAP_CONTENT in both directions; each chip gets an 8dp left margin and a
				// 5dp bottom margin.
				MyFlowLayout.LayoutParams lp = new MyFlowLayout.LayoutParams(-2, -2);
				lp.leftMargin = ScreenUtils.dip2px(this.context, 8);
				lp.bottomMargin = ScreenUtils.dip2px(this.context, 5);
				textView.setLayoutParams(lp);
				holder.mfl.addView(textView);
			}	
		}
	}

	private class ViewHolder{
		CircleImageView img_teacher;
		TextView tv_teaname;
		TextView tv_teainfo;
		MyFlowLayout mfl;
	}
	
	/**
	 * Replaces the backing list and redraws the rows at once.
	 */
	public void setTeacherlist(List<TeacherVo> teacherlist) {
        this.teacherlist = teacherlist;
        notifyDataSetChanged();
    }
}
