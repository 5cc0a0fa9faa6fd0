/*
 * Binds a list of exam papers to list rows, one inflated row per paper, and opens a follow-up
 * screen when a row is tapped. getView fills a new or reused row through a ViewHolder kept in the
 * view's tag, then attaches an EvaluationListener that carries the row position. The type given at
 * construction decides where a tap goes: 0 opens the detail screen with the paper id and joined
 * count, 1 opens the result screen with the paper id, and any other value does nothing. The list
 * is held by reference, so callers that change it must then call notifyDataSetChanged.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.activity.EvaluationDetailActivity;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.activity.EvaluationResultActivity;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.bean.ExamPaperVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class EvaluationAdapter extends BaseAdapter{

    private Context mcontext;
    private List<ExamPaperVo> mlist = new ArrayList<ExamPaperVo>();
    /**
     * Selects the tap target in EvaluationListener; only the values 0 and 1 start a screen.
     */
    private int mtype;

    public EvaluationAdapter(Context context, List<ExamPaperVo> list,int type) {
        this.mcontext = context;
        // Stores the caller's list itself, so the fragments' later clear and addAll calls show up
        // here without a new adapter.
        this.mlist = list;
        this.mtype = type;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only names the same paper while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and the findViewById lookups run only for new rows; a reused row gets its
        // views back from the holder set as its tag below.
        if(convertView == null){
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.lv_evaluation_item, null);
            holder = new ViewHolder();
            holder.iv_eva = (RoundImageView) convertView.findViewById(R.id.evalist_iv);
            holder.title = (TextView) convertView.findViewById(R.id.evalist_title);
            holder.peoplenum = (TextView) convertView.findViewById(R.id.evalist_people_num);
            holder.content = (TextView) convertView.findViewById(R.id.evalist_content);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }

        ExamPaperVo examvo = mlist.get(position);
        holder.title.setText(examvo.getName());
        // The joined count is joined to a localized suffix string, so a count of 25 shows as 25
        // followed by the suffix text.
        holder.peoplenum.setText(examvo.getJoinedCount()+mcontext.getString(R.string.evalist_people_tv_num));
        holder.content.setText(examvo.getDescription());
        if(examvo.getDescImg() != null){
            ImageUtils.LoadImgWithErr(holder.iv_eva,examvo.getDescImg(), R.drawable.default_img);
            holder.iv_eva.setVisibility(View.VISIBLE);
        }
        else{
            holder.iv_eva.setImageDrawable(null);
            holder.iv_eva.setBackgroundResource(R.drawable.default_img);
        }
        // A new listener is set on every bind, so a reused row opens the paper now at this
        // position, not the one it showed before.
        convertView.setOnClickListener(new EvaluationListener(position));
        return convertView;
    }

    class ViewHolder{
        RoundImageView iv_eva;
        TextView title;
        TextView peoplenum;
        TextView content;
    }

    class EvaluationListener implements View.OnClickListener{
        private int position;
        public EvaluationListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(View view) {
            // The paper is read from the list at click time, using the position captured when the
            // row was bound.
            ExamPaperVo examvo = mlist.get(position);
            if(mtype == 0){
                Intent intent = new Intent(mcontext, EvaluationDetailActivity.class);
                intent.putExtra("examid", examvo.getId());
                intent.putExtra("nums",examvo.getJoinedCount());
                mcontext.startActivity(intent);
            }else if(mtype == 1){
                Intent intent = new Intent(mcontext, EvaluationResultActivity.class);
                intent.putExtra("examid",examvo.getId());
                intent.putExtra("type", 1);
                mcontext.startActivity(intent);
            }
        }
    }
}
