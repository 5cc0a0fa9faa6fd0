/*
 * Shows the options of one question in a review list, lettering them A, B, C and colouring the
 * letter and text from each option's result and correct fields. Options of type 2 show an image
 * from their remark URL, which opens a full-screen viewer when tapped. Every row is inflated
 * fresh, so attributes not set here keep their layout values.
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
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.view.SimpleImageViewerActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;

import java.util.List;

public class ExamAnalysisOptionAdapter extends SchoBaseAdapter<ExamQuestionOptionVo>{

    public ExamAnalysisOptionAdapter(Context context, List<ExamQuestionOptionVo> data) {
        super(context,data);
    }

    @Override
    public void setData(List<ExamQuestionOptionVo> list) {
        mItemList = list;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Row id is the option's own id rather than its position.
        return getItem(position).getId();
    }




    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;

        View view = LayoutInflater.from(mContext).inflate(R.layout.listview_exam_option_item,null);

        vh = new ViewHolder();
        vh.initView(view);
        view.setTag(vh);


        final ExamQuestionOptionVo bean = getItem(position);

        // 65 is 'A', so position 0 gives A and position 2 gives C.
        char ch = (char) (65 + position);
        vh.tv_choose.setText(ch + "");
        vh.tv_choose_des.setText(bean.getContent());

        final ExamQuestionOptionVo dataBean = getItem(position);
        // A non-empty result turns the letter white on the selected background.
        if (!TextUtils.isEmpty(dataBean.getResult())) {
            vh.tv_choose.setTextColor(mContext.getResources().getColor(R.color.white));
            vh.tv_choose.setBackgroundResource(R.drawable.pass_optin_selected);

        }

        // Text colour precedence: correct == 1 wins with ana_more_color, otherwise a non-empty
        // result gives ana_single_color, and otherwise the layout colour stays.
        if (dataBean.getCorrect() == 1) {
            vh.tv_choose_des.setTextColor(mContext.getResources().getColor(
                    R.color.ana_more_color));
        } else if (!TextUtils.isEmpty(dataBean.getResult())) {
            vh.tv_choose_des.setTextColor(mContext.getResources().getColor(
                    R.color.ana_single_color));
        }

        // Type "1" shows text, "2" shows the remark image with default_img on load error, and an
        // empty type falls back to text; any other value keeps the layout's visibility.
        if (!TextUtils.isEmpty(dataBean.getType())) {
            if ("1".equals(bean.getType())) {
                vh.iv_image_content.setVisibility(View.GONE);
                vh.tv_choose_des.setVisibility(View.VISIBLE);
            } else if ("2".equals(bean.getType())) {
                vh.iv_image_content.setVisibility(View.VISIBLE);
                vh.tv_choose_des.setVisibility(View.GONE);
                ImageUtils.LoadImgWithErr(vh.iv_image_content,dataBean.getRemark(), R.drawable.default_img);
            }
        }else{
            vh.iv_image_content.setVisibility(View.GONE);
            vh.tv_choose_des.setVisibility(View.VISIBLE);
        }

        vh.iv_image_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SimpleImageViewerActivity.class);
                // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.putExtra("imageurl", dataBean.getRemark());
                mContext.startActivity(intent);
            }
        });


        return view;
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
