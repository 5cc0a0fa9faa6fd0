/*
 * Lists rounds, each row holding the round name and a nested grid of its sub-rounds. Every outer
 * bind builds a fresh ChildGridViewAdapter and click listener. A tap on a locked sub-round shows a
 * toast; a tap on any other sub-round starts PassActivity for a result, with the sub-round passed
 * as "passTwo". Grid cells show the sub-round image, a green or blue background for passed or
 * unpassed quests, its name and a zero-to-three star badge. The context must be an Activity,
 * because it is cast to one to start the next screen.
 */
package com.sylefen.saas_reconfiguration.modules.study.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.CircleImageView;
import com.sylefen.saas_reconfiguration.modules.study.activity.PassActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.PassTwoVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.PassVo;
import com.sylefen.saas_reconfiguration.modules.study.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业展示Adapter
 */
public class MyCompanyAdapter extends SchoBaseAdapter<PassVo> {

    /**
     * Stores the list and context in the inherited fields.
     */
    public MyCompanyAdapter(Context context, List<PassVo> mlist) {
        super(context, mlist);
        this.mItemList = mlist;
        this.mContext = context;
    }

    @Override
    public void setData(List<PassVo> list) {
        // Swaps the list without calling notifyDataSetChanged, so the caller must trigger the
        // refresh.
        this.mItemList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewParentHolder parentHolder;
        // The theme-coloured marker iv is shown and coloured only on inflation, so a theme change
        // reaches only newly inflated rows.
        if (convertView == null) {
            parentHolder = new ViewParentHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_parent_item, null);
            convertView.findViewById(R.id.iv).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.iv).setBackgroundColor(ThemeUtils.getThemeColor(mContext));
            parentHolder.text_parent = convertView.findViewById(R.id.text_parent);
            parentHolder.grid_view_toolbar = convertView.findViewById(R.id.grid_view_toolbar);
            convertView.setTag(parentHolder);
        } else {
            parentHolder = (ViewParentHolder) convertView.getTag();
        }
        // A position past getCount returns the row without rebinding it.
        if (position < getCount()) {
            final PassVo game = getItem(position);
            parentHolder.text_parent.setText(game.getName() + "");
            // Reads the sub-rounds from mItemList, the same list that getItem reads.
            ArrayList<PassTwoVo> pList = mItemList.get(position).getSubRoundLs();
            // A new grid adapter and listener are made on every bind, so a recycled row always
            // points at the current round's sub-rounds.
            final ChildGridViewAdapter adapter = new ChildGridViewAdapter(mContext, pList);
            parentHolder.grid_view_toolbar.setAdapter(adapter);
            parentHolder.grid_view_toolbar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    final PassTwoVo pass = (PassTwoVo) adapter.getItem(position);
                    // A lock flag of "lock" stops here with a toast, and no screen opens.
                    if (pass.getLockFlag().equals("lock")) {
                        ToastUtils.showToast(mContext, mContext.getString(R.string.companyFrafgment_lock));
                        return;
                    }
                    // Request code 1 lets the host Activity match the result in onActivityResult.
                    final Intent intent = new Intent(mContext, PassActivity.class);
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("passTwo", pass);
                    intent.putExtras(bundle);
                    ((Activity) mContext).startActivityForResult(intent, 1);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds one grid cell's views; rating_bar is an ImageView whose background shows the star
     * count.
     */
    private class ViewGridHolder {
        ImageView   iv_image;
        CircleImageView iv_image_bg;
        ImageView rating_bar;
        TextView    tv_desc;
    }

    private class ViewParentHolder {
        TextView    text_parent;
        MyGridView  grid_view_toolbar;
    }

    class ChildGridViewAdapter extends BaseAdapter {
        private Context              context;
        private ArrayList<PassTwoVo> pList;

        ChildGridViewAdapter(Context c, ArrayList<PassTwoVo> plist) {
            context = c;
            pList = plist;
        }

        @Override
        public int getCount() {
            // A null sub-round list gives an empty grid.
            return pList != null ? pList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return pList != null ? pList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewGridHolder gridHolder;
            if (convertView == null) {
                gridHolder = new ViewGridHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.lv_grid_pass_item, null);
                gridHolder.iv_image = convertView.findViewById(R.id.iv_image);
                gridHolder.rating_bar = convertView.findViewById(R.id.rating_bar);
                gridHolder.tv_desc = convertView.findViewById(R.id.tv_desc);
                gridHolder.iv_image_bg = convertView.findViewById(R.id.iv_image_bg);
                convertView.setTag(gridHolder);
            } else {
                gridHolder = (ViewGridHolder) convertView.getTag();
            }
            PassTwoVo p = (PassTwoVo) getItem(position);
            ImageUtils.LoadImg(gridHolder.iv_image, p.getImage());
            // Both branches set a background, so a recycled cell never keeps the previous
            // sub-round's colour.
            if (p.isQuestPass()) {
                gridHolder.iv_image_bg.setBackgroundResource(R.drawable.bg_green);
            } else {
                gridHolder.iv_image_bg.setBackgroundResource(R.drawable.bg_blue);
            }
            gridHolder.tv_desc.setText(p.getName());

            // Maps the best star count to a badge: "2" gives pt_round_2 and "5" gives pt_round_0.
            // Text that fails to parse shows a toast, leaves num at 0, and gets pt_round_0.
            int num = 0;
            String resStr = p.getBestQuestStarNum();
            if (resStr != null) {
                try {
                    num = Integer.parseInt(resStr);
                } catch (Exception e) {
                    ToastUtils.showToast(context, mContext.getString(R.string.study_company_typeChangeError) + MyCompanyAdapter.class.getSimpleName());
                }
                if (num == 1) {
                    gridHolder.rating_bar.setBackgroundResource(R.drawable.pt_round_1);
                } else if (num == 2) {
                    gridHolder.rating_bar.setBackgroundResource(R.drawable.pt_round_2);
                } else if (num == 3) {
                    gridHolder.rating_bar.setBackgroundResource(R.drawable.pt_round_3);
                } else {
                    // reset a recycled view when there are no stars
                    gridHolder.rating_bar.setBackgroundResource(R.drawable.pt_round_0);
                }
            } else {
                gridHolder.rating_bar.setBackgroundResource(R.drawable.pt_round_0);
            }
            return convertView;
        }
    }
}
