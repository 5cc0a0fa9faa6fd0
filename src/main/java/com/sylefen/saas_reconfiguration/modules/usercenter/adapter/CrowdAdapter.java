/*
 * Lists person groups with a round logo, a name and a description, reusing rows through a
 * ViewHolder stored as the view tag. The selected group gets a marker after its name, and the
 * group with id -1 shows a fixed drawable instead of a loaded logo. Any exception while binding is
 * logged, and the row is returned as it stands.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.CircleImageView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.PersonGroupVo;

import java.util.List;

public class CrowdAdapter extends BaseAdapter {

	private final static String TAG = CrowdAdapter.class.getName();

	private Context mContext;
	private LayoutInflater mInflater;
	private List<PersonGroupVo> mList;

	public CrowdAdapter(Context context, List<PersonGroupVo> objects) {
		this.mContext = context;
		this.mList = objects;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view draws nothing instead of failing.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell items apart.
		return 0;
	}

	public final class ViewHolder {
		CircleImageView iv_boss;
		ImageView iv_boss_task;
		TextView tv_boss_name;
		TextView tv_boss_detail;
	}

	/**
	 * 初始化视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		try {
			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();

				convertView = this.mInflater.inflate(R.layout.lv_crowd_item, null);

				holder.iv_boss = (CircleImageView) convertView.findViewById(R.id.iv_boss);
				holder.iv_boss_task = (ImageView) convertView.findViewById(R.id.iv_boss_task);
				holder.tv_boss_name = (TextView) convertView.findViewById(R.id.tv_boss_name);
				holder.tv_boss_detail = (TextView) convertView.findViewById(R.id.tv_boss_detail);

				// The holder is kept as the tag so that a recycled row skips the findViewById
				// lookups.
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			PersonGroupVo mPersonGroupVo = (PersonGroupVo) getItem(position);
			if (mPersonGroupVo.isSelect()) {
				// For example, a selected group named Sales is shown as Sales(当前).
				holder.tv_boss_name.setText(mPersonGroupVo.getName() + "(当前)");
			} else {
				holder.tv_boss_name.setText(mPersonGroupVo.getName());
			}

			// Id -1 marks an entry drawn with the crow_all drawable; other groups load their logo
			// URL and fall back to default_img on error.
			if (mPersonGroupVo.getId() == -1) {
				holder.iv_boss.setImageResource(R.drawable.crow_all);
			} else {
				ImageUtils.LoadImgWithErr(holder.iv_boss, mPersonGroupVo.getLogoUrl(), R.drawable.default_img);
			}
			holder.tv_boss_detail.setText(mPersonGroupVo.getDescription());

			return convertView;
		} catch (Exception e) {
			Log.e(TAG, "getView()=" + e.toString() + "---");
			return convertView;
		}
	}
}
