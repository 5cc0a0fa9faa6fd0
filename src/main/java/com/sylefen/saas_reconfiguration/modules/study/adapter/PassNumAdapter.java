/*
 * Fills a list where each row is one group of results with a title and a grid of question numbers.
 * For each group, getView gives the grid a fresh NumAdapter built from that group's questions
 * along with the shared start number. When a group has no questions, the grid is hidden and a
 * processing label is shown instead.
 */
package com.sylefen.saas_reconfiguration.modules.study.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.study.bean.PassAnalysVo;

import java.util.List;

/**
 * 闯关题号列表适配器
 */
public class PassNumAdapter extends BaseAdapter {

    private Context           mContext;
    private List<PassAnalysVo> mList;
    /**
     * Set once in the constructor and handed unchanged to every nested NumAdapter through
     * setStartNum.
     */
    private float startNum;

    public PassNumAdapter(Context context, List<PassAnalysVo> list, float startNum) {
        mContext = context;
        mList = list;
        this.startNum = startNum;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mList != null ? mList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.lv_pass_result_num_item, null);
            holder.textView = (TextView) view.findViewById(R.id.tv_item_title);
            holder.gridView = (GridView) view.findViewById(R.id.gv_result_num);
            holder.tv_processing = (TextView) view.findViewById(R.id.tv_processing);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PassAnalysVo passAnalysVo = (PassAnalysVo) getItem(i);
        // A null item leaves a recycled view showing whatever it was last bound to.
        if (passAnalysVo != null) {
            try {
           // An empty name clears the title left by a recycled row.
           if(!TextUtils.isEmpty(passAnalysVo.getExamName())){
               holder.textView.setText(passAnalysVo.getExamName());
           }else {
               holder.textView.setText("");
           }
           // Showing the grid also hides the processing label, so a recycled row never shows both.
           if(!Utils.listIsNullOrEmpty(passAnalysVo.getExamQuestionVos())){
               holder.gridView.setVisibility(View.VISIBLE);
               holder.tv_processing.setVisibility(View.GONE);
               // A fresh adapter on each bind keeps a recycled row's grid from showing the
               // question numbers of the group it held before.
               NumAdapter numAdapter = new NumAdapter(mContext, passAnalysVo.getExamQuestionVos());
               holder.gridView.setAdapter(numAdapter);
               numAdapter.setStartNum(startNum);
           }else {
               // A null or empty question list takes this branch.
               holder.gridView.setVisibility(View.GONE);
               holder.tv_processing.setVisibility(View.VISIBLE);
           }
           
            } catch (Exception e) {
                e.printStackTrace();
            }
           
        }
        return view;
    }

    private class ViewHolder {

        TextView textView;
        GridView gridView;
        TextView tv_processing;
    }
}
