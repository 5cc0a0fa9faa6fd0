/*
 * Shows one row per test-suite result, with its name, score, suitability text and the capability
 * level it maps to, and opens a course recommendation screen from each row's course area. getView
 * reuses rows through a ViewHolder stored in the tag, colors the score, the title marker and the
 * level with the current theme color, and binds a CourseListener holding the row position. When a
 * result has no capability definition, the row shows empty content and a fixed fallback level
 * label, and the recommendation screen is started with id 0.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.activity.RecommendCourseActivity;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.bean.CapabilityResultDefineVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.bean.ExamTestSuitResultVo;

import java.util.List;

public class EvaluationResultAdapter extends BaseAdapter{

    private Context context;
    /**
     * Held by reference; whoever changes it must call notifyDataSetChanged so the rows are
     * rebuilt.
     */
    private List<ExamTestSuitResultVo> list;

    public EvaluationResultAdapter(Context context, List<ExamTestSuitResultVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only new rows are inflated and looked up; reused rows take the holder saved in their
        // tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_evaluation_desc_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.ied_title);
            holder.score = (TextView) convertView.findViewById(R.id.ied_score);
            holder.content = (TextView) convertView.findViewById(R.id.ied_content);
            holder.tv_suitdesc = (TextView) convertView.findViewById(R.id.tv_suitdesc);
            holder.course = (RelativeLayout) convertView.findViewById(R.id.into_courese);
            holder.result_title_iv = (ImageView)convertView.findViewById(R.id.result_title_iv);
            holder.level = (TextView) convertView.findViewById(R.id.evaluation_list_level);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        ExamTestSuitResultVo resultvo = list.get(position);
        if(resultvo!=null){
            CapabilityResultDefineVo defineVo = resultvo.getCapabilityResultDefineVo();
            // Concatenating onto an empty string turns the score into text before it is set on the
            // view.
            holder.score.setText(""+resultvo.getScore());
            holder.title.setText(resultvo.getName());
            holder.tv_suitdesc.setText(resultvo.getSuitDesc());
            // The theme color is read from the context on each bind, so every row follows the
            // theme in effect when it is drawn.
            holder.score.setTextColor(ThemeUtils.getThemeColor(context));
            holder.result_title_iv.setBackgroundColor(ThemeUtils.getThemeColor(context));
            // The listener goes on the course area rather than the whole row, and is replaced on
            // every bind so a reused row points at its current position.
            holder.course.setOnClickListener(new CourseListener(position));
            if(defineVo!=null){
                holder.content.setText(defineVo.getDescription());
                holder.level.setText(defineVo.getName());
                holder.level.setTextColor(ThemeUtils.getThemeColor(context));
            }else{
                holder.content.setText("");
                holder.level.setText("无法识别");
            }
        }
        return convertView;
    }

    class ViewHolder{
        TextView title;
        TextView score;
        TextView content;
        TextView tv_suitdesc;
        RelativeLayout course;
        ImageView result_title_iv;
        TextView level;
    }

    class CourseListener implements View.OnClickListener{
        private int position;
        public CourseListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(View view) {
            ExamTestSuitResultVo resultvo = list.get(position);
            Intent intent = new Intent(context,RecommendCourseActivity.class);
            // With no capability definition the extra id is 0, so the recommendation screen is
            // started with an id in both cases.
            if(resultvo.getCapabilityResultDefineVo()!=null)
            	intent.putExtra("id", resultvo.getCapabilityResultDefineVo().getId());
            else
            	intent.putExtra("id", 0);
            context.startActivity(intent);
        }
    }
}
