/*
 * Binds teacher rows of lv_class_introductions_item: the name, the description or a placeholder
 * when it is empty, and a chip for each comma-separated label, added to a MyFlowLayout. getView
 * reuses or inflates the row and empties the chip layout before ShowClassIntroductionItem rebuilds
 * the row's contents. setData only swaps the list that rows are read from.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ScreenUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.view.MyFlowLayout;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.TeacherVo;

import java.util.List;

/**
 * 课程简介适配器
 */
public class ClassIntroductionAdapter extends SchoBaseAdapter<TeacherVo> {
	private List<TeacherVo> teacherVoList;
	/**
	 * Holds only the labels split for the most recently bound row. It is overwritten on each bind
	 * and is not kept per row.
	 */
	private String[] teachertags;

	public ClassIntroductionAdapter(Context context, List<TeacherVo> list) {
		super(context, list);
		this.teacherVoList = list;
	}

	@Override
	public void setData(List<TeacherVo> data) {
		this.teacherVoList = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_class_introductions_item, null);
			vh.initview(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// A recycled row still holds the previous teacher's chips, and without this step new chips
		// would be added after them.
		vh.teach_tags.removeAllViews();
		ShowClassIntroductionItem(position, vh);
		return convertView;
	}

	/**
	 * Expects a valid position and a holder whose chip layout has already been emptied, as getView
	 * ensures.
	 */
	public void ShowClassIntroductionItem(int position, ViewHolder vh) {
		TeacherVo tv = teacherVoList.get(position);
		vh.tv_teacher_name.setText(tv.getName());
		if (Utils.isEmpty(tv.getDescription())) {
			vh.tv_teacher_introduction.setText(R.string.class_none);
		} else {
			vh.tv_teacher_introduction.setText(tv.getDescription());
		}
		// 每个老师的标签
		if (!Utils.isEmpty(tv.getLabel())) {
			// For example, "Java,Design" gives two chips. "A,,B" gives an empty middle chip, while
			// String.split drops trailing empty parts, so "A,B," gives two.
			teachertags = tv.getLabel().split(",");
			for (String tag : teachertags) {
				TextView textView = new TextView(mContext);
				textView.setTextColor(0xffffffff);
				textView.setTextSize(10);
				textView.setBackgroundResource(R.drawable.bg_classteacher_tag);
				// dip2px converts dp to pixels: 5 dp of horizontal padding and 3 dp of vertical
				// padding.
				textView.setPadding(ScreenUtils.dip2px(mContext, 5), ScreenUtils.dip2px(mContext, 3), ScreenUtils.dip2px(mContext, 5), ScreenUtils.dip2px(mContext, 3));
				textView.setText(tag);
				MyFlowLayout.LayoutParams lp = new MyFlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// A 17 dp left margin and a 5 dp bottom margin separate the chips inside the flow
				// layout.
				lp.leftMargin = ScreenUtils.dip2px(mContext, 17);
				lp.bottomMargin = ScreenUtils.dip2px(mContext, 5);
				textView.setLayoutParams(lp);
				vh.teach_tags.addView(textView);
			}
		}
	}

	class ViewHolder {
		TextView tv_teacher_name;// 教师姓名
		TextView tv_teacher_introduction;// 教师介绍
		MyFlowLayout teach_tags;// 教师标签

		public void initview(View v) {
			this.tv_teacher_name = (TextView) v.findViewById(R.id.tv_teacher_name);
			this.tv_teacher_introduction = (TextView) v.findViewById(R.id.tv_teacher_introduction);
			this.teach_tags = (MyFlowLayout) v.findViewById(R.id.teach_tags);
		}
	}
}
