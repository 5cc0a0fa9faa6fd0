/*
 * Binds a list of selected members into a RecyclerView, one row per member with an avatar and a
 * name. setData stores the given list and redraws every row. isNickName decides at bind time
 * whether a row shows the nickname or the real name. The avatar is loaded from each member's URL,
 * with the sex passed along to ImageUtils.
 */
package com.sylefen.saas_reconfiguration.modules.circle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import java.util.List;

public class MemberSelectedAdapter extends RecyclerView.Adapter<MemberSelectedAdapter.ViewHolder> {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<UserInfo3rdVo> mItemList;

	private android.view.ViewGroup.LayoutParams mLayoutParams;
	private boolean isNickName = false;

	public MemberSelectedAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(this.mContext);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		private ImageView avatar;
		private TextView tvName;

		public ViewHolder(View itemView) {
			super(itemView);

			avatar = (ImageView) itemView.findViewById(R.id.avatar_iv);
			tvName = (TextView) itemView.findViewById(R.id.name);
		}
	}

	@Override
	public int getItemCount() {
		// Until setData gives a list, the list is null and counts as zero rows, so
		// onBindViewHolder is never reached with a null list.
		return mItemList == null ? 0 : mItemList.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.recycleview_member_selected_item, parent, false));
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		if (isNickName)
			holder.tvName.setText(mItemList.get(position).getNickName());
		else
			holder.tvName.setText(mItemList.get(position).getRealName());
		ImageUtils.LoadAvatar(holder.avatar, mItemList.get(position).getAvasterURL(), mItemList.get(position).getSex());
	}

	public void setData(List list) {
		this.mItemList = list;
		notifyDataSetChanged();
	}

	public List getDataList() {
		return this.mItemList;
	}

	public boolean isNickName() {
		return isNickName;
	}

	/**
	 * Only flips the flag; rows already on screen keep their old name until they are bound again,
	 * for example after setData.
	 */
	public void setIsNickName(boolean isNickName) {
		this.isNickName = isNickName;
	}
}
