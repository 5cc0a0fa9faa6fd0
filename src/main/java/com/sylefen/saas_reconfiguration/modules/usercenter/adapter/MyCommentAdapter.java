/*
 * Lists the current user's own comments. Each row shows avatar, time and collapsible comment text,
 * plus either the commented course (target type 1) or the comment being replied to with its
 * author. Course rows open CourseInfoActivity on tap, and reply rows clear that click. Expand or
 * collapse state is kept in the adapter and keyed by position.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.view.CircleImageView;
import com.sylefen.saas_reconfiguration.modules.base.view.ExpandableTextView;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserCommentVo;

import java.util.List;

public class MyCommentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Current user's id, compared as text with each reply's target user id; it must be non-null
     * because equals is called on it.
     */
    private String muserId;

    /**
     * Count and rows come straight from this list, so changes show only once the list view is
     * notified.
     */
    private List<UserCommentVo> list;

    /**
     * Per-position collapse state owned by the adapter, so it outlives recycled row views; handed
     * to the expandable text view on every bind.
     */
    private final SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();

    public MyCommentAdapter(Context context, List<UserCommentVo> list, String userId) {
        this.context = context;
        this.list = list;
        this.muserId = userId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever items shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled views are reused; each subview is fetched through the shared ViewHolder helper
        // by its view id.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_my_comment_item, null);
        }
        final CircleImageView iv_head = (CircleImageView) ViewHolder.get(convertView, R.id.iv_icon);
        final TextView comment_to = (TextView) ViewHolder.get(convertView, R.id.comment_to);
        final TextView target_name = (TextView) ViewHolder.get(convertView, R.id.target_name);
        final TextView tv_time = (TextView) ViewHolder.get(convertView, R.id.tv_time);
        final ExpandableTextView tv_comment_count = (ExpandableTextView) ViewHolder.get(convertView, R.id.expand_text_view);
        final TextView expandable_text = (TextView) ViewHolder.get(convertView, R.id.expandable_text);
        final LinearLayout ll_course = (LinearLayout) ViewHolder.get(convertView, R.id.ll_course);
        final ImageView course_thumbnail = (ImageView) ViewHolder.get(convertView, R.id.course_thumbnail);
        final TextView course_title = (TextView) ViewHolder.get(convertView, R.id.course_title);
        LinearLayout ll_target = (LinearLayout) ViewHolder.get(convertView, R.id.ll_target);
        final TextView target_comment = (TextView) ViewHolder.get(convertView, R.id.target_comment);

        final UserCommentVo comment = list.get(position);

        ImageUtils.LoadAvatar(iv_head, comment.getUserPhotoURL(), comment.getUserSex());
        tv_time.setText(Utils.format(comment.getCreateTime()));
        tv_comment_count.setConvertText(mCollapsedStatus, position,
                comment.getCommentRemark());

        // Runs after setConvertText so it works on this row's comment text rather than a recycled
        // row's.
        SmileUtils.transSmils(context, expandable_text);

        // Any value other than 1 is handled as a reply to another comment.
        int type = comment.getTargetType();
        if (type == 1) {// 课程评论
            ll_course.setVisibility(View.VISIBLE);
            ll_target.setVisibility(View.GONE);

            // Hidden here and made visible again in the reply branch, so both branches reset it
            // for recycled views.
            target_name.setVisibility(View.GONE);
            target_name.requestLayout();

            comment_to.setText("我评论");
            course_thumbnail.setVisibility(View.VISIBLE);

            ImageUtils.LoadImg(course_thumbnail,comment.getSmallIcon());
            // Html markup colors the label blue and the title dark grey within one TextView.
            course_title.setText(Html.fromHtml("<font color=#2b98ed>课程</font><font color=#333333>:  "
                    + comment.getTitle() + "</font>"));


            ll_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CourseInfoActivity.class);
                    intent.putExtra("courseid", comment.getTargetId());
                    intent.putExtra("flag", "mycomment");
                    context.startActivity(intent);
                }
            });
        } else {
            ll_course.setVisibility(View.GONE);
            ll_target.setVisibility(View.VISIBLE);

            target_name.setVisibility(View.VISIBLE);
            course_thumbnail.setVisibility(View.GONE);

            String targetUserName;

            // A reply to one's own comment shows 我; the numeric id is turned into a string so it
            // can be compared with muserId.
            if (muserId.equals(String.valueOf(comment.getTargetUserId()))) {
                targetUserName = "我";
            } else {
                targetUserName = comment.getTargetUserName();
            }

            comment_to.setText("我回复");
            target_name.setText(targetUserName);
            target_name.requestLayout();
            // The colored name prefix is set first, and the target comment text is appended after
            // it once smileys are converted.
            target_comment.setText(Html.fromHtml("<font color=#2b98ed>" + targetUserName
                    + "</font><font color=#333333>:  </font>"));

            target_comment.append(SmileUtils.transSmils2(context, comment.getTargetCommentRemark()));

            // Drops any course listener left by a recycled course row, so a reply row never opens
            // a stale course.
            ll_course.setOnClickListener(null);
        }

        return convertView;
    }
}
