/*
 * Shows study rounds as an expandable list in which each group row carries its own grid of
 * sub-rounds. Each group's view binds the round name and builds a fresh ChildGridViewAdapter over
 * that group's sub-round list. The grid's click listener either shows a toast for a locked
 * sub-round or opens PassActivity for it. Every group reports exactly one child, which is only a
 * divider layout. The outer list is held by reference, so setList and addList change the list the
 * caller passed in, and both call notifyDataSetChanged to redraw.
 */
package com.sylefen.saas_reconfiguration.modules.study.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.CircleImageView;
import com.sylefen.saas_reconfiguration.modules.study.activity.PassActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.PassTwoVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.PassVo;
import com.sylefen.saas_reconfiguration.modules.study.view.MyGridView;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.ViewInject;

/**
 * 发现页（通关）-适配器
 */
public class CompanyAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Holds the caller's list itself rather than a copy, so setList clears it and addList appends
	 * to it.
	 */
	private ArrayList<PassVo> list;

	public CompanyAdapter(Context context, ArrayList<PassVo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getGroupCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group has one child whose view is a plain divider line, so expanding any group adds
		// exactly one row below it.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return !Utils.listIsNullOrEmpty(list) ? list.get(groupPosition) : null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the whole group list for any positions rather than one element; getChildView
		// never reads it.
		return !Utils.listIsNullOrEmpty(list) ? list : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewParentHolder holder;
		if (convertView == null) {
			holder = new ViewParentHolder();
			// Inflated with a null parent, so the root's layout parameters are not resolved
			// against the list view.
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_parent_item, null);
			// The marker is made visible and tinted with the theme colour only when a row is first
			// inflated; recycled rows keep these settings, so anything that must change per bind
			// belongs outside this branch.
			convertView.findViewById(R.id.iv).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.iv).setBackgroundColor(ThemeUtils.getThemeColor(context));
			holder.text_parent = (TextView) convertView.findViewById(R.id.text_parent);
			holder.grid_view_toolbar = (MyGridView) convertView.findViewById(R.id.grid_view_toolbar);
			convertView.setTag(holder);
		} else {
			holder = (ViewParentHolder) convertView.getTag();
		}

		// Guards against a position beyond the current list; in that case the recycled row keeps
		// whatever it showed before.
		if (groupPosition < getGroupCount()) {
			PassVo game = (PassVo) getGroup(groupPosition);
			holder.text_parent.setText("" + game.getName());
			ArrayList<PassTwoVo> pList = list.get(groupPosition).getSubRoundLs();
			// A new grid adapter is built on every bind, so a recycled row's grid always reflects
			// the group it currently shows.
			ChildGridViewAdapter adapter = new ChildGridViewAdapter(context, pList);
			holder.grid_view_toolbar.setAdapter(adapter);

			// The listener is replaced on every bind and captures this bind's adapter, so a click
			// resolves against the current group's sub-rounds.
			holder.grid_view_toolbar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					PassTwoVo pass = (PassTwoVo) adapter.getItem(position);
					// A sub-round whose lock flag is exactly "lock" only shows a toast; the flag
					// must be non-null, since equals is called on it.
					if (pass.getLockFlag().equals("lock")) {
						ViewInject.toast(context.getString(R.string.companyFrafgment_lock));
					} else {
						// Starting for a result with request code 1 requires the adapter's context
						// to be an Activity, because it is cast to one; the sub-round is passed as
						// the Serializable extra "passTwo".
						Intent intent = new Intent(context, PassActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("passTwo", pass);
						intent.putExtras(bundle);
						((Activity) context).startActivityForResult(intent, 1);
					}
				}
			});
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows are not selectable; clicks are handled by each group's grid listener instead.
		return false;
	}

	/** 加载新数据 **/
	public void setList(ArrayList<PassVo> list) {
		// The current list is emptied before the reference is swapped, unless it is the same
		// instance. A caller still holding a different old list, such as the one given to the
		// constructor, sees it cleared.
		if (this.list != list) {
			this.list.clear();
		}
		this.list = list;
		notifyDataSetChanged();
	}

	/** 追加数据 **/
	public void addList(ArrayList<PassVo> list) {
		// Appends in place to the current list, which must be non-null, and then redraws.
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// A new divider is inflated on each call, and any recycled view is ignored.
		convertView = LayoutInflater.from(context).inflate(R.layout.layout_line, null);
		return convertView;
	}

	/**
	 * Caches the four views of one grid cell, looked up once when the cell is first inflated.
	 */
	private class ViewGridHolder {
		ImageView iv_image;
		CircleImageView iv_image_bg;
		ImageView rating_bar;
		TextView tv_desc;
	}

	/**
	 * Adapter for one group's sub-round grid; it reads only the list passed to its constructor.
	 */
	class ChildGridViewAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<PassTwoVo> pList;

		ChildGridViewAdapter(Context context, ArrayList<PassTwoVo> list) {
			this.context = context;
			this.pList = list;
		}

		@Override
		public int getCount() {
			return pList != null ? pList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return pList != null ? pList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewGridHolder holder;
			if (convertView == null) {
				holder = new ViewGridHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.lv_grid_pass_item, null);
				holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
				holder.rating_bar = (ImageView) convertView.findViewById(R.id.rating_bar);
				holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
				holder.iv_image_bg = (CircleImageView) convertView.findViewById(R.id.iv_image_bg);
				convertView.setTag(holder);
			} else {
				holder = (ViewGridHolder) convertView.getTag();
			}

			PassTwoVo p = (PassTwoVo) getItem(position);

			ImageUtils.LoadImg(holder.iv_image, p.getImage());
			// 闯关通关显示绿色背景，否则显示蓝色背景
			if (p.isQuestPass()) {
				holder.iv_image_bg.setBackgroundResource(R.drawable.bg_green);
			} else {
				holder.iv_image_bg.setBackgroundResource(R.drawable.bg_blue);
			}

			holder.tv_desc.setText(p.getName());
			// 闯关星数
			String resStr = p.getBestQuestStarNum();
			// A null star count shows pt_round_0. A parse failure shows a toast and leaves num at
			// 0. Any value other than 1 to 3, including 0, shows pt_round_0.
			int num = 0;
			if (resStr != null) {
				try {
					num = Integer.parseInt(resStr);
				} catch (Exception e) {
					// The toast text is the resource string followed by the outer class's simple
					// name, "CompanyAdapter".
					ToastUtils.showToast(context, CompanyAdapter.this.context.getString(R.string.study_company_typeChangeError) + CompanyAdapter.class.getSimpleName());
				}
				// Example: "2" parses to 2 and shows pt_round_2, while "abc" fails to parse, shows
				// the toast and ends at pt_round_0.
				if (num == 1) {
					holder.rating_bar.setBackgroundResource(R.drawable.pt_round_1);
				} else if (num == 2) {
					holder.rating_bar.setBackgroundResource(R.drawable.pt_round_2);
				} else if (num == 3) {
					holder.rating_bar.setBackgroundResource(R.drawable.pt_round_3);
				} else {
					holder.rating_bar.setBackgroundResource(R.drawable.pt_round_0);
				}
			} else {
				holder.rating_bar.setBackgroundResource(R.drawable.pt_round_0);
			}

			return convertView;
		}
	}

	/**
	 * Caches the title and sub-round grid of one group row.
	 */
	private class ViewParentHolder {
		TextView text_parent;
		MyGridView grid_view_toolbar;
	}
}
