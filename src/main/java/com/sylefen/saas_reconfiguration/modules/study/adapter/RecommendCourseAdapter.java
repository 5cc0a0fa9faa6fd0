/*
 * Shows recommended courses as list rows, each with a preview image, a title and a short
 * description, and opens the course detail screen when a row is tapped. getView inflates a row
 * only when none is recycled, and on every call it rebinds all three views and the click listener,
 * so a reused row always points at its current course.
 */
package com.sylefen.saas_reconfiguration.modules.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.RecommendCourseVo;

import java.util.List;

public class RecommendCourseAdapter extends SchoBaseAdapter<RecommendCourseVo> {

    public RecommendCourseAdapter(Context context, List<RecommendCourseVo> list) {
        super(context, list);
    }

    /**
     * Replaces the backing list without requesting a redraw itself.
     */
    @Override
    public void setData(List<RecommendCourseVo> list) {
        mItemList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_recommend_course_item, null);
        }

        // Child views are fetched through the shared ViewHolder helper, not a holder object of
        // this class.
        ImageView iv_preview = (ImageView) ViewHolder.get(convertView, R.id.iv_preview);
        TextView tv_title = (TextView) ViewHolder.get(convertView, R.id.tv_title);
        TextView tv_abstract = (TextView) ViewHolder.get(convertView, R.id.tv_abstract);
        final RecommendCourseVo courseVo = getItem(position);

        // If the image fails to load, the pic_load_failed drawable is shown.
        ImageUtils.LoadImgWithErr(iv_preview, courseVo.getSmallIcon(), R.drawable.pic_load_failed);
        tv_title.setText(courseVo.getTitle());
        tv_abstract.setText(courseVo.getMinDescription());
        // The listener captures this position's course. The detail screen gets its id under
        // "courseid" and "flag" set to "study".
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CourseInfoActivity.class);
                intent.putExtra("courseid", courseVo.getCourseId());
                intent.putExtra("flag", "study");
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

}
