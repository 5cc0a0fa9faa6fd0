/*
 * Binds comment rows and handles their clicks: each row shows the optional level badge, like state
 * and count, time, avatar, text and an optional quoted parent comment. A like click posts an
 * appraisal for the comment and, on success, marks the model item and increments its hit count, so
 * later binds show the new state. Reply clicks are handed to the SendComment.SendReply set via
 * setSendReply, and avatar clicks open PersonInfoActivity. Rows come from the base class through
 * getItem, while the listeners read the list field; setData updates both so the two stay the same
 * list.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.CircleImageView;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewParentCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.utils.SendComment;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkCommentAdapter extends SchoBaseAdapter<NewCommentVo> {
    /**
     * Read by the click listeners by position; kept in step with the base class data by setData.
     */
    private List<NewCommentVo> list;
    private SendComment.SendReply sendReply;

    public void setSendReply(SendComment.SendReply sendReply) {
        this.sendReply = sendReply;
    }

    public WorkCommentAdapter(Context context, List<NewCommentVo> list) {
        super(context, list);
        this.list = list;
        // spread has no initializer at its declaration, so it must be created here before setList
        // fills it.
        spread = new HashMap<Integer, Boolean>();
    }

    @Override
    public void setData(List<NewCommentVo> data) {
        // Replaces both this adapter's own field and the base class data that getView reads
        // through getItem.
        super.setData(data);
        this.list = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.note_item, null);

            vh.initview(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // recycled rows must like the comment they now show
        vh.up_view.setOnClickListener(new ClickListener(position));
        final NewCommentVo cm = getItem(position);
        String level = cm.getLevel();
        // An empty level hides the whole badge container; otherwise the text is set and the
        // container is shown again, which a recycled row may need.
        if (Utils.isEmpty(level)) {
            vh.lv_view.setVisibility(View.GONE);
        } else {
            vh.tv_level.setText(level);
            vh.lv_view.setVisibility(View.VISIBLE);
        }
        if (cm.isHasAppraised()) {
            vh.iv_up.setSelected(true);
        } else {
            vh.iv_up.setSelected(false);
        }
        vh.tv_name.setText(cm.getUserName());
        // Hits is held as a String and shown as is; the like handler parses it back to an int when
        // incrementing.
        vh.tv_up.setText(cm.getHits());
        vh.tv_mind.setText(cm.getCommentRemark());
        SmileUtils.transSmils(mContext, vh.tv_mind);

        // A createTime of 0 clears tv_time.
        if (cm.getCreateTime() != 0) {
            vh.tv_time.setText(Utils.format(cm.getCreateTime()));
        } else {
            vh.tv_time.setText("");
        }

        // getUserName must be non-null here because equals is called on it; the anonymous name
        // gets the default head drawable instead of loading a photo.
        if (!cm.getUserName().equals("匿名")) {
            ImageUtils.LoadAvatar(vh.iv_head, cm.getUserPhotoURL(), cm.getUserSex());
        } else {
            vh.iv_head.setImageResource(R.drawable.head_person);
        }

        NewParentCommentVo nc = cm.getNewParentCommentVo();

        // The quoted parent comment block is shown only when one exists, and hidden otherwise so a
        // recycled row does not keep an earlier quote.
        if (nc != null) {
            vh.comment_view.setVisibility(View.VISIBLE);
            vh.comment_name.setText(nc.getUserName() + ":");
            if (nc.getCreateTime() != 0) {
                vh.comment_time.setText(Utils.format(nc.getCreateTime()));
            } else {
                vh.comment_time.setText("");
            }
            vh.comment_mind.setText(nc.getCommentRemark());
            SmileUtils.transSmils(mContext, vh.comment_mind);
        } else {
            vh.comment_view.setVisibility(View.GONE);
        }

        // The listener captures this row's comment; sendReply must have been set through
        // setSendReply before a click, as it is used without a check.
        vh.response_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply.reply(cm);
            }
        });
        vh.iv_head.setOnClickListener(new PersonListener(position));
        return convertView;
    }

    private class ViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_mind;
        CircleImageView iv_head;
        TextView tv_up;
        ImageView iv_up;
        ImageView tv_response;
        TextView tv_level;
        LinearLayout lv_recomm;
        View lv_view;
        TextView comment_name;
        TextView comment_time;
        TextView comment_mind;
        View response_view;
        View up_view;
        View comment_view;


        private void initview(View v) {
            iv_head = (CircleImageView) v.findViewById(R.id.iv_head);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_level = (TextView) v.findViewById(R.id.tv_level);
            tv_mind = (TextView) v.findViewById(R.id.tv_mind);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            comment_name = (TextView) v.findViewById(R.id.comment_name);
            comment_time = (TextView) v.findViewById(R.id.comment_time);
            comment_mind = (TextView) v.findViewById(R.id.comment_mind);
            iv_up = (ImageView) v.findViewById(R.id.iv_up);
            tv_up = (TextView) v.findViewById(R.id.tv_up);
            up_view = v.findViewById(R.id.up_view);
            lv_view = v.findViewById(R.id.lv_view);
            response_view = v.findViewById(R.id.response_view);
            comment_view = v.findViewById(R.id.comment_view);
        }
    }

    /**
     * 点赞监听
     *
     */
    class ClickListener implements View.OnClickListener {
        /**
         * Not read by onClick.
         */
        private boolean isUp = false;
        private int position;

        ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int vid = v.getId();

            // Rapid repeat clicks are dropped before any request is made.
            if (Utils.isFastDoubleClick()) {
                return;
            }

            if (vid == R.id.up_view) {
                // The position was captured at bind time; if the list has since shrunk, the click
                // is ignored rather than indexing past the end.
                if (position >= list.size()) {
                    return;
                }

                if (!list.get(position).isHasAppraised()) {
                    // tv_up and iv_up are looked up inside the clicked up_view, so the callback
                    // updates the same row's count and icon.
                    final TextView upNumView = (TextView) v.findViewById(R.id.tv_up);
                    final ImageView iv_up = (ImageView) v.findViewById(R.id.iv_up);
                    String num = (String) upNumView.getText();

                    // The request is sent only when the displayed count is numeric; otherwise the
                    // click does nothing.
                    if (Utils.isNumeric(num)) {
                        CommonCallback callback = new CommonCallback() {
                            @Override
                            public void onSuccessStr(String result) {
                                super.onSuccessStr(result);
                                ToastUtils.showToast(mContext, "点赞成功");
                                iv_up.setSelected(true);
                                list.get(position).setHasAppraised(true);
                                // The new count comes from the model's hits, not the displayed
                                // text: hits "12" becomes 13, which is written to both the view
                                // and the model.
                                int i_num = Integer.parseInt(list.get(position).getHits());
                                i_num++;
                                upNumView.setText(Integer.toString(i_num));
                                list.get(position).setHits(Integer.toString(i_num));
                                list.get(position).setHasAppraised(true);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                super.onError(code, msg);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }
                        };
                        // objType "2" marks the appraised object, objId is this comment's id, and
                        // userId and orgId come from SPUtils, falling back to "0" when not stored.
                        Map<String, Object> dParams = new HashMap<>();
                        dParams.put("objType", "2");
                        dParams.put("objId", list.get(position).getCommentId());
                        dParams.put("userId", SPUtils.getString("userid", "0"));
                        dParams.put("orgId", SPUtils.getString("orgId", "0"));
                        String url = ApiUrls.getUrlUserappraise();
                        HttpUtils.commonPost(url, dParams, callback);
                    }
                } else {
                    // An already appraised comment only shows the already-liked message and sends
                    // nothing.
                    ToastUtils.showToast(mContext, mContext.getString(R.string.study_courseInfo_alreadyTop));
                }
            }
        }
    }


    /*
    点击头像进入个人详情
     */
    class PersonListener implements View.OnClickListener {
        private int position;

        public PersonListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Long.parseLong throws NumberFormatException if the comment's userId is not a decimal
            // long, and the activity is not started.
            NewCommentVo comment = list.get(position);
            if (comment != null) {
                long userId = Long.parseLong(comment.getUserId());
                String userName = comment.getUserName();
                Intent intent = new Intent(mContext, PersonInfoActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("name", userName);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Maps each list index to false when setList is called; other code in this adapter does not
     * read it.
     */
    private HashMap<Integer, Boolean> spread;

    /**
     * Replaces the data through setData, then marks indexes 0 to size-1 as false in spread;
     * entries for higher indexes left from a longer earlier list stay in the map.
     */
    public void setList(ArrayList<NewCommentVo> list) {
        setData(list);
        for (int i = 0; i < list.size(); i++) {
            spread.put(i, false);
        }
    }
}
