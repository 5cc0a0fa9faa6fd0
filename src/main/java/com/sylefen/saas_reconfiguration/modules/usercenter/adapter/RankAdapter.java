/*
 * Binds a ranking list. Each row shows the real name, total score with the credit label, and
 * avatar, plus either a medal image for the first three positions or the rank number as text.
 * Tapping a row opens PersonInfoActivity, and the handler looks the item up again at click time.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserRankingVo;

import java.util.List;

/**
 * 排行
 */
public class RankAdapter extends SchoBaseAdapter<UserRankingVo> {


    public RankAdapter(Context context, List<UserRankingVo> dataList) {
        super(context, dataList);
    }

    @Override
    public void setData(List<UserRankingVo> dataList) {
        // Replaces the base list that both getView and the click handler read.
        this.mItemList = dataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_ranking_item, null);
        }
        ImageView level = ViewHolder.get(convertView, R.id.weak_rank_level);
        ImageView userimg = ViewHolder.get(convertView, R.id.rank_userhead_img);
        TextView username = ViewHolder.get(convertView, R.id.wear_rank_username);
        TextView usercredit = ViewHolder.get(convertView, R.id.wear_rank_user_account);
        TextView tv_level = ViewHolder.get(convertView, R.id.ir_text_level);


        UserRankingVo dataBean = mItemList.get(position);

        username.setText(dataBean.getRealName());
        usercredit.setText(dataBean.getTotalScore() + mContext.getString(R.string.credit));

        // Medals follow list position, not getRankNo, so the list must be sorted with the top
        // three first; from position 3 the text shows getRankNo, e.g. rank 4 shows "4".
        if (position == 0) {
            level.setImageResource(R.drawable.rank_level1);
            level.setVisibility(View.VISIBLE);
            tv_level.setVisibility(View.GONE);

        } else if (position == 1) {
            level.setImageResource(R.drawable.rank_level2);
            level.setVisibility(View.VISIBLE);
            tv_level.setVisibility(View.GONE);
        } else if (position == 2) {
            level.setImageResource(R.drawable.rank_level3);
            level.setVisibility(View.VISIBLE);
            tv_level.setVisibility(View.GONE);
        } else {
            level.setVisibility(View.GONE);
            tv_level.setVisibility(View.VISIBLE);
            // Concatenating "" makes the rank a String; TextView.setText with a bare int would
            // treat it as a resource id.
            tv_level.setText(dataBean.getRankNo() + "");
        }
        // Theme color is set on every bind, even when the text is hidden, so a recycled row
        // switching to text already has it.
        tv_level.setTextColor(ThemeUtils.getThemeColor(mContext));

        ImageUtils.LoadAvatar(userimg, dataBean.getAvatarURL(), dataBean.getSex());
        // A new listener per bind holds only the position; the item is fetched when clicked.
        convertView.setOnClickListener(new PersonListener(position));
        return convertView;
    }

    /**
     * Re-reads the item at click time: a position at or past getCount() after setData is ignored,
     * and so is a null entry.
     */
    private class PersonListener implements View.OnClickListener {
        private int position;

        public PersonListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (position < getCount()) {
                UserRankingVo rankVo = mItemList.get(position);
                if (rankVo == null) {
                    return;
                }
                Intent intent = new Intent(mContext, PersonInfoActivity.class);
                long userId = rankVo.getUserId();
                // Extras are the nick name under "name" and the long user id under "userId".
                String userName = rankVo.getNickName();
                intent.putExtra("name", userName);
                intent.putExtra("userId", userId);
                mContext.startActivity(intent);
            }

        }
    }
}
