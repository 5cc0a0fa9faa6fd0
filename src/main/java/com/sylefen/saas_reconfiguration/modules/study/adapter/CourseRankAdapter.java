/*
 * Ranks courses in a list, one row per course. Each row shows its rank badge, one count chosen by
 * the rank type, the title, the description, the first competency tag and an optional price. The
 * rank comes from the page value and the row position, and rankState decides whether the
 * appraisal, comment or favourite count is visible. For every bound row the adapter queries the
 * local database for the current user's and organisation's learning records of that course to pick
 * the title colour. A row click opens CourseInfoActivity with the course id.
 */
package com.sylefen.saas_reconfiguration.modules.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.DBUtil;
import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.RecordVo;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.utils.CategoryUtils;
import com.sylefen.saas_reconfiguration.modules.study.bean.CompyVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CourseRankAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Elements must be CourseItemBean, since getView and the click handler cast them to it.
	 */
	private ArrayList<?> list;
	/**
	 * Read once at construction from stored preferences, defaulting to "0"; values stored later
	 * are not picked up by an existing adapter.
	 */
	private String userId;
	private String orgId;
	/**
	 * Multiplies the row position in the rank formula page*position+1.
	 */
	private int page;
	/**
	 * 1 shows the appraisal count, 2 the comment count and 3 the favourite count.
	 */
	private int rankState;

	public CourseRankAdapter(Context context, ArrayList<?> list,
			int page, int rankState) {
		this.context = context;
		this.list = list;
		this.page = page;
		this.rankState = rankState;
		userId = SPUtils.getString("userid", "0");
		orgId = SPUtils.getString("orgId", "0");
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A negative position yields null instead of reaching the list.
		return (position >= 0 && list != null) ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lv_course_rank_item, null);
			holder.rank_text = (TextView) convertView
					.findViewById(R.id.rank_text);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.appraise_num = (TextView) convertView
					.findViewById(R.id.appraise_num);
			holder.collection_num = (TextView) convertView
					.findViewById(R.id.collection_num);
			holder.comment_num = (TextView) convertView
					.findViewById(R.id.comment_num);
			holder.comment_view = convertView.findViewById(R.id.comment_view);
			holder.appraise_view = convertView.findViewById(R.id.appraise_view);
			holder.collection_view = convertView
					.findViewById(R.id.collection_view);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tv_comments = (TextView) convertView
					.findViewById(R.id.tv_comments);
			holder.tv_title1 = (TextView) convertView
					.findViewById(R.id.tv_title1);
			holder.tv_live = (TextView) convertView.findViewById(R.id.tv_live);
			holder.item_title = (TextView) convertView
					.findViewById(R.id.item_title);
			// 课程价格
			holder.ll_item_price = (LinearLayout) convertView
					.findViewById(R.id.ll_item_price);
			holder.iv_item_price_tag = (ImageView) convertView
					.findViewById(R.id.iv_item_price_tag);
			holder.tv_item_price = (TextView) convertView.findViewById(R.id.tv_item_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Example: with page 1, positions 0, 1 and 2 show ranks 1, 2 and 3 with the first, second
		// and third badges, and position 3 shows 4 with the other badge; with page 2, position 1
		// already gives rank 3.
		holder.rank_text.setText(""+(page*position +1));
		holder.rank_text.setVisibility(View.VISIBLE);
         if(page*position+1 == 1){
			holder.rank_text.setBackground(context.getResources().getDrawable(R.drawable.ranking_first));
		}else if(page*position+1 == 2){
			holder.rank_text.setBackground(context.getResources().getDrawable(R.drawable.ranking_second));
		}else if (page*position+1 == 3) {
			holder.rank_text.setBackground(context.getResources().getDrawable(R.drawable.ranking_third));
		}else{
			holder.rank_text.setBackground(context.getResources().getDrawable(R.drawable.ranking_other));
		}
         
		final CourseItemBean courseItem = (CourseItemBean) getItem(position);
		// 按排行类型显示评价数、评论数或收藏数
		if (rankState == 1) {
			holder.appraise_view.setVisibility(View.VISIBLE);
			holder.comment_view.setVisibility(View.GONE);
			holder.collection_view.setVisibility(View.GONE);
			if (TextUtils.isEmpty(courseItem.getAppraiseNum() + "")) {
				holder.appraise_view.setVisibility(View.GONE);
			} else {
				holder.appraise_view.setVisibility(View.VISIBLE);
				holder.appraise_num.setText(courseItem.getAppraiseNum() + "");
			}

		} else if (rankState == 3) {
			holder.appraise_view.setVisibility(View.GONE);
			holder.comment_view.setVisibility(View.GONE);
			holder.collection_view.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(courseItem.getFavoriteNum() + "")) {
				holder.collection_view.setVisibility(View.GONE);
			} else {
				holder.collection_view.setVisibility(View.VISIBLE);
				holder.collection_num.setText(courseItem.getFavoriteNum() + "");
			}

		} else if (rankState == 2) {
			holder.appraise_view.setVisibility(View.GONE);
			holder.comment_view.setVisibility(View.VISIBLE);
			holder.collection_view.setVisibility(View.GONE);
			if (TextUtils.isEmpty(courseItem.getCommentNum() + "")) {
				holder.comment_view.setVisibility(View.GONE);
			} else {
				holder.comment_view.setVisibility(View.VISIBLE);
				holder.comment_num.setText(courseItem.getCommentNum() + "");
			}

		}

		// Starts empty so that a failed query below leaves the title in the default black.
		List<RecordVo> recordVos = new ArrayList<>();
		try {
			// Looks up learning records matching the stored user id, the org id and this course
			// id; the result drives the title colour below.
			recordVos = DBUtil.getDB().findAll(
					Selector.from(RecordVo.class)
							.where("userId", "=", userId)
							.and("orgId", "=", orgId)
							.and("objectId", "=", Long.valueOf(courseItem.getCourseId())));
		} catch (DbException e1) {
			e1.printStackTrace();
		}

		// state 为 2 时标题换色
		if (!Utils.listIsNullOrEmpty(recordVos)
				&& recordVos.get(0).getState() == 2) {
			holder.item_title.setTextColor(context.getResources().getColor(
					R.color.main_text));
		} else {
			holder.item_title.setTextColor(context.getResources().getColor(
					R.color.txt_black));
		}

		String columnName = courseItem.getColumnName();// 最小栏目名称
		holder.tv_comments.setVisibility(View.VISIBLE);
		CategoryUtils.setCategory(context, holder.tv_comments, columnName);

		ImageUtils.LoadImg(holder.iv_icon, courseItem.getSmallIcon());
		if (holder.item_title.getLineCount() == 2) {
			holder.tv_comments.setMaxLines(1);
		}
		holder.item_title.setText(courseItem.getTitle());
		holder.tv_content.setText(courseItem.getDescription());

		// 课程标签
		List<CompyVo> tagList = courseItem.getCompyVoLs();
		// Only the first tag's competency name is shown; a null or empty tag list hides the tag
		// view.
		if (tagList != null && tagList.size() > 0) {
			holder.tv_title1.setVisibility(View.VISIBLE);
			holder.tv_title1.setText(tagList.get(0).getCompetencyName());
		} else {
			holder.tv_title1.setVisibility(View.GONE);
		}
		// 课程价格（趣味币）
		if (Utils.isEmpty(courseItem.getPrice2Str()) || courseItem.getPrice2Str().equals("0.0")) {
			holder.ll_item_price.setVisibility(View.GONE);
		} else {
			holder.ll_item_price.setVisibility(View.VISIBLE);
			holder.tv_item_price.setText(courseItem.getPrice2Str());
			// The coin icon is loaded from quweibi.png in the config directory, and jb_icon is
			// shown when that file cannot be loaded.
			String savePath = FileUtils.getConfigDirectory() + File.separator + "quweibi.png";
			ImageUtils.LoadImgWithErr(holder.iv_item_price_tag, savePath, R.drawable.jb_icon);
		}

		// A new listener on every bind keeps the row's position current for recycled views.
		convertView.setOnClickListener(new MyClickEvent(position));
		return convertView;
	}

	private class ViewHolder {
		TextView rank_text;
		ImageView iv_icon;
		ImageView iv_play;
		TextView tv_desc, tv_type;
		View appraise_view, collection_view, comment_view;
		TextView appraise_num, collection_num, comment_num, tv_content,
				tv_comments, tv_title1, tv_live, item_title;
		// 课程价格
		LinearLayout ll_item_price;
		ImageView iv_item_price_tag;
		TextView tv_item_price;
	}

	/**
	 * Holds only a position and reads the list when clicked, so it opens whatever course is at
	 * that position at click time.
	 */
	class MyClickEvent implements View.OnClickListener {
		private int position;

		public MyClickEvent(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, CourseInfoActivity.class);
			CourseItemBean course = (CourseItemBean) list.get(position);
			long courseid = course.getCourseId();
			// Passes the course id as a long under "courseid" and marks the source with the flag
			// "courserank".
			intent.putExtra("courseid", courseid);
			intent.putExtra("flag", "courserank");
			context.startActivity(intent);
		}
	}
}
