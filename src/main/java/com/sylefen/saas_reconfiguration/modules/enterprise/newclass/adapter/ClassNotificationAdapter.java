/*
 * Binds course notices to rows of lv_announcement_item: the title, the publish time shown relative
 * to now, and the content clipped to ORIGINAL_LINES. An expand button switches that one row
 * between ORIGINAL_LINES and MAX_LINES. Each row's expanded state lives in its button's tag, and
 * every bind resets it to collapsed.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CourseNoticeInfoVo;

import java.util.List;

/**
 * 课程通知适配器
 */
public class ClassNotificationAdapter extends BaseAdapter {
	private Context mContext;
	private List<CourseNoticeInfoVo> courseNoticeInfos;
	public final int ORIGINAL_LINES = 4; // 初始折叠时显示的行数
	public final int MAX_LINES = 200; // 展开后显示的最大行数
	/**
	 * This one flag is shared by every row and records only the last tap. Each row keeps its own
	 * state in the tag of its expand button.
	 */
	protected boolean unfold = true; // 记录展开还是折叠

	public ClassNotificationAdapter(Context context, List<CourseNoticeInfoVo> courseNoticeInfos) {
		mContext = context;
		this.courseNoticeInfos = courseNoticeInfos;
	}

	@Override
	public int getCount() {
		return courseNoticeInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return courseNoticeInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_announcement_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_announcement);
			viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_announcement2);
			viewHolder.tv_notice_time = (TextView) convertView.findViewById(R.id.tv_announcent_content);
			viewHolder.ib_expand = (ImageButton) convertView.findViewById(R.id.bt_expand);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CourseNoticeInfoVo courseNoticeInfo = courseNoticeInfos.get(position);
		viewHolder.tv_title.setText(courseNoticeInfo.getTitle());
		// Each bind resets the content, the tag and the icon to collapsed. As a result a recycled
		// view never keeps another notice's expanded state, and a row scrolled away and back comes
		// back collapsed.
		viewHolder.tv_content.setMaxLines(ORIGINAL_LINES);
		viewHolder.ib_expand.setTag(Boolean.FALSE);
		viewHolder.ib_expand.setBackgroundResource(R.drawable.btn_unfold02_f);
		// diffBetweenTwoTime2 gets the current time and the publish time, and the "ago" string
		// resource is appended to its result.
		viewHolder.tv_notice_time.setText(Utils.diffBetweenTwoTime2(System.currentTimeMillis(), courseNoticeInfo.getPublishTime()) + mContext.getString(R.string.enterprise_courseNotice_ago));
		// The expand button shows only for content of 100 characters or more. Null content clears
		// the text and hides the button.
		if (courseNoticeInfo.getContent() != null) {
			String mindcontent = courseNoticeInfo.getContent();
			// The test counts characters of the string, not rendered lines: 99 characters hide the
			// button and 100 show it.
			if (mindcontent.length() < 100) {
				viewHolder.ib_expand.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.ib_expand.setVisibility(View.VISIBLE);
			}
			viewHolder.tv_content.setText(mindcontent);
		} else {
			viewHolder.tv_content.setText("");
			viewHolder.ib_expand.setVisibility(View.INVISIBLE);
		}
		// A new listener replaces the previous one on each bind, so a recycled button acts on its
		// current row.
		viewHolder.ib_expand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes up two parents from the button to reach a view holding tv_announcement2, so
				// the button must stay nested two levels under that view.
				View parentView = (View) v.getParent().getParent();
				// Both a null tag and FALSE count as collapsed, so the first tap always expands.
				if (!Boolean.TRUE.equals(v.getTag())) {// 展开
					v.setBackgroundResource(R.drawable.btn_unfold02);
					v.setTag(Boolean.TRUE);
					unfold = false;
					TextView tv_content = (TextView) parentView.findViewById(R.id.tv_announcement2);
					tv_content.setMaxLines(MAX_LINES);
				} else {
					v.setBackgroundResource(R.drawable.btn_unfold02_f);
					v.setTag(Boolean.FALSE);
					unfold = true;
					TextView tv_content = (TextView) parentView.findViewById(R.id.tv_announcement2);
					tv_content.setMaxLines(ORIGINAL_LINES);
				}
			}
		});
		return convertView;
	}

	public class ViewHolder {
		public TextView tv_title; // 标题
		public TextView tv_content; // 内容
		public TextView tv_notice_time; // 发布时间
		public ImageButton ib_expand; // 展开按钮
	}
}
