/*
 * Adapts a list of games to rows showing each game's image and name, inflating a row only when no
 * recycled view is given.
 */
package com.sylefen.saas_reconfiguration.modules.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.study.bean.GameVo;

import java.util.List;

/**
 * 我的闯关列表（切换闯关）
 */
public class MorePassAdapter extends SchoBaseAdapter<GameVo> {

    public MorePassAdapter(Context context, List<GameVo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the row root's layout attributes are not applied
            // against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_more_pass_item, null);
        }
        // dataBean is a shared field overwritten on every call, so it holds only the current row's
        // game during getView.
        dataBean = mItemList.get(position);
        ImageView iv_game_image = (ImageView) ViewHolder.get(convertView, R.id.iv_game_image);
        TextView tv_game_name = (TextView) ViewHolder.get(convertView, R.id.tv_game_name);
        // The image call is given default_img as its error image.
        ImageUtils.LoadImgWithErr(iv_game_image, dataBean.getGameImage(), R.drawable.default_img);
        tv_game_name.setText(dataBean.getName());
        return convertView;
    }
}
