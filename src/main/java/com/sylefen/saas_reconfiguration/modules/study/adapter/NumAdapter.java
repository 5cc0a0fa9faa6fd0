/*
 * Shows the numbered answer sheet for a list of exam questions. Each cell is labelled with its
 * 1-based index and coloured by outcome. Tapping a cell opens PassResultAnalaysisActivity at that
 * index with the whole question list. Until setStartNum sets a value above zero, which starts at
 * 0, a tap only shows a toast.
 */
package com.sylefen.saas_reconfiguration.modules.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.examination.ExamUtils;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.study.activity.PassResultAnalaysisActivity;

import java.io.Serializable;
import java.util.List;

public class NumAdapter extends BaseAdapter {
    private Context                context;
    /**
     * Star result that gates the answer analysis; a value of 0 or less blocks opening it.
     */
    private float                  startNum;
    private List<ExamQuestionVo> examQuestionsVo;
    private boolean[]          datas;

    public NumAdapter(Context context, List<ExamQuestionVo> examQuestionsVo) {
        this.context = context;
        this.examQuestionsVo = examQuestionsVo;
    }

    @Override
    public int getCount() {
        return examQuestionsVo != null ? examQuestionsVo.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return examQuestionsVo != null ? examQuestionsVo.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setStartNum(float startNum) {
        this.startNum = startNum;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_pass_num_item, null);
            holder = new ViewHolder();
            holder.tv_pass_num = (TextView) convertView.findViewById(R.id.tv_pass_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExamQuestionVo examQuestion = (ExamQuestionVo) getItem(position);
        // With no user score, ExamUtils.judgeQuestion decides the colour: -1 gives neutral, 0
        // gives rush_bg_08 and 1 gives rush_bg_07. Any other result sets no background.
        if (Utils.isEmpty(examQuestion.getUserScore())) {
            int state = ExamUtils.judgeQuestion(examQuestion);
            if (state == -1) {
                holder.tv_pass_num.setBackgroundResource(R.drawable.neutral);
            } else if (state == 0) {
                holder.tv_pass_num.setBackgroundResource(R.drawable.rush_bg_08);
            } else if (state == 1) {
                holder.tv_pass_num.setBackgroundResource(R.drawable.rush_bg_07);
            }
        } else {
            // With a score, question types 4 and 5 always show neutral. Other types compare the
            // score with zero: "0.5" gives rush_bg_07, while "0" gives rush_bg_08.
            if (examQuestion.getQuestionTypeId() == 4 || examQuestion.getQuestionTypeId() == 5) {
                holder.tv_pass_num.setBackgroundResource(R.drawable.neutral);
            } else {
                float scroe = Float.parseFloat(examQuestion.getUserScore());
                holder.tv_pass_num.setBackgroundResource(scroe > 0 ? R.drawable.rush_bg_07 : R.drawable.rush_bg_08);
            }
        }
        // The label is 1-based, so position 0 shows "1".
        holder.tv_pass_num.setText((position + 1) + "");
        // A new listener each bind captures the current position, so a recycled cell opens the
        // right question.
        convertView.setOnClickListener(new ItemClickListener(position));
        return convertView;
    }

    class ItemClickListener implements View.OnClickListener {
        int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (startNum <= 0) {
                ToastUtils.showToast(context, "需要通过一星后才能查看答案解析哦");
            } else {
                Intent intent = new Intent(context, PassResultAnalaysisActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("index", position);
                // The list is cast to Serializable, so the list passed in must be a serializable
                // implementation such as ArrayList.
                bundle.putSerializable("questionsList", (Serializable) examQuestionsVo);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }

    private class ViewHolder {
        TextView tv_pass_num;
    }
}
