/*
 * Binds each model result to a description row. The row shows the model name with its score, the
 * matching component's score and level name, the level and model descriptions, and a link to
 * recommended courses. The model's score acts as a key: it is compared with each component's mark
 * to choose which component's score and level are shown. Tapping the course link opens the
 * recommended course screen with the item's level item id.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.activity.RecommendCourseActivity;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqComResultVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqModelResultVo;

import java.util.List;

public class EvaluationResultAdapter extends SchoBaseAdapter<CpCpqModelResultVo> {

    public EvaluationResultAdapter(Context context,
                                   List<CpCpqModelResultVo> itemList) {
        super(context, itemList);
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public CpCpqModelResultVo getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void setData(List<CpCpqModelResultVo> itemList) {
        // Swaps the list reference only; no refresh is triggered here.
        this.mItemList = itemList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.lv_evaluation_desc_item_new, null);
        }

        TextView tv_personality = (TextView) ViewHolder.get(convertView, R.id.tv_personality);
        TextView ied_score = (TextView) ViewHolder.get(convertView, R.id.ied_score);
        TextView evaluation_list_level = (TextView) ViewHolder.get(convertView, R.id.evaluation_list_level);
        TextView ied_content = (TextView) ViewHolder.get(convertView, R.id.ied_content);
        RelativeLayout into_courese = (RelativeLayout) ViewHolder.get(convertView, R.id.into_courese);
        TextView ied_des = (TextView) ViewHolder.get(convertView, R.id.ied_des);
        dataBean = mItemList.get(position);

        // A null item leaves every text as the recycled row last had it, but the course link is
        // still wired below.
        if (dataBean != null) {
            // The model score is shown in parentheses after the name and is also used as the mark
            // key in the loop below.
            tv_personality.setText(dataBean.getCpqModelName() + "(" + dataBean.getScore() + ")");
            tv_personality.setTextColor(ThemeUtils.getThemeColor(mContext));
            // The component whose mark equals the model's score supplies the score and level
            // texts. If several match, the last one wins. If none match, those two texts are
            // left empty on this bind.
            ied_score.setText("");
            evaluation_list_level.setText("");
            for (CpCpqComResultVo cpCpqComResultVo : dataBean.getCpCpqComResultVos()) {
                // Matching is plain string equality, called on the component's mark, so a model
                // score of "A" selects a component whose mark is also "A".
                if (cpCpqComResultVo.getCpqComMark().equals(dataBean.getScore())) {
                    ied_score.setText(cpCpqComResultVo.getScore());
                    evaluation_list_level.setText(cpCpqComResultVo.getCpqLevelName());
                }
            }
            ied_content.setText(dataBean.getCpqLevelDesc());
            ied_des.setText(dataBean.getCpqModelDesc());
        }
        // Set on every bind, null items included, so a recycled row's link always carries its
        // current position.
        into_courese.setOnClickListener(new CourseListener(position));
        return convertView;
    }

    class CourseListener implements View.OnClickListener {
        private int position;

        public CourseListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Looked up at click time from the current list. A null entry still opens the screen,
            // with an id of 0.
            CpCpqModelResultVo cpCpqModelResultVo = mItemList.get(position);
            Intent intent = new Intent(mContext, RecommendCourseActivity.class);
            if (cpCpqModelResultVo != null) {
                intent.putExtra("id", cpCpqModelResultVo.getCpqLevelItemId());
            } else {
                intent.putExtra("id", 0);
            }
            mContext.startActivity(intent);
        }
    }
}
