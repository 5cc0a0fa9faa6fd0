/*
 * Binds a list of CommentVo items to list rows. Each row shows the author (or an anonymous
 * identity generated from the comment id), level, emoji-translated text, time, nested replies, up
 * to five pictures and any attached courses. getView rebuilds the reply block and the course rows
 * on every bind because rows are recycled. The spread array remembers, per position, whether a
 * long reply list has been expanded, and setList resets it. A tap on the like area goes through
 * ClickListener, which chooses an endpoint and parameters by the type of the hosting Context; on a
 * positive response it raises the hit count in the model and calls notifyDataSetChanged.
 */
package com.sylefen.saas_reconfiguration.modules.comments.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.ApiUrls;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.SchoParams;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.CircleImageView;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CirclePictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.circle.util.AnonymousUtils;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.RepCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.utils.SendComment;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassQaActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.standard.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.login.utils.IfMatchedUtils;
import com.sylefen.saas_reconfiguration.modules.study.activity.PassDiscussInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 评论列表的适配器
 *
 */
public class CommentsAdapter extends BaseAdapter {

	/**
	 * Used for inflation, for starting activities and for the instanceof checks that pick like
	 * behaviour and hide controls; it is assigned only in the constructor, so those checks give
	 * the same answer for the adapter's whole life.
	 */
	private Context context;

	/**
	 * Held by reference. Positions stored in spread and captured by the listeners index into this
	 * list.
	 */
	private ArrayList<CommentVo> list;

	/**
	 * Shared by all getView calls and reset at the start of each, so it only points at the row
	 * currently being bound.
	 */
	private ViewHolder holder;

	/**
	 * Scratch reference to the reply currently being bound in the reply loop of getView.
	 */
	private RepCommentVo rc;

	/**
	 * Receives reply taps on a comment; stays null until setSendReply is called.
	 */
	private SendComment.SendReply sendReply;

	/**
	 * 用于展开公开留言的评论项
	 */
	private SparseBooleanArray spread;

	private int page;

	/**
	 * Optional and set only by the four-argument constructor; when it is empty, no subjectId is
	 * sent with a like.
	 */
	private String mSubjectId;

	public void setSendReply(SendComment.SendReply sendReply) {
		this.sendReply = sendReply;
	}

	/**
	 * spread starts empty, and a SparseBooleanArray returns false for a missing key, so every
	 * comment starts with its replies collapsed.
	 */
	public CommentsAdapter(Context context, ArrayList<CommentVo> list, int page) {
		this.context = context;
		this.list = list;
		this.page = page;
		spread = new SparseBooleanArray();
	}

	public CommentsAdapter(Context context, ArrayList<CommentVo> list, int page, String subjectId) {
		this(context, list, page);
		mSubjectId = subjectId;
	}

