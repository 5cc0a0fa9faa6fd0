/*
 * Renders the circle feed in a ListView as two row kinds, plain topics and votes, chosen per item
 * from its type code. getView dispatches to handleTopicItem or handleVoteItem. Each inflates its
 * own layout only when no recycled view is given, then runs a fixed sequence of handle steps that
 * first reset their views to defaults, so nothing from a recycled row leaks into the new one. The
 * author, time, pin, tag, like and comment steps are shared by both kinds. A like tap posts to the
 * server and, on success, updates the item in place, redraws the list and posts a
 * TopicLikeEventBus carrying the item id.
 */
package com.sylefen.saas_reconfiguration.modules.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CirclePictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleVoteInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.TopicVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.circle.eventbus.TopicLikeEventBus;
import com.sylefen.saas_reconfiguration.modules.circle.fragment.TopicSonFragment;
import com.sylefen.saas_reconfiguration.modules.circle.util.AnonymousUtils;
import com.sylefen.saas_reconfiguration.modules.circle.util.CircleRandomInfo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.User;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 话题和投票item的adapter
 * 
 */
public class TopicAdapter extends SchoBaseAdapter<TopicVo> {

	/**
	 * item的类型数,固定两种
	 */
	public static final int TYPE_COUNT = 2;

	/**
	 * 普通话题item
	 */
	public static final int TYPE_TOPIC = 0;

	/**
	 * 投票item
	 */
	public static final int TYPE_VOTE = 1;

	/**
	 * 喜欢的图片
	 */
	private Drawable mDrawableLike;

	/**
	 * 取消喜欢的图片
	 */
	private Drawable mDrawableDisLike;

	public TopicAdapter(Context context, List<TopicVo> itemList) {
		super(context, itemList);
	}

	/**
	 * 禁用此方法
	 */
	@Override
	public void setData(List<TopicVo> itemList) {
		// Does nothing, so a list passed here is ignored and the rows come only from what the
		// constructor handed to the base adapter.
		return;
	}

	/**
	 * 返回item类型总数
	 */
	@Override
	public int getViewTypeCount() {
		// Two types let the ListView keep a separate recycle pool per type, so handleVoteItem only
		// gets a vote layout as convertView and handleTopicItem only gets a topic layout.
		return TYPE_COUNT;
	}

	/**
	 * 判断当前要显示哪种item
	 */
	@Override
	public int getItemViewType(int position) {
		// Any type code other than these two, null included, falls back to a topic row; a type of
		// "VT03" yields TYPE_VOTE, while a type of "XX" yields TYPE_TOPIC.
		if ("UR01".equals(getItem(position).getType())) {
			return TYPE_TOPIC;
		} else if ("VT03".equals(getItem(position).getType())) {
			return TYPE_VOTE;
		}
		return TYPE_TOPIC;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		switch (getItemViewType(position)) {
		case TYPE_VOTE:
			convertView = handleVoteItem(convertView, position);
			break;
		case TYPE_TOPIC:
			convertView = handleTopicItem(convertView, position);
			break;
		default:
			break;
		}
		return convertView;
	}

	/** 以下是通用部分 */

