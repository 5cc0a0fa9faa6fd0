/*
 * Binds a list of NewCommentVo records to rows inflated from note_item, and turns taps on a row
 * into a reply, a profile page or a like request. getView reuses each row's ViewHolder and fills
 * in the level badge, the like state and count, the text with emoji, the time, the avatar and an
 * optional quoted parent comment. A reply tap goes to the SendReply handed to setSendReply, so
 * that handler must be set before any reply button is tapped. A like tap posts to the appraise
 * endpoint, and on success it marks the item as liked, stores the returned count and rebinds all
 * rows.
 */
package com.sylefen.saas_reconfiguration.modules.comments.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.ApiUrls;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.activitys.activity.ActivityInfoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.CircleImageView;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewParentCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.RepCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.utils.SendComment;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 课程评论适配器
 */
public class CourseCommentAdapter extends BaseAdapter {

    /**
     * setList fills this with a false entry for each index of the new list.
     */
    private HashMap<Integer, Boolean> spread;
    private ArrayList<NewCommentVo> list;
    private Context context;
    /**
     * This one field is shared by every getView call and is reset at the start of each call, so it
     * only holds the current row's holder while that row is being bound.
     */
    private ViewHolder holder;
    private RepCommentVo rc;
    /**
     * Called with the row's comment when its reply view is tapped; it stays null until
     * setSendReply runs.
     */
    private SendComment.SendReply sendReply;

    public CourseCommentAdapter(Context context, ArrayList<NewCommentVo> list) {
        this.context = context;
        this.list = list;
        spread = new HashMap<>();
    }

    public void setSendReply(SendComment.SendReply sendReply) {
        this.sendReply = sendReply;
    }

