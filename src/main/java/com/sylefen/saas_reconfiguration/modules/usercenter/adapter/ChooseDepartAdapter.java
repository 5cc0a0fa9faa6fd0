/*
 * Shows department rows in a popup list on the rank screen and highlights the row whose position
 * equals curpos. Tapping the highlighted row only closes the popup through the activity. Tapping
 * any other row also stores its department id and position with SPUtils and broadcasts the rank
 * refresh action so receivers can reload. Call setCurpos before the list is drawn, because getView
 * reads curpos for every row.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.RankActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.DeptHierarchyVo;

import java.util.List;

public class ChooseDepartAdapter extends SchoBaseAdapter<DeptHierarchyVo> {

	/**
	 * Activity that owns the popup; the click listener closes the popup and clears its isShow flag
	 * through this reference.
	 */
	private RankActivity act;
	/**
	 * Position of the highlighted row; an int field starts at 0, so the first row is highlighted
	 * until setCurpos is called.
	 */
	private int curpos;

	public ChooseDepartAdapter(Context context, List<DeptHierarchyVo> list, RankActivity act) {
		super(context, list);
		this.act = act;
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void setData(List<DeptHierarchyVo> list) {
		// Only swaps the list; nothing is notified here, so the new rows appear only when the list
		// is next redrawn.
		mItemList = list;
	}

	/**
	 * 初始化视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_rank_choose_department_item, null);
		}
		TextView departname = ViewHolder.get(convertView, R.id.department_name);
		CheckedTextView ivchoose = ViewHolder.get(convertView, R.id.iv_choose_depart);
		setchoose(ivchoose, position);
		dataBean = mItemList.get(position);
		departname.setText(dataBean.getDeptName());
		// A new listener is set on every bind, so a recycled row always acts on its current
		// position and check view.
		convertView.setOnClickListener(new ChooseListener(position, ivchoose));
		return convertView;
	}

	public void setCurpos(int curpos) {
		this.curpos = curpos;
	}

	/**
	 * 设置选种
	 */
	public void setchoose(CheckedTextView tv, int position) {
		if (curpos == position) {
			tv.setSelected(true);
		} else {
			tv.setSelected(false);
		}
	}

	private class ChooseListener implements View.OnClickListener {
		private int position;
		private CheckedTextView tv;

		public ChooseListener(int position, CheckedTextView tv) {
			this.position = position;
			this.tv = tv;
		}

		@Override
		public void onClick(View view) {
			if (tv.isSelected()) {
				act.dismissPopWindow();
				act.isShow = false;
			} else {
				tv.setSelected(true);
				DeptHierarchyVo deptVo = mItemList.get(position);
				act.dismissPopWindow();
				act.isShow = false;
				// 保存当前选中的子部门
				SPUtils.setValue("depId", deptVo.getDeptId());
				SPUtils.setValue("choosecursor", position);
				Intent intent = new Intent();
				intent.setAction("com.sylefen.refresh.rank");
				act.sendBroadcast(intent);
			}

		}

	}

}
