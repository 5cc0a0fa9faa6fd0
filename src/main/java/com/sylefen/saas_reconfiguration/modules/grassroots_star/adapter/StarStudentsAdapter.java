/*
 * Ranks UserLibraryCelebrityVo entries by their list order, showing a medal image for the first
 * three and a number from the fourth on, along with the user's avatar, nickname and share count.
 * Tapping a row starts StudentsInfoActivity with the whole entry as the "user" extra. Rank comes
 * from the position alone, so the list must arrive already in rank order.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.view.CircleImageView;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.StudentsInfoActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryCelebrityVo;

import java.io.Serializable;
import java.util.List;

public class StarStudentsAdapter extends SchoBaseAdapter<UserLibraryCelebrityVo> {
    public StarStudentsAdapter(Context context, List<UserLibraryCelebrityVo> data) {
        super(context, data);
    }

    @Override
    public void setData(List<UserLibraryCelebrityVo> resultVo) {

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_star_students_item, null);
        }
        ImageView iv_rank = ViewHolder.get(convertView, R.id.iv_rank);
        TextView tv_rank = ViewHolder.get(convertView, R.id.tv_rank);
        CircleImageView tv_content = ViewHolder.get(convertView, R.id.iv_user_icon);
        TextView tv_user_name = ViewHolder.get(convertView, R.id.tv_user_name);
        TextView tv_data_num = ViewHolder.get(convertView, R.id.tv_data_num);

        dataBean = mItemList.get(position);
        // Positions start at zero, so position 3 shows "4"; both views get their visibility set in
        // each branch because a recycled row may come from the other branch.
        if (position > 2) {
            tv_rank.setText("" + (position + 1));

            tv_rank.setVisibility(View.VISIBLE);
            iv_rank.setVisibility(View.GONE);
        } else {
            tv_rank.setVisibility(View.GONE);
            iv_rank.setVisibility(View.VISIBLE);
            // Position 0 maps to rank_level1, 1 to rank_level2 and 2 to rank_level3; the else
            // branch only sees those three values.
            int rankIcon = position == 0 ? R.drawable.rank_level1 :
                    position == 1 ? R.drawable.rank_level2 : R.drawable.rank_level3;
            iv_rank.setImageResource(rankIcon);
        }

        // With no user, the avatar, name and count on this row are cleared.
        if (dataBean.getUser() != null) {
            // The user's sex is passed along with the avatar URL to LoadAvatar.
            ImageUtils.LoadAvatar(tv_content, dataBean.getUser().getAvasterURL(), dataBean.getUser().getSex());
            tv_user_name.setText(dataBean.getUser().getNickName());
            // The share count is first formatted by Utils.numToString and then inserted into the
            // data_num string resource.
            tv_data_num.setText(mContext.getString(R.string.data_num, Utils.numToString(dataBean.getShareCount(), 1)));
        } else {
            // Clearing matters because the row may be recycled, and it would otherwise keep the
            // previous user's avatar and name.
            tv_content.setImageDrawable(null);
            tv_user_name.setText("");
            tv_data_num.setText("");
        }

        // A fresh listener per bind ties the row to its current position after recycling.
        convertView.setOnClickListener(new DataListener(position));
        return convertView;
    }

    //靠前学员列表学员跳转
    private class DataListener implements View.OnClickListener {
        private int position;

        public DataListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, StudentsInfoActivity.class);
            // The whole entry, not just getUser(), is sent under the key "user"; the Serializable
            // cast requires UserLibraryCelebrityVo to implement Serializable.
            intent.putExtra("user", (Serializable) mItemList.get(position));
            mContext.startActivity(intent);

        }

    }
}
