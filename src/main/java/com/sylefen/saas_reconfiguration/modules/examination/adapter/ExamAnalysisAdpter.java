/*
 * Lists the questions of an exam result, each row numbered and marked with an icon or a score
 * according to its eqrState and question type. setData swaps the whole list and refreshes.
 */
package com.sylefen.saas_reconfiguration.modules.examination.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;

import java.util.List;

public class ExamAnalysisAdpter extends SchoBaseAdapter<ExamQuestionVo> {
    public ExamAnalysisAdpter(Context context) {
        super(context);
    }

    @Override
    public void setData(List<ExamQuestionVo> list) {
        mItemList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row for every position, so every visibility and image below starts from
        // the layout defaults.
        View view = LayoutInflater.from(mContext).inflate(R.layout.lv_exam_analysis_item, parent, false);


        TextView tv = ViewHolder.get(view, R.id.question_content);
        ImageView flag = ViewHolder.get(view, R.id.flag);
        TextView tv_score = ViewHolder.get(view, R.id.tv_score);

        // Numbering starts at 1: position 0 with name "Q" reads "1.Q".
        tv.setText((position + 1) + "." + getItem(position).getName());
        // Icon shown and score hidden by default; only question types 4 and 5 in state 2 swap
        // them.
        flag.setVisibility(View.VISIBLE);
        tv_score.setVisibility(View.GONE);
        switch (getItem(position).getEqrState()) {
            case 0:
                // State 0 shows the wrong icon, as does any state other than 0, 1 or 2.
                flag.setImageResource(R.drawable.exam_icon_wrong);
                break;
            case 1:
                flag.setImageResource(R.drawable.exam_icon_ap);
                break;
            case 2:
                // question types 5 and 4 show a score instead of a right/wrong icon
                if (getItem(position).getQuestionTypeId() == 5 || getItem(position).getQuestionTypeId() == 4) {
                    flag.setVisibility(View.GONE);
                    tv_score.setVisibility(View.VISIBLE);
                    tv_score.setText(getItem(position).getUserScore());
                    tv_score.setTextColor(Color.WHITE);
                } else {
                    // Other types in state 2 are judged by the score text: null or "0" gives the
                    // wrong icon, anything else, such as "2", the right icon.
                    if (getItem(position).getUserScore() == null || "0".equals(getItem(position).getUserScore())) {
                        flag.setImageResource(R.drawable.exam_icon_wrong);
                    } else {
                        flag.setImageResource(R.drawable.exam_icon_right);
                    }
                }
                break;
            default:
                flag.setImageResource(R.drawable.exam_icon_wrong);
        }
        return view;
    }
}
