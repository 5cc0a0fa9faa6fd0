/*
 * Shows one text-only row per UserLibraryVo for the personal page, with title, publish time,
 * category and three counters but no icon or creator, and opens DataInfoActivity when a row is
 * tapped. getView reads the item from the base class's mItemList at the given position and binds a
 * DataListener for that position, which reads mItemList again at click time.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.course.utils.CategoryUtils;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.DataInfoActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryVo;

import java.util.List;

//我的页面的一草素材list数据
public class PersonalDataAdapter extends SchoBaseAdapter<UserLibraryVo> {

    public PersonalDataAdapter(Context context, List<UserLibraryVo> data) {
        super(context, data);
    }

    @Override
    public void setData(List<UserLibraryVo> resultVo) {

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a null convertView is inflated; a recycled row is reused and every field is
            // overwritten below, so no stale text remains.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_personal_data_item, null);
        }
        TextView item_title = ViewHolder.get(convertView, R.id.item_title);
        TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
        TextView tv_comments = ViewHolder.get(convertView, R.id.tv_comments);
        TextView tv_browse = ViewHolder.get(convertView, R.id.tv_browse);
        TextView tv_up = ViewHolder.get(convertView, R.id.tv_up);
        TextView tv_award = ViewHolder.get(convertView, R.id.tv_award);

        // dataBean is shared base-class state overwritten on each bind, so it only ever holds the
        // row bound last.
        dataBean = mItemList.get(position);
        item_title.setText(dataBean.getTitle());
        tv_time.setText(Utils.format(dataBean.getPubTime()));
        CategoryUtils.setCategory(mContext, tv_comments, dataBean.getResTypeName());
        tv_browse.setText(Utils.numToString(dataBean.getViewNum(), 1));
        tv_up.setText(Utils.numToString(dataBean.getAppraiseNum(), 1));
        tv_award.setText(Utils.numToString(dataBean.getCoinNum(), 1));

        // The listener is replaced on every bind so a recycled row opens the item now at its
        // position.
        convertView.setOnClickListener(new DataListener(position));
        return convertView;
    }

    //跳转资料详情页面
    private class DataListener implements View.OnClickListener {
        private int position;

        public DataListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, DataInfoActivity.class);
            // The id goes as a string, e.g. 7 becomes "7"; unlike the other two adapters, no
            // fromWhere extra is put, so DataInfoActivity gets only libraryId.
            intent.putExtra("libraryId", "" + mItemList.get(position).getLibraryId());
            mContext.startActivity(intent);

        }

    }
}
