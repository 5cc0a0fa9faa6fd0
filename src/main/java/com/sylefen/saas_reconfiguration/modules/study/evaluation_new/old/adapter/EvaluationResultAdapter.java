/*
 * Binds evaluation result items to list rows, filling the title, an optional description, level
 * text, score and level name, and tinting a header image with the theme color. Rows are recycled
 * through convertView, and their children are looked up with ViewHolder.get on each bind. Tapping
 * a row's course area opens RecommendCourseActivity with the item's level item id as the "id"
 * extra, or 0 if the entry is null.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.old.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.activity.RecommendCourseActivity;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqModelResultVo;

import java.util.List;

/**
 * 
 * 测评结果列表的适配器
 * 
 */
public class EvaluationResultAdapter extends SchoBaseAdapter<CpCpqModelResultVo> {
	public EvaluationResultAdapter(Context context,
			List<CpCpqModelResultVo> itemlist) {
		super(context, itemlist);
	}

	@Override
	public int getCount() {
		// Counts whatever list setData last installed.
		return mItemList.size();
	}

	@Override
	public CpCpqModelResultVo getItem(int position) {
		return mItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void setData(List<CpCpqModelResultVo> list) {
		// Only swaps the reference; the list redraws once notifyDataSetChanged is called.
		this.mItemList = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflate only when nothing is recycled; a reused row keeps its children, which are
		// rebound below.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.lv_evaluation_desc_item, null);
		}

		TextView title = ViewHolder.get(convertView, R.id.ied_title);
		TextView score = ViewHolder.get(convertView, R.id.ied_score);
		TextView content = ViewHolder.get(convertView, R.id.ied_content);
		TextView tv_suitdesc = ViewHolder.get(convertView, R.id.tv_suitdesc);

		RelativeLayout course = ViewHolder.get(convertView, R.id.into_courese);
		ImageView result_title_iv = ViewHolder.get(convertView,
				R.id.result_title_iv);
		TextView level = ViewHolder.get(convertView, R.id.evaluation_list_level);

		dataBean = mItemList.get(position);
		// For a null entry nothing is rebound, so a recycled row keeps what it last showed.
		if (dataBean != null) {
			title.setText(dataBean.getCpqModelName());
			// Description hides for null or empty text, collapsing that part of the row.
			if (TextUtils.isEmpty(dataBean.getCpqModelDesc())) {
				tv_suitdesc.setVisibility(View.GONE);
			} else {
				tv_suitdesc.setVisibility(View.VISIBLE);
				tv_suitdesc.setText(dataBean.getCpqModelDesc());
			}
			content.setText(dataBean.getCpqLevelDesc());
			score.setText(dataBean.getScore());
			level.setText(dataBean.getCpqLevelName());
			result_title_iv.setBackgroundColor(ThemeUtils
					.getThemeColor(mContext));
			// A new listener per bind captures the current position, so a recycled row opens the
			// item it now displays.
			course.setOnClickListener(new CourseListener(position));
		}

		return convertView;
	}

	/**
	 * Keeps a row position and reads the item from the list when clicked, not when bound.
	 */
	class CourseListener implements View.OnClickListener {

		private int position;

		public CourseListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			CpCpqModelResultVo resultVo = mItemList.get(position);
			Intent intent = new Intent(mContext, RecommendCourseActivity.class);
			if (resultVo != null) {
				intent.putExtra("id", resultVo.getCpqLevelItemId());
			} else {
				// Id 0 is sent when the list holds null at that position.
				intent.putExtra("id", 0);
			}
			mContext.startActivity(intent);
		}
	}
}
