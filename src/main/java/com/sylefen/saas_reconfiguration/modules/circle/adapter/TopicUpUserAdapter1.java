/*
 * Shows a list of users as avatars only, each loaded from the user's avatar URL with the gender
 * passed to ImageUtils. Tapping an avatar opens PersonInfoActivity with that user's id and
 * nickname. setData swaps in the given list but does not notify, so rows redraw only after a
 * notify.
 */
package com.sylefen.saas_reconfiguration.modules.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.view.CircleImageView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.AwesomeUserVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;

import java.util.List;

public class TopicUpUserAdapter1 extends SchoBaseAdapter<AwesomeUserVo> {

	public TopicUpUserAdapter1(Context context, List<AwesomeUserVo> itemList) {
		super(context, itemList);
	}

	@Override
	public void setData(List<AwesomeUserVo> itemList) {
		this.mItemList = itemList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_up_user_item1, null);
		}
		CircleImageView iv_head_portrait = ViewHolder.get(convertView, R.id.iv_head_portrait);
		final AwesomeUserVo userVo = getItem(position);

		ImageUtils.LoadAvatar(iv_head_portrait, userVo.getAvatarUrl(), userVo.getGender());
		// A fresh listener is set on each bind and captures the item for this position, so a
		// recycled avatar opens the user it currently shows.
		iv_head_portrait.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext, PersonInfoActivity.class);
				intent.putExtra("userId", userVo.getUserId());// "userId"
				intent.putExtra("name", userVo.getNickName());// "name"
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

}
