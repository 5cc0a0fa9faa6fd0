/*
 * Shows, for each model result, two animated rounded progress bars for its first two component
 * scores, tinted with the theme color. Each bar is labelled with its component's name and mark. A
 * bar's range runs from the first level item's min score to the last one's max score, and the bar
 * animates from empty to the score's offset in that range over one second. Each running animator
 * is kept as a view tag on its bar, so when a row is recycled the old item's animations are
 * cancelled before new ones start and cannot overwrite the new progress. Rows with fewer than two
 * components are shown empty.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqComResultVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqLevelItemVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqModelResultVo;

import java.util.List;

public class EvaluationGraphicsAdapter2 extends SchoBaseAdapter<CpCpqModelResultVo> {

    private Activity activity;

    public EvaluationGraphicsAdapter2(Context context,
                                      List<CpCpqModelResultVo> itemList, Activity activity) {
        super(context, itemList);
        this.activity = activity;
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
        this.mItemList = itemList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.lv_evaluation_graphics_item2, null);
        }

        TextView tv_left = (TextView) ViewHolder.get(convertView, R.id.tv_left);
        final RoundCornerProgressBar ll_left = (RoundCornerProgressBar) ViewHolder.get(convertView, R.id.ll_left);
        TextView tv_right = (TextView) ViewHolder.get(convertView, R.id.tv_right);
        final RoundCornerProgressBar ll_right = (RoundCornerProgressBar) ViewHolder.get(convertView, R.id.ll_right);
        //设置主题颜色
        ll_left.setProgressColor(ThemeUtils.getThemeColor(mContext));
        // Secondary progress is later set to the full range, so the unfilled part of the bar shows
        // white while the filled part shows the theme color.
        ll_left.setSecondaryProgressColor(Color.WHITE);
        ll_left.setProgressBackgroundColor(ThemeUtils.getThemeColor(mContext));

        ll_right.setProgressColor(ThemeUtils.getThemeColor(mContext));
        ll_right.setSecondaryProgressColor(Color.WHITE);
        ll_right.setProgressBackgroundColor(ThemeUtils.getThemeColor(mContext));
        dataBean = mItemList.get(position);
        // Must run before new animators are created: it stops any animator still driving these
        // bars for the item this recycled row showed before.
        cancelAnimator(ll_left);
        cancelAnimator(ll_right);

        if (dataBean.getCpCpqComResultVos().size() > 1) {
            CpCpqComResultVo cpCpqComResultVo = dataBean.getCpCpqComResultVos().get(0);
            tv_left.setText(cpCpqComResultVo.getCpqComName() + "(" + cpCpqComResultVo.getCpqComMark() + ")");
            float maxScore = 0;
            float minScore = 0;
            if (!Utils.listIsNullOrEmpty(cpCpqComResultVo.getCpCpqLevelItemVos())) {
                List<CpCpqLevelItemVo> itemVos = cpCpqComResultVo.getCpCpqLevelItemVos();
                // Without level items both bounds stay 0, so the bar's max and target are measured
                // from 0.
                maxScore = Float.parseFloat(itemVos.get(itemVos.size() - 1).getMaxScore());
                minScore = Float.parseFloat(itemVos.get(0).getMinScore());
            }
            float score = Float.parseFloat(cpCpqComResultVo.getScore());

            // The range is shifted to start at zero. For level items spanning 10 to 50 and a score
            // of 30, max becomes 40 and the bar animates to 20.
            ll_left.setMax(maxScore - minScore);
            ll_left.setSecondaryProgress(maxScore - minScore);

            final ValueAnimator av = ValueAnimator.ofFloat(0, score - minScore);
            av.setTarget(ll_left);
            ll_left.setTag(R.id.ll_left, av);
            // Each animation frame pushes the animated value into setProgress through the listener
            // below, so the bar fills from 0 to the score offset over 1000 ms.
            av.setDuration(1000).start();
            av.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ll_left.setProgress((Float) animation.getAnimatedValue());
                }
            });


            CpCpqComResultVo cpCpqComResultVo1 = dataBean.getCpCpqComResultVos().get(1);
            tv_right.setText("(" + cpCpqComResultVo1.getCpqComMark() + ")" + cpCpqComResultVo1.getCpqComName());
            float maxScoreRight = 0;
            float minScoreRight = 0;
            if (!Utils.listIsNullOrEmpty(cpCpqComResultVo1.getCpCpqLevelItemVos())) {
                List<CpCpqLevelItemVo> itemVos1 = cpCpqComResultVo1.getCpCpqLevelItemVos();
                maxScoreRight = Float.parseFloat(itemVos1.get(itemVos1.size() - 1).getMaxScore());
                minScoreRight = Float.parseFloat(itemVos1.get(0).getMinScore());
            }
            float rscore = Float.parseFloat(cpCpqComResultVo1.getScore());

            ll_right.setMax(maxScoreRight - minScoreRight);
            ll_right.setSecondaryProgress(maxScoreRight - minScoreRight);
            final ValueAnimator av1 = ValueAnimator.ofFloat(0, rscore - minScoreRight);
            av1.setTarget(ll_right);
            // Both bars store their animator under the ll_left id. Each bar holds its own tag, so
            // the key only has to match the one cancelAnimator reads.
            ll_right.setTag(R.id.ll_left, av1);
            av1.setDuration(1000).start();
            av1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ll_right.setProgress((Float) animation.getAnimatedValue());
                }
            });

        } else {
            tv_left.setText("");
            tv_right.setText("");
            // Only progress is reset here; max and secondary progress keep whatever a recycled row
            // last set.
            ll_left.setProgress(0);
            ll_right.setProgress(0);
        }
        return convertView;
    }

    /**
     * Cancels the animator kept in the bar's tag, if there is one, then clears the tag so a later
     * call finds nothing to cancel. A missing or non-animator tag is just cleared.
     */
    private void cancelAnimator(RoundCornerProgressBar bar) {
        Object old = bar.getTag(R.id.ll_left);
        if (old instanceof ValueAnimator) {
            ((ValueAnimator) old).cancel();
        }
        bar.setTag(R.id.ll_left, null);
    }

}