    @Override
    public int getCount() {
        // A null list shows no rows, so getView is never asked for a position.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position is the id, so ids are not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with no parent, so the layout's root layout params are not
            // applied against the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.note_item, null);
            holder.iv_head = (CircleImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
            holder.tv_mind = (TextView) convertView.findViewById(R.id.tv_mind);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.comment_name = (TextView) convertView.findViewById(R.id.comment_name);
            holder.comment_time = (TextView) convertView.findViewById(R.id.comment_time);
            holder.comment_mind = (TextView) convertView.findViewById(R.id.comment_mind);
            holder.iv_up = (ImageView) convertView.findViewById(R.id.iv_up);
            holder.tv_up = (TextView) convertView.findViewById(R.id.tv_up);
            holder.up_view = convertView.findViewById(R.id.up_view);
            holder.lv_view = convertView.findViewById(R.id.lv_view);
            holder.response_view = convertView.findViewById(R.id.response_view);
            holder.comment_view = convertView.findViewById(R.id.comment_view);
            // Stores the holder on the view so a recycled convertView skips the findViewById
            // lookups in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A new listener is attached on every bind, so a recycled row always acts on its current
        // position and not the one it was first built for.
        holder.up_view.setOnClickListener(new ClickListener(position));
        //点赞按钮
        if (context instanceof ActivityInfoActivity) {
            // When the host is ActivityInfoActivity, the like control is hidden and so cannot be
            // tapped.
            holder.up_view.setVisibility(View.GONE);
        } else {
            holder.up_view.setVisibility(View.VISIBLE);
        }
        final NewCommentVo cm = (NewCommentVo) getItem(position);
        String level = cm.getLevel();

        // Both branches set the visibility because a recycled row may still carry the badge from
        // an earlier comment.
        if (TextUtils.isEmpty(level)) {
            holder.lv_view.setVisibility(View.GONE);
        } else {
            holder.tv_level.setText(level);
            holder.lv_view.setVisibility(View.VISIBLE);
        }

        //赞
        if (cm.isHasAppraised()) {
            // The selected flag is always set explicitly so that a recycled row never keeps
            // another comment's liked look.
            holder.iv_up.setSelected(true);
        } else {
            holder.iv_up.setSelected(false);
        }

        holder.tv_name.setText(cm.getUserName());
        holder.tv_up.setText(cm.getHits());
        holder.tv_mind.setText(cm.getCommentRemark());
        // This runs after setText because it converts the text the view already holds.
        SmileUtils.transSmils(context, holder.tv_mind);
        // A zero createTime clears tv_time.
        if (cm.getCreateTime() != 0) {
            holder.tv_time.setText(Utils.format(cm.getCreateTime()));
        } else {
            holder.tv_time.setText("");
        }


        // The avatar is loaded from the photo URL, and the user's sex is passed along with it.
        ImageUtils.LoadAvatar(holder.iv_head, cm.getUserPhotoURL(), cm.getUserSex());

        NewParentCommentVo parentCommentVo = cm.getNewParentCommentVo();
        //若果非空 填回复
        if (parentCommentVo != null) {
            // The quoted parent block is shown only when this comment has a parent; otherwise it
            // is hidden so a recycled row does not show a stale quote.
            holder.comment_view.setVisibility(View.VISIBLE);
            holder.comment_name.setText(parentCommentVo.getUserName());
            // A zero parent time leaves the quote's time blank, the same rule used for the row's
            // own time.
            if (parentCommentVo.getCreateTime() != 0) {
                holder.comment_time.setText(Utils.format(parentCommentVo.getCreateTime()));
            } else {
                holder.comment_time.setText("");
            }
            holder.comment_mind.setText(parentCommentVo.getCommentRemark());
            SmileUtils.transSmils(context, holder.comment_mind);

        } else {
            holder.comment_view.setVisibility(View.GONE);
        }


        //点击回复其他人的评论
        holder.response_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the final cm captured for this bind, so the reply targets the comment shown
                // when the row was last bound.
                sendReply.reply(cm);
            }
        });

        //进入个人信息界面
        holder.iv_head.setOnClickListener(new PersonListener(position));
        return convertView;
    }

    /**
     * Replaces the data without calling notifyDataSetChanged, so the caller must trigger the
     * redraw; a null list throws here at list.size().
     */
    public void setList(ArrayList<NewCommentVo> list) {
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            spread.put(i, false);
        }
    }


    private class ViewHolder {
        CircleImageView iv_head;
        TextView tv_name, tv_up;
        TextView tv_mind;
        TextView tv_time;
        ImageView iv_up;
        ImageView tv_response;
        TextView tv_level;
        LinearLayout lv_recomm;

        TextView comment_name, comment_time, comment_mind;
        View up_view, lv_view, response_view, comment_view;
    }


    /**
     * Opens the profile page of the comment's author, reading the item at click time by the stored
     * index.
     */
    class PersonListener implements View.OnClickListener {
        private int position;

        public PersonListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            NewCommentVo commentVo = list.get(position);

            if (commentVo != null) {
                // A userId that is not a plain number makes parseLong throw NumberFormatException.
                long userId = Long.parseLong(commentVo.getUserId());
                String userName = commentVo.getUserName();

                Intent intent = new Intent(context,
                        PersonInfoActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("name", userName);
                // The id is passed as a long under "userId", together with the display name under
                // "name".
                context.startActivity(intent);
            }
        }

    }

    /**
     * Click handler for the like control; it keeps the row position it was created with.
     */
    class ClickListener implements View.OnClickListener {
        private boolean isUp = false;
        private int position = 0;

        ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.up_view://执行赞
                    // The index is checked against the current list, which setList may have
                    // shortened since this row was bound.
                    if (position < list.size()) {
                        //判断是否点过赞
                        if (list.get(position).isHasAppraised()) {
                            ToastUtils.showToast(context, context.getString(R.string.study_courseInfo_alreadyTop));
                            break;
                        }
                        // Both views are found inside the clicked up_view, so the layout must keep
                        // tv_up and iv_up as its descendants; the callback updates the captured
                        // item and rebinds the rows.
                        final TextView upNumView = (TextView) v.findViewById(R.id.tv_up);
                        final ImageView iv_up = (ImageView) v.findViewById(R.id.iv_up);
                        String num = (String) upNumView.getText();
                        final NewCommentVo item = list.get(position);
                        // The request is sent only when the shown count is numeric, for example
                        // "12"; any other text makes the tap do nothing.
                        if (Utils.isNumeric(num)) {

                            CommonCallback callback = new CommonCallback() {
                                @Override
                                public void onSuccessStr(String result, String message) {
                                    super.onSuccessStr(result, message);
                                    // The server message is shown if there is one; otherwise a
                                    // fixed success text is shown.
                                    if (!Utils.isEmpty(message)) {
                                        ToastUtils.showToast(context, message);
                                    } else {
                                        ToastUtils.showToast(context, "点赞成功！");
                                    }
                                    // The model is updated and the rows are rebound, so the row
                                    // keeps the liked state.
                                    item.setHasAppraised(true);
                                    if (!Utils.isEmpty(result)) {
                                        // The non-empty result replaces the hit count, so the
                                        // rebind below shows the server's number; an empty result
                                        // keeps the old count.
                                        item.setHits(result);
                                    }
                                    CourseCommentAdapter.this.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(int errorCode, String message) {
                                    super.onError(errorCode, message);
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                }
                            };
                            // objType is always "2" here, with the comment id as objId; userId and
                            // orgId come from SPUtils and fall back to "0" when they are not
                            // stored.
                            Map<String, Object> dParams = new HashMap<>();
                            dParams.put("objType", "2");
                            dParams.put("objId", list.get(position).getCommentId());
                            dParams.put("userId", SPUtils.getString("userid", "0"));
                            dParams.put("orgId", SPUtils.getString("orgId", "0"));

                            // The post is asynchronous, and the row only changes when onSuccessStr
                            // runs.
                            HttpUtils.commonPost(ApiUrls.getUrlUserappraise(), dParams, callback);

                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
