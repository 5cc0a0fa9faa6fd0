/*
 * Renders each UserLibraryVo as a list row with icon, title, creator nickname, publish time,
 * category and three counters, and opens DataInfoActivity for a tapped row. getView takes the item
 * at the position from mItemList, fills the row's views looked up through ViewHolder.get, and
 * attaches a DataListener bound to that position. The listener reads mItemList again when clicked,
 * so a list replaced through setData decides which item a later click opens.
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
import com.sylefen.saas_reconfiguration.modules.course.utils.CategoryUtils;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.DataInfoActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryVo;

import java.util.List;

public class DataAdapter extends SchoBaseAdapter<UserLibraryVo> {

    public DataAdapter(Context context, List<UserLibraryVo> data) {
        super(context, data);
    }

    @Override
    public void setData(List<UserLibraryVo> resultVo) {
        // The caller's list object is kept as given rather than copied, so later changes the
        // caller makes to it are seen by getView and by the click listeners.
        this.mItemList = resultVo;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row passed in by the list view is reused; only a null convertView is
        // inflated, and with a null parent no parent layout params are applied at inflate time.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_data_item, null);
        }
        ImageView iv_icon_left = ViewHolder.get(convertView, R.id.iv_icon_left);
        TextView item_title = ViewHolder.get(convertView, R.id.item_title);
        TextView tv_username = ViewHolder.get(convertView, R.id.tv_username);
        TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
        TextView tv_comments = ViewHolder.get(convertView, R.id.tv_comments);
        TextView tv_browse = ViewHolder.get(convertView, R.id.tv_browse);
        TextView tv_up = ViewHolder.get(convertView, R.id.tv_up);
        TextView tv_award = ViewHolder.get(convertView, R.id.tv_award);

        // dataBean is a base-class field overwritten on every bind, so it holds only the row bound
        // last; that is why the click listener looks the item up in mItemList instead.
        dataBean = mItemList.get(position);
        ImageUtils.LoadImgWithErr(iv_icon_left, dataBean.getSmallIcon(), R.drawable.default_img);
        item_title.setText(dataBean.getTitle());
        tv_username.setText(dataBean.getCreator().getNickName());
        tv_time.setText(Utils.format(dataBean.getPubTime()));
        CategoryUtils.setCategory(mContext, tv_comments, dataBean.getResTypeName());
        tv_browse.setText(Utils.numToString(dataBean.getViewNum(), 1));
        tv_up.setText(Utils.numToString(dataBean.getAppraiseNum(), 1));
        tv_award.setText(Utils.numToString(dataBean.getCoinNum(), 1));

        // A new listener is set on every bind so that a recycled row opens the item for its
        // current position, not the one it showed before.
        convertView.setOnClickListener(new DataListener(position));
        return convertView;
    }

    //资料列表点击跳转
    private class DataListener implements View.OnClickListener {
        private int position;

        public DataListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, DataInfoActivity.class);
            // The id is turned into a string by concatenation, e.g. 42 becomes "42"; fromWhere 0
            // marks a launch from this list, while MyDataAdapter sends 1.
            intent.putExtra("libraryId", ""+mItemList.get(position).getLibraryId());
            intent.putExtra("fromWhere",0);
            mContext.startActivity(intent);

        }

    }

}
