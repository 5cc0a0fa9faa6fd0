/*
 * Lists the options of a question being answered, lettered A, B, C, and highlights those whose ids
 * are in the selected set. Callers replace the set through setData or setSelected, and each of
 * these refreshes the list. getItemId supplies the option id used for the membership test. Rows
 * are recycled, so every bind resets the colours, background and click listener it depends on.
 */
package com.sylefen.saas_reconfiguration.modules.examination.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.view.SimpleImageViewerActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;

import java.util.List;
import java.util.Set;

public class ExamOptionAdapter extends SchoBaseAdapter<ExamQuestionOptionVo> {

    /**
     * Option ids currently chosen, stored as passed rather than copied; when null, no row is
     * highlighted.
     */
    public Set<Long> selected;

    public ExamOptionAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List<ExamQuestionOptionVo> list) {
        mItemList = list;
        notifyDataSetChanged();
    }

    /**
     * Replaces list and selection together so one refresh shows both.
     */
    public void setData(List<ExamQuestionOptionVo> list, Set<Long> userAnswer) {
        mItemList = list;
        selected = userAnswer;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Returns the option id, which is what selected holds; the position alone would not match
        // it.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_exam_option_item, null);

            vh = new ViewHolder();
            vh.initView(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final ExamQuestionOptionVo bean = getItem(position);

        // Position 0 gives 'A', position 3 gives 'D'.
        char ch = (char) (65 + position);
        vh.tv_choose.setText(ch + "");
        vh.tv_choose_des.setText(bean.getContent());

        // Both branches set background, letter colour and text colour so a recycled row cannot
        // keep another option's highlight.
        if (selected != null && selected.contains(getItemId(position))) {
            vh.tv_choose.setBackgroundResource(R.drawable.pass_optin_selected);
            vh.tv_choose.setTextColor(mContext.getResources().getColor(R.color.white));
            vh.tv_choose_des.setTextColor(mContext.getResources().getColor(
                    R.color.choose_true));
        } else {
            vh.tv_choose.setBackgroundResource(R.drawable.pass_optin_unselected);

            vh.tv_choose.setTextColor(mContext.getResources().getColor(R.color.gray2));
            vh.tv_choose_des.setTextColor(mContext.getResources().getColor(
                    R.color.gray2));
        }

        // Type "1" shows text, "2" shows the remark image with none as the error drawable, and an
        // empty type shows text.
        if (!TextUtils.isEmpty(bean.getType())) {
            if ("1".equals(bean.getType())) {
                vh.iv_image_content.setVisibility(View.GONE);
                vh.tv_choose_des.setVisibility(View.VISIBLE);
            } else if ("2".equals(bean.getType())) {
                vh.iv_image_content.setVisibility(View.VISIBLE);
                vh.tv_choose_des.setVisibility(View.GONE);
                ImageUtils.LoadImgWithErr(vh.iv_image_content, bean.getRemark(), R.drawable.none);
            }
        }else{
            vh.iv_image_content.setVisibility(View.GONE);
            vh.tv_choose_des.setVisibility(View.VISIBLE);
        }

        // A new listener on each bind captures this row's bean, so a recycled view opens the right
        // image.
        vh.iv_image_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SimpleImageViewerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.putExtra("imageurl", bean.getRemark());
                mContext.startActivity(intent);
            }
        });


        return convertView;
    }


    /**
     * Requires a non-null set, since the loop iterates it after the refresh; each id is written to
     * the log.
     */
    public void setSelected(Set<Long> selected) {
        this.selected = selected;
        notifyDataSetChanged();
        for (long c : selected) {
            HttpUtils.Log("id set", "" + c);
        }
    }

    class ViewHolder {

        TextView  tv_choose_des;
        TextView  tv_choose;
        ImageView iv_image_content;

        public void initView(View v) {
            tv_choose = (TextView) v.findViewById(R.id.tv_choose);
            tv_choose_des = (TextView) v.findViewById(R.id.tv_choose_dec);
            iv_image_content = (ImageView) v.findViewById(R.id.iv_image_content);
        }
    }
}
