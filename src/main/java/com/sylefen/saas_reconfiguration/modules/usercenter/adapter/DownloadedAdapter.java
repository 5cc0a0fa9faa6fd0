/*
 * Lists finished downloads, showing each course's title, its first competency tag and its column
 * label. setData swaps the list and redraws at once. getView reuses rows through a ViewHolder kept
 * as the view tag and rebinds every field on each call.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.utils.CategoryUtils;
import com.sylefen.saas_reconfiguration.modules.download.DownloadInfo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CompyVo;

import java.util.ArrayList;
import java.util.List;

public class DownloadedAdapter extends SchoBaseAdapter<DownloadInfo> {

	public DownloadedAdapter(Context context) {
		super(context);
	}

	@Override
	public void setData(List<DownloadInfo> list) {
		mItemList = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listview_downloaded_item, null);
			convertView.setTag(vh);
			// The tag is set before the views are found; both steps touch only the new holder, so
			// their order does not matter.
			vh.initView(convertView);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.setData(position);

		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_tag;
		TextView tv_columnName;
		TextView tv_fileSize;

		public void initView(View v) {
			tv_title = (TextView) v.findViewById(R.id.tv_title);
			tv_tag = (TextView) v.findViewById(R.id.tv_title1);
			tv_columnName = (TextView) v.findViewById(R.id.tv_course_mark);
			tv_fileSize = (TextView) v.findViewById(R.id.tv_file_length);
		}

		public void setData(int pos) {
			// A row whose info has no course shows an empty title and hides the tag and column label.
			CourseVo course = getItem(pos).getCourse();
			if (course != null) {
				tv_title.setText(course.getTitle());

				// compyStr holds a JSON array that is parsed into CompyVo items; only the first
				// item's competency name is shown.
				ArrayList<CompyVo> tagList = (ArrayList<CompyVo>) JsonUtils.json2List(
						course.getCompyStr(), new TypeToken<List<CompyVo>>() {
						}.getType());
				if (tagList != null && tagList.size() > 0) {
					// 设置标签
					tv_tag.setVisibility(View.VISIBLE);
					tv_tag.setText(tagList.get(0).getCompetencyName());
				} else {
					// A null or empty tag list hides the tag, so a recycled row does not keep an
					// earlier course's text.
					tv_tag.setVisibility(View.GONE);
				}
				setColumnName(course.getColumnName());
			} else {
				tv_title.setText("");
				tv_tag.setVisibility(View.GONE);
				setColumnName(null);
			}
		}

		public void setColumnName(String columnName) {

			// Null or empty names hide the label; otherwise the label is shown and CategoryUtils
			// fills it from the name.
			if (!TextUtils.isEmpty(columnName)) {
				tv_columnName.setVisibility(View.VISIBLE);
				CategoryUtils.setCategory(mContext, tv_columnName, columnName);
			} else {
				tv_columnName.setVisibility(View.GONE);
			}
		}

	}

}
