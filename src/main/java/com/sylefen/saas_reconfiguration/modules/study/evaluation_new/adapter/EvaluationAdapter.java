/*
 * Binds each evaluation summary to a list row that shows its name, joined-user count, description
 * and image, and gives each row a click handler. The int type passed to the constructor decides,
 * at click time, where a tap goes. Type 0 opens the evaluation detail screen with the whole item.
 * Type 1 opens the exam result screen with the item's ids. Any other type leaves rows inert.
 * getCount, getItem, getView and the click handler all read the same mItemList, which setData
 * swaps by reference.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.examination.activity.NotExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.activity.EvaluationDetailActivity;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.view.RoundImageView;

import java.util.List;

public class EvaluationAdapter extends SchoBaseAdapter<CpCpqVo> {

    /**
     * Read only by EvaluationListener.onClick, where 0 and 1 pick the target screen and any other
     * value makes a click do nothing.
     */
    private int mtype;

    public EvaluationAdapter(Context context, List<CpCpqVo> itemList,
                             int type) {
        super(context, itemList);
        this.mtype = type;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public CpCpqVo getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void setData(List<CpCpqVo> itemList) {
        // Replaces the list reference only; nothing here refreshes the list view, so the caller
        // has to trigger the redraw.
        this.mItemList = itemList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means the layout params declared on the row's root
            // element are not applied.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.lv_evaluation_item, null);
        }

        RoundImageView iv_eva = (RoundImageView) ViewHolder.get(convertView, R.id.evalist_iv);
        TextView title = (TextView) ViewHolder.get(convertView, R.id.evalist_title);
        TextView peoplenum = (TextView) ViewHolder.get(convertView, R.id.evalist_people_num);
        TextView content = (TextView) ViewHolder.get(convertView, R.id.evalist_content);

        dataBean = mItemList.get(position);
        title.setText(dataBean.getName());
        peoplenum.setText(dataBean.getJoinedUserCount() + mContext.getString(R.string.evalist_people_tv_num));
        content.setText(dataBean.getDescription());
        // Clearing the drawable first stops a recycled row from showing the previous item's image
        // while the new one loads. A null URL falls back to the default image set as background
        // instead.
        iv_eva.setImageDrawable(null);
        if (dataBean.getImgUrl() != null) {
            ImageUtils.LoadImgWithErr(iv_eva, dataBean.getImgUrl(), R.drawable.default_img);
            iv_eva.setVisibility(View.VISIBLE);
        } else {
            iv_eva.setBackgroundResource(R.drawable.default_img);
        }
        // A new listener is set on every bind, so a recycled row always carries its current
        // position rather than the one it was first created for.
        convertView.setOnClickListener(new EvaluationListener(position));
        return convertView;
    }

    class EvaluationListener implements View.OnClickListener{
        private int position ;
        public EvaluationListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The item is looked up when clicked, not when bound, so it comes from whatever list
            // setData last installed.
            CpCpqVo cpCpqVo = mItemList.get(position);
            if (mtype == 0){ //未做测评
                Intent intent = new Intent(mContext,EvaluationDetailActivity.class);
                intent.putExtra("cpCpqVo",cpCpqVo);
                mContext.startActivity(intent);
            }else if (mtype == 1){
                Intent intent1 = new Intent(mContext, NotExamResultActivity.class);
                intent1.putExtra("id",cpCpqVo.getId());
                intent1.putExtra("type",6);
                intent1.putExtra("examId",cpCpqVo.getExamId());
                mContext.startActivity(intent1);
            }
        }
    }
}