	/**
	 * 处理头像和姓名
	 * 
	 * @param position
	 * @param convertView
	 */
	private void handleAvatarAndName(View convertView, int position) {

		final TopicVo itemTopicVo = getItem(position);
		TextView tvName = ViewHolder.get(convertView, R.id.tv_name);// 姓名
		ImageView ivAvatar = ViewHolder.get(convertView, R.id.iv_avatar);// 头像

		// Every path first resets the avatar to the default head and clears the name, since
		// convertView may still show the previous row's author.
		ivAvatar.setImageResource(R.drawable.head_person);
		tvName.setText("");
		// The item is kept as a tag on both views, and the click listeners read the tag at click
		// time, so a null tag makes a listener left on a recycled view do nothing.
		if (itemTopicVo == null || itemTopicVo.getUser() == null) {
			ivAvatar.setTag(R.id.circle_item_avatar_tag, null);
			tvName.setTag(null);
			return;
		}

		// 判断是否有马甲
		if (itemTopicVo.isAnonymous()) {
			// Anonymous items show a substitute avatar and nickname from AnonymousUtils keyed by
			// the item id, and the tags are cleared so any listener from an earlier binding
			// ignores taps.
			CircleRandomInfo circleRandomInfo = AnonymousUtils.getRandomInfo(itemTopicVo.getId());

			ivAvatar.setTag(R.id.circle_item_avatar_tag, null);
			tvName.setTag(null);

			ivAvatar.setImageResource(circleRandomInfo.getAvatarRes());
			tvName.setText(circleRandomInfo.getNickname());
		} else {
			User user = itemTopicVo.getUser();

			tvName.setTag(itemTopicVo);
			tvName.setText(user.getNickName());// 姓名

			ivAvatar.setTag(R.id.circle_item_avatar_tag, itemTopicVo);
			ImageUtils.LoadAvatar(ivAvatar, user.getAvasterURL(), user.getSex());// 头像
			// A new listener is attached on each bind, but it looks the item up from the view's
			// tag rather than using the captured item, so it follows the latest binding.
			ivAvatar.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (v.getTag(R.id.circle_item_avatar_tag) != null) {
						jumpToPersonInfoActivity((TopicVo) v.getTag(R.id.circle_item_avatar_tag));
					}
				}
			});
			tvName.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (v.getTag() != null) {
						jumpToPersonInfoActivity((TopicVo) v.getTag());
					}
				}
			});
		}
	}

	/**
	 * 处理时间
	 * 
	 * @param position
	 * @param convertView
	 */
	private void handleTime(View convertView, int position) {

		TopicVo itemTopicVo = getItem(position);
		TextView tvTime = ViewHolder.get(convertView, R.id.tv_time);// 时间
		// Cleared first so a null item leaves the time blank rather than showing the recycled
		// row's value.
		tvTime.setText("");
		if (itemTopicVo == null) {
			return;
		}
		tvTime.setText(Utils.format(itemTopicVo.getCreateDate()));// 时间
	}

	/**
	 * 处理置顶
	 * 
	 * @param position
	 * @param convertView
	 */
	private void handleStick(View convertView, int position) {

		TopicVo itemTopicVo = getItem(position);
		View viewStick = ViewHolder.get(convertView, R.id.iv_stick);
		viewStick.setVisibility(View.GONE);
		if (itemTopicVo == null) {
			return;
		}
		// 判定为置顶topic
		if (itemTopicVo.getTopFlag() != 0 && position < TopicSonFragment.mTopFlag) {
			viewStick.setVisibility(View.VISIBLE);// 置顶
		}
	}

	/**
	 * 处理标签
	 * 
	 * @param position
	 * @param convertView
	 */
	private void handleTag(View convertView, int position) {

		TopicVo itemTopicVo = getItem(position);
		TextView tvTag = ViewHolder.get(convertView, R.id.tv_tag);// 标签
		tvTag.setVisibility(View.GONE);
		if (itemTopicVo == null) {
			return;
		}
		// Shown for any non-null item, even when the group name is empty.
		tvTag.setText(itemTopicVo.getGroupName());
		tvTag.setVisibility(View.VISIBLE);// 标签
	}

	/**
	 * 处理喜欢数
	 * 
	 * @param position
	 * @param convertView
	 */
	private void handleLike(View convertView, int position) {

		final TopicVo itemTopicVo = getItem(position);
		TextView tvLike = ViewHolder.get(convertView, R.id.tv_like);// 喜欢数
		// The defaults are "0", grey text and the not-liked drawable, so a recycled row never
		// keeps another item's liked state.
		tvLike.setText("0");
		tvLike.setTextColor(mContext.getResources().getColor(R.color.txt_grey_3));
		tvLike.setCompoundDrawablesWithIntrinsicBounds(getDisLikeDrawable(), null, null, null);

		if (itemTopicVo == null) {
			tvLike.setTag(null);
			return;
		}

		// 判断是否点赞
		if (itemTopicVo.isDoYouAwesomed()) {
			tvLike.setTextColor(Color.parseColor("#ff5b5b"));
			tvLike.setCompoundDrawablesWithIntrinsicBounds(getLikeDrawable(), null, null, null);
		}

		tvLike.setTag(itemTopicVo);
		// An empty count keeps the "0" set above.
		if (!TextUtils.isEmpty(itemTopicVo.getAwasomCount())) {
			tvLike.setText(itemTopicVo.getAwasomCount());// 喜欢数
		}
		// The tap posts a like whatever the current state; nothing here stops a repeat request for
		// an item already marked as liked.
		tvLike.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (v.getTag() != null) {
					postLike((TopicVo) v.getTag());
				}
			}
		});
	}

	/**
	 * 处理评论数
	 * 
	 * @param position
	 * @param convertView
	 */
	private void handleComment(View convertView, int position) {

		TopicVo itemTopicVo = getItem(position);
		TextView tvComment = ViewHolder.get(convertView, R.id.tv_comment);// 评论数
		tvComment.setText("0");

		if (itemTopicVo == null || TextUtils.isEmpty(itemTopicVo.getCountOfComments())) {
			return;
		}
		tvComment.setText(itemTopicVo.getCountOfComments());// 评论数
	}

	/**
	 * 跳转到人员信息界面
	 * 
	 * @param topicVo
	 */
	private void jumpToPersonInfoActivity(TopicVo topicVo) {

		// Anonymous or userless items never open a profile, even if a listener reaches this
		// method.
		if (topicVo == null || topicVo.getUser() == null || topicVo.isAnonymous()) {
			return;
		}
		User user = topicVo.getUser();

		Intent intent = new Intent(mContext, PersonInfoActivity.class);
		// The user id arrives as a string and is handed over as a long, so it must parse as a
		// decimal number: "1024" becomes 1024L.
		intent.putExtra("userId", Long.parseLong(user.getUserId()));// "userId"
		intent.putExtra("name", user.getNickName());// "name"
		mContext.startActivity(intent);
	}

	/**
	 * 请求点赞
	 * 
	 * @param topicVo
	 */
	private void postLike(final TopicVo topicVo) {

		// The request is keyed by the subject id, while the event posted on success carries the
		// item id.
		HttpUtils.postZan(topicVo.getSubjectId(), new CommonCallback() {

			@Override
			public void onSuccessStr(String result) {

				ToastUtils.showToast(mContext, mContext.getString(R.string.circle_topicInfo_praiseSucceed));
				try {
					// The count is parsed before anything changes, and an empty count counts as zero.
					// If it is non-numeric, the flag, the count and the event all stay untouched,
					// though the success toast has already shown. "12" becomes "13".
					int likeCount = TextUtils.isEmpty(topicVo.getAwasomCount()) ? 0 : Integer.parseInt(topicVo.getAwasomCount());// 喜欢数
					topicVo.setDoYouAwesomed(true);// 已点过thumb up
					topicVo.setAwasomCount((likeCount + 1) + "");
					// Redraws the list so handleLike paints the new count in red with the liked
					// drawable.
					notifyDataSetChanged();
					EventBus.getDefault().post(new TopicLikeEventBus(topicVo.getId()));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(int errorCode, String errorMessStr) {

				// A failed request only shows a message; the item's flag and count stay as they
				// were.
				ToastUtils.showToast(mContext, mContext.getString(R.string.circle_topicInfo_praiseNoNeed));
			}
		});
	}

	/**
	 * 获取喜欢的图片
	 * 
	 * @return
	 */
	private Drawable getLikeDrawable() {

		// Loaded once, then shared by every row's like view.
		if (mDrawableLike == null) {
			mDrawableLike = mContext.getResources().getDrawable(R.drawable.course_detail_01);
		}
		return mDrawableLike;
	}

	/**
	 * 获取取消喜欢的图片
	 * 
	 * @return
	 */
	private Drawable getDisLikeDrawable() {

		if (mDrawableDisLike == null) {
			mDrawableDisLike = mContext.getResources().getDrawable(R.drawable.course_detail_02);
		}
		return mDrawableDisLike;
	}

	/** 以下是普通话题专用部分 */
	/**
	 * 处理话题所有部分
	 * 
	 * @param convertView
	 * @param position
	 * @return 返回处理好的convertView
	 */
	private View handleTopicItem(View convertView, int position) {

		// Inflated without a parent; an existing convertView is reused as is, since its view type
		// guarantees it is a topic layout.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_circle_topic, null);
		}
		handleAvatarAndName(convertView, position);// 处理头像和姓名
		handleTime(convertView, position);// 处理时间
		handleStick(convertView, position);// 处理置顶
		handleTag(convertView, position);// 处理标签
		handleLike(convertView, position);// 处理喜欢数
		handleComment(convertView, position);// 处理评论数
		handleTopicTitleAndContent(convertView, position);// 处理标题
		handleTopicPics(convertView, position);// 处理图片列表(若有)
		handleTopicItemView(convertView, position);// 处理item
		return convertView;
	}

	/**
	 * 处理话题标题和文字内容
	 * 
	 * @param position
	 * @param convertView
	 */
	private void handleTopicTitleAndContent(View convertView, int position) {

		TopicVo itemTopicVo = getItem(position);
		TextView tvTitle = ViewHolder.get(convertView, R.id.tv_title);// 标题
		TextView tvContent = ViewHolder.get(convertView, R.id.tv_content);// 内容
		tvTitle.setVisibility(View.GONE);
		tvContent.setVisibility(View.GONE);
		if (itemTopicVo == null) {
			return;
		}
		String strTitle = itemTopicVo.getTitle();
		String strContent = itemTopicVo.getContent();
		// Non-empty title and content are gathered in order; the first goes into the title view
		// and the second into the content view. With an empty title and content "hi", "hi" appears
		// in the title view and the content view stays hidden.
		List<String> titleAndContent = new ArrayList<String>();
		if (!TextUtils.isEmpty(strTitle)) {
			titleAndContent.add(strTitle);
		}
		if (!TextUtils.isEmpty(strContent)) {
			titleAndContent.add(strContent);
		}

		if (titleAndContent.size() > 0) {
			tvTitle.setVisibility(View.VISIBLE);// 标题
			if (itemTopicVo.isInvitee()) {
				// Invited items get a "[@我] " prefix in the theme blue, and the smiley-converted
				// text is appended after it.
				SpannableString spanAtMe = new SpannableString("[@我] ");
				int color = mContext.getResources().getColor(R.color.THEME_BLUE);
				spanAtMe.setSpan(new ForegroundColorSpan(color), 0, spanAtMe.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvTitle.setText(spanAtMe);
				tvTitle.append(SmileUtils.getSmiledText(mContext, titleAndContent.get(0)));
			} else {
				tvTitle.setText(SmileUtils.getSmiledText(mContext, titleAndContent.get(0)));// 标题
			}
		}
		if (titleAndContent.size() > 1) {
			tvContent.setVisibility(View.VISIBLE);// 内容
			tvContent.setText(SmileUtils.getSmiledText(mContext, titleAndContent.get(1)));
		}
	}

	/**
	 * 处理图片展示部分
	 * 
	 * @param position
	 * @param convertView
	 */
	private void handleTopicPics(View convertView, int position) {

		TopicVo itemTopicVo = getItem(position);
		LinearLayout llPicsContainer = ViewHolder.get(convertView, R.id.ll_pic_container);// 图片整体布局
		if (itemTopicVo == null || itemTopicVo.getImgURLs() == null || itemTopicVo.getImgURLs().isEmpty()) {
			llPicsContainer.setVisibility(View.GONE);
			return;
		}
		llPicsContainer.setVisibility(View.VISIBLE);
		final List<String> picUrls = itemTopicVo.getImgURLs();// 图片url列表(大图)

		// There are six image slots. With exactly four pictures the slot order becomes 01, 02, 04,
		// 05, 03, 06, so the four pictures land in slots 01, 02, 04 and 05; any other count fills
		// slots 01 to 06 in order.
		boolean isFourPics = picUrls.size() == 4;

		final List<ImageView> picList = new ArrayList<ImageView>();// 图片控件列表
		picList.add((ImageView) ViewHolder.get(convertView, R.id.iv_pic_01));
		picList.add((ImageView) ViewHolder.get(convertView, R.id.iv_pic_02));
		if (isFourPics) {
			picList.add((ImageView) ViewHolder.get(convertView, R.id.iv_pic_04));
			picList.add((ImageView) ViewHolder.get(convertView, R.id.iv_pic_05));
			picList.add((ImageView) ViewHolder.get(convertView, R.id.iv_pic_03));
		} else {
			picList.add((ImageView) ViewHolder.get(convertView, R.id.iv_pic_03));
			picList.add((ImageView) ViewHolder.get(convertView, R.id.iv_pic_04));
			picList.add((ImageView) ViewHolder.get(convertView, R.id.iv_pic_05));
		}
		picList.add((ImageView) ViewHolder.get(convertView, R.id.iv_pic_06));

		// Slots past the picture count are hidden, and pictures beyond the sixth are not shown;
		// three pictures show slots 01 to 03 and hide 04 to 06.
		for (int i = 0; i < picList.size(); i++) {
			if (i >= picUrls.size()) {
				picList.get(i).setVisibility(View.GONE);
			} else {
				// Resets the slot to the placeholder before LoadImg, replacing whatever a recycled
				// slot held.
				picList.get(i).setImageResource(R.drawable.default_img);
				picList.get(i).setVisibility(View.VISIBLE);
				ImageUtils.LoadImg(picList.get(i), picUrls.get(i));
				final int finalI = i;
				picList.get(i).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(mContext, CirclePictureViewerActivity.class);
						// The cast requires getImgURLs to hand back an ArrayList. The viewer
						// receives the full URL list and the tapped index as a string, such as "2"
						// for the third picture.
						intent.putStringArrayListExtra("imgURLs", (ArrayList<String>) picUrls);
						intent.putExtra("position", finalI + "");
						mContext.startActivity(intent);
					}
				});
			}
		}
	}

	/**
	 * 处理话题item的点击事件
	 * 
	 * @param position
	 * @param convertView
	 */
	private void handleTopicItemView(View convertView, int position) {

		final TopicVo itemTopicVo = getItem(position);
		if (itemTopicVo == null) {
			return;
		}
		// Tapping the row opens the topic detail screen for this item's subject id.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext, CircleTopicInfoActivity.class);
				intent.putExtra("SubjectId", itemTopicVo.getSubjectId());
				mContext.startActivity(intent);
			}
		});
	}

	/** 以下是投票专用部分 */
	/**
	 * 处理投票所有部分
	 * 
	 * @param convertView
	 * @param position
	 * @return 返回处理好的convertView
	 */
	private View handleVoteItem(View convertView, int position) {

		// Follows the same reuse rule as the topic layout, with the vote layout instead.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_circle_vote, null);
		}
		handleAvatarAndName(convertView, position);// 处理头像和姓名
		handleTime(convertView, position);// 处理时间
		handleStick(convertView, position);// 处理置顶
		handleTag(convertView, position);// 处理标签
		handleLike(convertView, position);// 处理喜欢数
		handleComment(convertView, position);// 处理评论数
		handleVoteTitle(convertView, position);// 处理标题
		handleVotePic(convertView, position);// 处理图片
		handleVoteTime(convertView, position);// 处理投票时间范围
		handleVoteItemView(convertView, position);// 处理item
		return convertView;
	}

	/**
	 * 处理投票标题
	 * 
	 * @param position
	 * @param convertView
	 */
	private void handleVoteTitle(View convertView, int position) {

		TopicVo itemTopicVo = getItem(position);
		TextView tvTitle = ViewHolder.get(convertView, R.id.tv_title);// 标题

		if (itemTopicVo == null || TextUtils.isEmpty(itemTopicVo.getTitle())) {
			tvTitle.setVisibility(View.GONE);// 标题
		} else {
			tvTitle.setVisibility(View.VISIBLE);// 标题
			// Shows the raw title, without the smiley conversion or the invitation prefix used for
			// topics.
			tvTitle.setText(itemTopicVo.getTitle());// 标题
		}
	}

	/**
	 * 处理投票图片
	 * 
	 * @param position
	 * @param convertView
	 */
	private void handleVotePic(View convertView, int position) {

		TopicVo itemTopicVo = getItem(position);
		ImageView ivVoteIcon = ViewHolder.get(convertView, R.id.iv_vote_icon);// 投票图片
		// The default vote picture is set first and stays when there are no URLs; otherwise only
		// the first URL is loaded.
		ivVoteIcon.setImageResource(R.drawable.bg_vote);
		if (itemTopicVo == null || Utils.listIsNullOrEmpty(itemTopicVo.getImgURLs())) {
			return;
		}
		ImageUtils.LoadImg(ivVoteIcon, itemTopicVo.getImgURLs().get(0));// 投票图片
	}

	/**
	 * 处理投票开始和结束日期
	 * 
	 * @param position
	 * @param convertView
	 */
	private void handleVoteTime(View convertView, int position) {

		TopicVo itemTopicVo = getItem(position);
		TextView tvTime = ViewHolder.get(convertView, R.id.tv_vote_time);// 投票时间范围
		if (itemTopicVo == null) {
			tvTime.setVisibility(View.GONE);// 投票时间范围
			return;
		}
		tvTime.setVisibility(View.VISIBLE);// 投票时间范围

		// The range uses the creation date as its start, formatted yyyy/MM/dd HH:mm, and the end
		// date without the year, as MM/dd HH:mm, joined by " ~ ".
		DateTime startTime = new DateTime(itemTopicVo.getCreateDate());
		DateTime endTime = new DateTime(itemTopicVo.getEndDate());
		tvTime.setText(startTime.toString("yyyy/MM/dd HH:mm") + " ~ " + endTime.toString("MM/dd HH:mm"));// 投票时间范围
	}

	/**
	 * 处理投票item的点击事件
	 * 
	 * @param position
	 * @param convertView
	 */
	private void handleVoteItemView(View convertView, int position) {

		final TopicVo itemTopicVo = getItem(position);
		if (itemTopicVo == null) {
			return;
		}
		// Tapping the row opens the vote detail screen for this item's subject id.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext, CircleVoteInfoActivity.class);
				intent.putExtra("SubjectId", itemTopicVo.getSubjectId());
				mContext.startActivity(intent);
			}
		});
	}

}
