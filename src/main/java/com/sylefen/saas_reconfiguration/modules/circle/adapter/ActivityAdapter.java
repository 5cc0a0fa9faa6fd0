/*
 * Builds list rows for TopicVo items from the item_circle_activity layout. getView reuses the
 * recycled row when there is one and runs a fixed chain of helpers. Each helper fetches the item
 * again with getItem and looks up its own child view through ViewHolder.get. Every helper first
 * resets the state it owns, so a reused row never shows the previous item's data. Whether the item
 * has a title decides both the title line and the activity details block.
 */
package com.sylefen.saas_reconfiguration.modules.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.circle.bean.TopicVo;

import java.util.List;

public class ActivityAdapter extends SchoBaseAdapter<TopicVo> {

	public ActivityAdapter(Context context,List<TopicVo> datas) {
		super(context,datas);
	}

	@Override
	public void setData(List<TopicVo> list) {
	}

	@Override
	public View getView(int position,View convertView,ViewGroup parent) {
		// Inflated without a parent; later calls reuse this view and the children cached by
		// ViewHolder.get.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_circle_activity,null);
		}
		
		// The helpers only touch separate child views, so their order does not change the result.
		handleAvatar(convertView,position);
		handleName(convertView,position);
		handleTime(convertView,position);
		handleStick(convertView,position);
		handleTag(convertView,position);
		handleLike(convertView,position);
		handleComment(convertView,position);
		handleItemView(convertView,position);
		
		handleActivityTitle(convertView,position);
		handleActivityInfo(convertView,position);
		
		return convertView;
	}
	
	/**
	 * 设置用户头像
	 * @param convertView
	 * @param position
	 */
	private void handleAvatar(View convertView,int position) {
		final TopicVo itemTopicVo = getItem(position);
		ImageView ivAvatar = (ImageView) ViewHolder.get(convertView,R.id.iv_avatar);
		// Resets to the default head image before loading, so a reused row doesn't show the last
		// item's avatar while the new one loads or when there is no user.
		ivAvatar.setImageResource(R.drawable.head_person);
		if (itemTopicVo != null && itemTopicVo.getUser() != null) {
			// The tag carries the item to the click listener; the else branch clears it for rows
			// without a user.
			ivAvatar.setTag(itemTopicVo);
			ImageUtils.LoadImg(ivAvatar,itemTopicVo.getUser().getAvasterURL());
			
			ivAvatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getTag() != null) {
						TopicVo tag = (TopicVo) v.getTag();
					}
				}
			});
		} else {
			ivAvatar.setTag(null);
		}
	}
	
	/**
	 * 设置发布者昵称
	 * @param convertView
	 * @param position
	 */
	private void handleName(View convertView,int position) {
		final TopicVo itemTopicVo = getItem(position);
		TextView tvName = (TextView) ViewHolder.get(convertView,R.id.tv_name);
		// Cleared first so that a row without a user shows an empty name.
		tvName.setText("");
		if (itemTopicVo != null && itemTopicVo.getUser() != null) {
			tvName.setTag(itemTopicVo);
			tvName.setText(itemTopicVo.getUser().getNickName());
			tvName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getTag() != null) {
						TopicVo tag = (TopicVo) v.getTag();
					}
				}
			});
		} else {
			tvName.setTag(null);
		}
		
	}
	
	/**
	 * 设置发布时间
	 * @param convertView
	 * @param position
	 */
	private void handleTime(View convertView,int position) {
		TopicVo itemTopicVo = getItem(position);
		TextView tvTime = (TextView) ViewHolder.get(convertView,R.id.tv_time);
		tvTime.setText("");
		if (itemTopicVo != null) {
			// The creation date is shown through Utils.format, and the text is left empty when the
			// item is null.
			tvTime.setText(Utils.format(itemTopicVo.getCreateDate()));
		}
	}
	
	/**
	 * 置顶标识，隐藏
	 * @param convertView
	 * @param position
	 */
	private void handleStick(View convertView,int position) {
		final TopicVo itemTopicVo = getItem(position);
		ImageView ivStick = (ImageView) ViewHolder.get(convertView,R.id.iv_stick);
		// The stick mark is always hidden, whatever the item holds.
		ivStick.setVisibility(View.GONE);
	}

	/**
	 * 标签，隐藏
	 * @param convertView
	 * @param position
	 */
	private void handleTag(View convertView,int position) {
		final TopicVo itemTopicVo = getItem(position);
		TextView tvTag = (TextView) ViewHolder.get(convertView,R.id.tv_tag);
		tvTag.setVisibility(View.GONE);
	}
	
	/**
	 * 点赞
	 * @param convertView
	 * @param position
	 */
	private void handleLike(View convertView,int position) {
		final TopicVo itemTopicVo = getItem(position);
		final TextView tvLike = (TextView) ViewHolder.get(convertView,R.id.tv_like);
		// The like count always shows "0" whatever the item holds, and the same holds for the
		// comment count below.
		tvLike.setText("0");
		tvLike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
	}
	
	/**
	 * 评论
	 * @param convertView
	 * @param position
	 */
	private void handleComment(View convertView,int position) {
		final TopicVo itemTopicVo = getItem(position);
		final TextView tvComment = (TextView) ViewHolder.get(convertView,R.id.tv_comment);
		tvComment.setText("0");
		tvComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
	
	/**
	 * 条目点击
	 * @param convertView
	 * @param position
	 */
	private void handleItemView(View convertView,int position) {
		final TopicVo itemTopicVo = getItem(position);
		if (itemTopicVo != null) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			
		}
	}

	/**
	 * 活动主题
	 * @param view
	 * @param position
	 */
	private void handleActivityTitle(View view,int position) {
		TopicVo itemTopicVo = getItem(position);
		TextView tvTitle = (TextView) ViewHolder.get(view,R.id.tv_title);
		// A null item, a null title or an empty title hides the title line. Otherwise the title is
		// shown.
		if (itemTopicVo != null && !TextUtils.isEmpty(itemTopicVo.getTitle())) {
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(itemTopicVo.getTitle());
		} else {
			tvTitle.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 活动时间、活动对象、活动地点
	 * @param convertView
	 * @param position
	 */
	private void handleActivityInfo(View convertView,int position) {
		TopicVo itemTopicVo = getItem(position);
		
		View viewActivity = (View) ViewHolder.get(convertView,R.id.ll_activity);
		TextView tvTime = (TextView) ViewHolder.get(convertView,R.id.tv_activity_time);
		TextView tvPeople = (TextView) ViewHolder.get(convertView,R.id.tv_activity_people);
		TextView tvAddress = (TextView) ViewHolder.get(convertView,R.id.tv_activity_address);
		
		// This uses the same title test as handleActivityTitle. Without a title the whole
		// ll_activity block is hidden; with one, it is shown and the three fields are cleared.
		if (itemTopicVo != null && !TextUtils.isEmpty(itemTopicVo.getTitle())) {
			viewActivity.setVisibility(View.VISIBLE);
			tvTime.setText("");
			tvPeople.setText("");
			tvAddress.setText("");
		} else {
			viewActivity.setVisibility(View.GONE);
		}
	}
}