	@Override
	public int getCount() {
		// A null list gives an empty adapter instead of failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they are not stable across list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Cleared so that one of the two branches below always sets it for this row.
		holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			// First use of this row: every child view is looked up once and cached in a ViewHolder
			// stored as the view's tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_comments_item, null);
			holder.iv_head = (CircleImageView) convertView.findViewById(R.id.user_center_img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
			holder.tv_mind = (TextView) convertView.findViewById(R.id.tv_mind);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			// 留言回复容器
			holder.lv_recomm = (LinearLayout) convertView.findViewById(R.id.lv_recomm);
			holder.ll_response = (LinearLayout) convertView.findViewById(R.id.ll_response);
			holder.iv_response = (ImageView) convertView.findViewById(R.id.iv_response);
			holder.iv_up = (ImageView) convertView.findViewById(R.id.iv_up);
			holder.tv_up = (TextView) convertView.findViewById(R.id.tv_up);
			holder.up_view = convertView.findViewById(R.id.up_view);
			holder.ll_view1 = (LinearLayout) convertView.findViewById(R.id.ll_view1);

			holder.commit_iv_image = (ImageView) convertView.findViewById(R.id.commit_iv_image);
			holder.tv_teacher = (TextView) convertView.findViewById(R.id.tv_teacher);

			holder.hsc_sc = (HorizontalScrollView) convertView.findViewById(R.id.hsc_sc);
			holder.ll_pic_container = (LinearLayout) convertView.findViewById(R.id.ll_pic_container);

			holder.iv01 = (ImageView) convertView.findViewById(R.id.iv_01);
			holder.iv02 = (ImageView) convertView.findViewById(R.id.iv_02);
			holder.iv03 = (ImageView) convertView.findViewById(R.id.iv_03);
			holder.iv04 = (ImageView) convertView.findViewById(R.id.iv_04);
			holder.iv05 = (ImageView) convertView.findViewById(R.id.iv_05);
			holder.ll_course_container = (LinearLayout) convertView.findViewById(R.id.ll_course_container);

			convertView.setTag(holder);
		} else {
			// Recycled row: the cached lookups are reused, so every field below must be reset for
			// the new comment.
			holder = (ViewHolder) convertView.getTag();
		}
		final CommentVo cm = (CommentVo) getItem(position);

		/** 老师详情页中的留言不显示点赞 */
		if (context instanceof TeacherDetailInfoActivity
			|| context instanceof com.sylefen.saas_reconfiguration.modules.famousteacher.standard.activity.TeacherDetailInfoActivity) {
			// Inside the teacher detail screen the like controls are hidden; because context never
			// changes, no other branch has to make them visible again.
			holder.up_view.setVisibility(View.GONE);
			holder.ll_view1.setVisibility(View.GONE);
		}

		// Both branches set the state, so a recycled row never keeps the like state of the comment
		// it showed before.
		if (cm.isHasAppraised()) {
			holder.iv_up.setSelected(true);
		} else {
			holder.iv_up.setSelected(false);
		}
		if (!Utils.isEmpty(cm.getTerPosition())) {
			holder.tv_teacher.setVisibility(View.VISIBLE);
			holder.tv_teacher.setText(cm.getTerPosition());
		} else {
			holder.tv_teacher.setVisibility(View.GONE);
		}
		// A fresh listener is created on each bind so its captured position matches the row's
		// current comment.
		holder.up_view.setOnClickListener(new ClickListener(position));
		String level = cm.getLevel();
		if (Utils.isEmpty(level)) {
			holder.tv_level.setVisibility(View.GONE);
		} else {
			holder.tv_level.setText("lv" + level);
			holder.tv_level.setVisibility(View.VISIBLE);
		}
		// The hit count is shown as text; ClickListener later parses this same text back into a
		// number.
		holder.tv_up.setText(cm.getHits());
		holder.tv_mind.setText(cm.getCommentRemark());
		// 解析评论内容表情
		SmileUtils.transSmils(context, holder.tv_mind);
		holder.tv_time.setText(Utils.format(cm.getCreateTime()));
		// Flag 0 means a named author; any other value shows the avatar and nickname that
		// AnonymousUtils derives from the comment id.
		if (cm.getAnonymousFlag() == 0) {
			ImageUtils.LoadAvatar(holder.iv_head, cm.getUserPhotoURL(), cm.getUserSex());
			holder.iv_head.setOnClickListener(new PersonListener(position));
			holder.tv_name.setText(cm.getUserName());
		} else {
			holder.iv_head.setImageResource(AnonymousUtils.getRandomInfo(cm.getCommentId()).getAvatarRes());
			// The listener is cleared so that a recycled row from a named comment does not open a
			// profile for an anonymous one.
			holder.iv_head.setOnClickListener(null);
			holder.tv_name.setText(AnonymousUtils.getRandomInfo(cm.getCommentId()).getNickname());
		}

		final List<RepCommentVo> comtReplyLs = cm.getComtReplyLs();
		// 留言回复
		if (!Utils.listIsNullOrEmpty(comtReplyLs)) {
			final int count = comtReplyLs.size();
			holder.lv_recomm.setVisibility(View.VISIBLE);
			final LinearLayout lvRecomm = holder.lv_recomm;
			// A new vertical container is built on every bind. It holds one inflated view per
			// reply followed by the footer, so the footer is always the last child.
			final LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			for (int i = 0; i < comtReplyLs.size(); i++) {
				View v = LayoutInflater.from(context).inflate(R.layout.lv_comments_info_item, null);
				TextView tv_commtent_user_name = (TextView) v.findViewById(R.id.tv_commtent_user_name);
				TextView tv_teacher = (TextView) v.findViewById(R.id.tv_teacher);
				TextView tv_commtent_time = (TextView) v.findViewById(R.id.tv_commtent_time);
				TextView tv_commtent_content = (TextView) v.findViewById(R.id.tv_commtent_content);
				rc = comtReplyLs.get(i);
				final String time = Utils.format(rc.getCreateTime());
				tv_commtent_time.setText(time);
				// Anonymous replies get their nickname from the reply's comment id turned into a
				// string.
				if (rc.isAnonymous())
					tv_commtent_user_name.setText(AnonymousUtils.getRandomInfo(rc.getCommentId() + "").getNickname());
				else
					tv_commtent_user_name.setText(rc.getUserName());
				if (!Utils.isEmpty(rc.getTerPosition())) {
					tv_teacher.setVisibility(View.VISIBLE);
					tv_teacher.setText(rc.getTerPosition());
				} else {
					tv_teacher.setVisibility(View.GONE);
				}
				tv_commtent_content.setText(rc.getReplyComment());
				// 解析评论内容表情
				SmileUtils.transSmils(context, tv_commtent_content);
				ll.addView(v);
			}
			/*
			 * 如果留言回复公开留言数量大于2条，则在容器布局底部显示展开按钮
			 */
			View footView = LayoutInflater.from(context).inflate(R.layout.foot_spread_more, null);
			// Tapping the footer marks this position as expanded and rebinds; the next getView
			// then takes the spread branch below and shows every reply.
			footView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					lvRecomm.setTag(R.id.foot_view, true);
					spread.put(position, true);
					notifyDataSetChanged();
				}
			});
			ll.addView(footView);

			// With one or two replies there is nothing to collapse. With more, the first two stay
			// visible until the footer is tapped.
			if (count == 1 || count == 2) {
				footView.setVisibility(View.GONE);
			} else if (count > 2) {
				footView.setVisibility(View.VISIBLE);
				int childViewCount = ll.getChildCount();
				if (spread.get(position)) {
					for (int i = 0; i < childViewCount; i++) {
						View child = ll.getChildAt(i);
						if (child.getVisibility() == View.GONE) {
							child.setVisibility(View.VISIBLE);
						}
					}
					footView.setVisibility(View.GONE);
				} else {
					// Children 2 through childCount-2 are hidden, leaving the footer. Example: 5
					// replies give 6 children; i runs 2..4, so replies three to five are hidden
					// and two replies plus the footer remain.
					for (int i = 2; i < childViewCount - 1; i++) {
						View child = ll.getChildAt(i);
						child.setVisibility(View.GONE);
					}
				}
			}

			// The container's old children, possibly from another comment on a recycled row, are
			// replaced by the layout just built.
			holder.lv_recomm.setTag(ll);
			Object objView = holder.lv_recomm.getTag();
			if (null != objView) {
				holder.lv_recomm.removeAllViews();
				holder.lv_recomm.addView((View) objView);
			}
		} else {
			holder.lv_recomm.setVisibility(View.GONE);
		}

		// setSendReply must have been called before the user taps reply, because the tap calls the
		// callback directly.
		holder.ll_response.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sendReply.reply(cm);
			}
		});

		// A non-null but empty URL list still ends with the scroller hidden, because initPictures
		// hides it first and returns early.
		if (cm.getImgURLs() != null) {
			holder.commit_iv_image.setVisibility(View.GONE);
			holder.hsc_sc.setVisibility(View.VISIBLE);
			initPictures(cm.getImgURLs(), holder);
		} else {
			holder.commit_iv_image.setVisibility(View.GONE);
			holder.hsc_sc.setVisibility(View.GONE);
		}
		// 关联课程
		handleCourse(cm.getAttachCourses(), holder);

		return convertView;
	}

	/**
	 * Opens the profile of a named comment's author; it is attached only to avatars of comments
	 * whose anonymous flag is 0.
	 */
	class PersonListener implements OnClickListener {

		private int position;

		public PersonListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			CommentVo comment = (CommentVo) list.get(position);
			if (comment != null) {
				if (comment.getAnonymousFlag() == 0) {
					// The user id must be a numeric string, because Long.parseLong throws
					// otherwise.
					long userId = Long.parseLong(comment.getUserId());
					String userName = comment.getUserName();
					Intent intent = new Intent(context, PersonInfoActivity.class);
					intent.putExtra("userId", userId);
					intent.putExtra("name", userName);
					context.startActivity(intent);
				}
			}
		}
	}

	/**
	 * Adapter over a list of image URLs. Each cell loads its picture with a default image on
	 * error, and a tap opens the picture viewer on that cell.
	 */
	private class MyAdapter extends BaseAdapter {
		private ArrayList<String> list;

		public MyAdapter(ArrayList<String> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list != null ? list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ChildViewHolder holder = null;
			if (convertView == null) {
				holder = new ChildViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.lv_comment_icon_item, null);
				holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
				convertView.setTag(holder);
			} else {
				holder = (ChildViewHolder) convertView.getTag();
			}
			String url = (String) getItem(position);
			ImageUtils.LoadImgWithErr(holder.iv_icon, url, R.drawable.default_img);

			holder.iv_icon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(context, CirclePictureViewerActivity.class);
					Bundle b = new Bundle();
					// The viewer receives the whole URL list and the tapped index, with the index
					// passed as a string.
					b.putStringArrayList("imgURLs", list);
					b.putString("position", position + "");
					i.putExtras(b);
					context.startActivity(i);
				}
			});

			return convertView;
		}
	}

	/**
	 * Only iv_icon is assigned, by MyAdapter.getView.
	 */
	private class ChildViewHolder {
		ImageView iv_icon;
		TextView tv_commtent_user_name;
		TextView tv_commtent_time;
		TextView tv_commtent_content;
		View comment;
		View foot;
	}

	/**
	 * Cached child views of one comment row, stored as the row's tag.
	 */
	private class ViewHolder {
		CircleImageView iv_head;
		TextView tv_name;
		TextView tv_level;
		TextView tv_mind;
		TextView tv_time;
		LinearLayout lv_recomm;
		LinearLayout ll_response;
		ImageView iv_response;
		ImageView iv_up;
		TextView tv_up;
		View up_view;
		LinearLayout ll_view1;
		ImageView commit_iv_image;
		TextView tv_teacher;
		HorizontalScrollView hsc_sc;
		LinearLayout ll_pic_container;
		LinearLayout ll_imgeViews;
		ImageView iv01, iv02, iv03, iv04, iv05;
		// 关联课程
		LinearLayout ll_course_container;
	}

	/**
	 * Fills the five fixed picture slots of a row from urlList and shows the horizontal scroller
	 * only when there is at least one URL.
	 */
	private void initPictures(final ArrayList<String> urlList, ViewHolder mViewHolder) {
		// Hidden first, so a null or empty list leaves the scroller hidden.
		mViewHolder.hsc_sc.setVisibility(View.GONE);
		if (urlList == null || urlList.size() == 0)
			return;

		// There are only five slots: URLs beyond the fifth are not shown, though each viewer
		// intent still carries the full list. Example: three URLs make iv01 to iv03 visible and
		// hide iv04 and iv05.
		List<ImageView> picList = new ArrayList<>();
		picList.add(mViewHolder.iv01);
		picList.add(mViewHolder.iv02);
		picList.add(mViewHolder.iv03);
		picList.add(mViewHolder.iv04);
		picList.add(mViewHolder.iv05);
		for (int i = 0; i < picList.size(); i++) {
			if (i < urlList.size()) {
				// The placeholder is set before loading, so a recycled slot does not show the
				// previous comment's picture while the new one loads.
				picList.get(i).setImageResource(R.drawable.default_img);
				ImageUtils.LoadImg(picList.get(i), urlList.get(i));
				picList.get(i).setVisibility(View.VISIBLE);
				// A final copy of the loop index, so each click handler opens the viewer at its
				// own picture.
				final int finalI = i;
				picList.get(i).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, CirclePictureViewerActivity.class);
						Bundle b = new Bundle();
						b.putStringArrayList("imgURLs", urlList);
						b.putString("position", finalI + "");// 查看的是第i张
						intent.putExtras(b);
						context.startActivity(intent);
					}
				});
			} else {
				picList.get(i).setVisibility(View.GONE);
			}
		}

		mViewHolder.hsc_sc.setVisibility(View.VISIBLE);
	}



	/**
	 * 关联课程
	 * @param courseList
	 * @param mViewHolder
	 */
	private void handleCourse(List<CourseItemBean> courseList, ViewHolder mViewHolder) {
		// Shows one tappable row per attached course, each opening CourseInfoActivity with the
		// course id and the flag "topic".
		if(null == courseList || courseList.isEmpty()) {
			mViewHolder.ll_course_container.setVisibility(View.GONE);
			return;
		}
		mViewHolder.ll_course_container.setVisibility(View.VISIBLE);
		// The container is cleared first because recycled rows keep the course views of their
		// previous comment.
		mViewHolder.ll_course_container.removeAllViews();
		int size = courseList.size();
		for(int i = 0; i < size; i++) {
			final CourseItemBean itemBean = courseList.get(i);
			View itemView = LayoutInflater.from(context).inflate(R.layout.item_topic_course, null);
			ImageView ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
			TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
			ImageUtils.LoadImg(ivIcon, itemBean.getSmallIcon());
			tvName.setText(itemBean.getTitle());
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, CourseInfoActivity.class);
					intent.putExtra("courseid", itemBean.getCourseId());
					intent.putExtra("flag", "topic");
					context.startActivity(intent);
				}
			});
			// The last course row has its divider hidden.
			if(i == size - 1) {
				itemView.findViewById(R.id.view_divider).setVisibility(View.GONE);
			}
			mViewHolder.ll_course_container.addView(itemView);
		}
	}



	/**
	 * Replaces the backing list and marks each index as collapsed. The list must be non-null, and
	 * the caller still has to call notifyDataSetChanged.
	 */
	public void setList(ArrayList<CommentVo> list) {
		this.list = list;
		for (int i = 0; i < list.size(); i++) {
			spread.put(i, false);
		}
	}

	/**
	 * Handles a like tap for one position. The request depends on the hosting activity, and on
	 * success the model's hits and hasAppraised are updated and the list is redrawn.
	 */
	class ClickListener implements OnClickListener {

		private ImageView iv_ups;

		private int position;

		ClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			int vid = v.getId();
			// Repeated taps in quick succession are ignored, so a single like is not posted twice.
			if (!Utils.isFastDoubleClick()) {
				switch (vid) {
					case R.id.up_view:
						// tv_up and iv_up are looked up inside the tapped view, so they must be
						// descendants of up_view in the row layout.
						final TextView upNumView = (TextView) v.findViewById(R.id.tv_up);
						iv_ups = (ImageView) v.findViewById(R.id.iv_up);
						String num = (String) upNumView.getText();
						// If the shown count is not numeric, nothing is sent.
						if (!IfMatchedUtils.isNumeric(num)) {
							return;
						}
						// The new count is based on the number displayed at tap time, not on the
						// model's current value.
						final int i_num = Integer.valueOf(num);
						String url;
						HashMap<String, Object> hParams = new HashMap<>();
						SchoParams params = new SchoParams();
						// In the discussion and course screens, an already-liked comment gets a
						// toast and no request; the like goes in the JSON body with objType "2".
						if (context instanceof PassDiscussInfoActivity) {
							if (list.get(position).isHasAppraised()) {
								ToastUtils.showToast(context, "已经点赞啦。");
								return;
							}
							url = ApiUrls.getUrlGameCommentZan();
							hParams.put("objType", "2");
							hParams.put("objId", list.get(position).getCommentId());
							hParams.put("userId", SPUtils.getString("userid", ""));
							hParams.put("orgId", SPUtils.getString("orgId", ""));
						} else if (context instanceof CourseInfoActivity) {// 点赞
							if (list.get(position).isHasAppraised()) {
								ViewInject.toast(context, context.getString(R.string.study_courseInfo_alreadyTop));
								return;
							}

							url = ApiUrls.getUrlUserappraise();
							hParams.put("objType", "2");
							hParams.put("objId", list.get(position).getCommentId());
							hParams.put("userId", SPUtils.getString("userid", ""));
							hParams.put("orgId", SPUtils.getString("orgId", ""));
						} else if (context instanceof ClassQaActivity) {// 点赞
							// This branch does no already-liked check and puts its fields only
							// into params, leaving the JSON map empty.
							url = ApiUrls.getUrlCommintUserContent();
							if (!Utils.isEmpty(mSubjectId)) {
								params.put("subjectId", mSubjectId);
							}
							params.put("userId", SPUtils.getString("userid", ""));
							params.put("commentId", list.get(position).getCommentId());
						} else {
							// Any other host sends the same fields both in the JSON body and in
							// params.
							url = ApiUrls.getUrlCommintUserContent();
							if (!TextUtils.isEmpty(mSubjectId)) {
								hParams.put("subjectId", mSubjectId);
							}
							hParams.put("userId", SPUtils.getString("userid", ""));
							hParams.put("commentId", list.get(position).getCommentId());
							if (!TextUtils.isEmpty(mSubjectId)) {
								params.put("subjectId", mSubjectId);
							}
							params.put("userId", SPUtils.getString("userid", ""));
							params.put("commentId", list.get(position).getCommentId());
						}
						// The post goes to the chosen url, with params and the JSON of hParams
						// both passed to HttpUtils.commonPost.
						HttpUtils.commonPost(url, params, JsonUtils.objectToJson(hParams), new HttpCallBack() {
							@Override
							public void onSuccess(String t) {
								super.onSuccess(t);
								// An empty response is ignored, with no toast and no change.
								if (StringUtils.isEmpty(t)) {
									return;
								}
								boolean flag = JsonUtils.getObject(t).optBoolean("flag");
								if (flag) {
									ViewInject.toast(context.getString(R.string.circle_circleInfo_praiseSucceed));
									// Example: a shown count of "7" is stored as hits "8", and the
									// redraw then shows 8 with the like icon selected.
									int numD = i_num + 1;
									// The position is resolved against the list when the response
									// arrives, so it addresses whatever comment sits at that index
									// by then.
									list.get(ClickListener.this.position).setHits(Integer.toString(numD));
									list.get(ClickListener.this.position).setHasAppraised(true);
									notifyDataSetChanged();
								} else {
									ToastUtils.showToast(context, context.getString(R.string.circle_circleInfo_praiseNoNeed));
								}
							}

							@Override
							public void onFailure(int errorNo, String strMsg) {
								super.onFailure(errorNo, strMsg);
							}

							@Override
							public void onFinish() {
								super.onFinish();
							}
						});
						break;
				}
			}
		}

	}

}
