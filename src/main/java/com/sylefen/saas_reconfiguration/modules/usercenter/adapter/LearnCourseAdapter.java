/*
 * Binds reading history into rows grouped by calendar day. A row shows a date header only when its
 * day differs from the row above. On page 1 the first row's header reads 今天 when its day is today.
 * Each row also shows the course icon, title, category and competency names, and a tap opens
 * CourseInfoActivity for that course. When page is not 1, the first row is compared with
 * finaltime, which getView records while binding the last row, so the order in which rows are
 * bound affects the headers.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.CornerUtil;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.utils.CategoryUtils;
import com.sylefen.saas_reconfiguration.modules.study.bean.CompyVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.ReadingHistoryVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LearnCourseAdapter extends SchoBaseAdapter<ReadingHistoryVo> {

    /**
     * Day key and header text: two timestamps on the same calendar day in the default time zone
     * format to equal strings, which is how rows are grouped.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * List that getView indexes directly; setData replaces it, so every position getView receives
     * must fall inside it.
     */
    public List<ReadingHistoryVo> readingHistoryVos;
    /**
     * Day string of the last row, written when that row is bound; while null, a first row on a
     * later page never matches it and shows its header.
     */
    public String finaltime = null;
    /**
     * Fixed at construction: 1 compares the first row with today, any other value compares it with
     * finaltime.
     */
    public int page;

    public LearnCourseAdapter(Context context, List<ReadingHistoryVo> dataList, int page) {
        super(context, dataList);
        this.readingHistoryVos = dataList;
        this.page = page;
    }

    /**
     * Swaps only the list this class reads; page and finaltime keep their values.
     */
    @Override
    public void setData(List<ReadingHistoryVo> dataList) {
        this.readingHistoryVos = dataList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate and look up subviews once, then reuse the ViewHolder stored in the tag; every
        // branch below sets the header visibility so a recycled row never keeps an earlier row's
        // state.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.learn_course_history_item, null);
            viewHolder = new ViewHolder();
            viewHolder.initview(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CornerUtil.setButtonColor(viewHolder.tv_shap_ring, mContext);
        // Last item of the list, read only to record finaltime when the last position is bound.
        ReadingHistoryVo readingHistoryVofinal = readingHistoryVos.get(readingHistoryVos.size() - 1);
        final ReadingHistoryVo readingHistoryVo = readingHistoryVos.get(position);
        if (page == 1) {
            if (position == 0) {
                //第一个
                viewHolder.ll_time.setVisibility(View.VISIBLE);
                // Both sides use the same pattern, so a read at 08:00 viewed at 21:00 on the same
                // date shows 今天 rather than the date.
                if (simpleDateFormat.format(new Date(System.currentTimeMillis())).equals(simpleDateFormat.format(readingHistoryVo.getReadTime()))) {
                    viewHolder.tv_course_group.setText("今天");
                } else {
                    viewHolder.tv_course_group.setText(simpleDateFormat.format(readingHistoryVo.getReadTime()));
                }

            } else {
                // Trace for days A, A, B: position 0 shows A, position 1 equals position 0 and
                // hides its header, position 2 differs and shows B.
                String s1 = simpleDateFormat.format(new Date(readingHistoryVo.getReadTime()));
                String s2 = simpleDateFormat.format(new Date(readingHistoryVos.get(position - 1).getReadTime()));
                if (s1.equals(s2)) {
                    //和上一个相等
                    viewHolder.ll_time.setVisibility(View.GONE);
                    setCourseVo(viewHolder, readingHistoryVo);
                } else {
                    viewHolder.ll_time.setVisibility(View.VISIBLE);
                    viewHolder.tv_course_group.setText(simpleDateFormat.format(readingHistoryVo.getReadTime()));
                }
            }
            // Keep the day of the last row so a following page's first row can continue its group.
            if (position == readingHistoryVos.size() - 1) {
                finaltime = simpleDateFormat.format(new Date(readingHistoryVofinal.getReadTime()));
            }
        } else {
            // Position 0 has no row above it in this list, so it is compared with finaltime; if
            // the earlier page ended on the same day, the header stays hidden and the group runs
            // on.
            if (position == 0) {
                if (simpleDateFormat.format(new Date(readingHistoryVo.getReadTime())).equals(finaltime)) {
                    viewHolder.ll_time.setVisibility(View.GONE);
                    setCourseVo(viewHolder, readingHistoryVo);
                } else {
                    viewHolder.ll_time.setVisibility(View.VISIBLE);
                    viewHolder.tv_course_group.setText(simpleDateFormat.format(readingHistoryVo.getReadTime()));
                }
            } else {
                String s1 = simpleDateFormat.format(new Date(readingHistoryVo.getReadTime()));
                String s2 = simpleDateFormat.format(new Date(readingHistoryVos.get(position - 1).getReadTime()));
                if (s1.equals(s2)) {
                    viewHolder.ll_time.setVisibility(View.GONE);
                    setCourseVo(viewHolder, readingHistoryVo);
                } else {
                    viewHolder.ll_time.setVisibility(View.VISIBLE);
                    viewHolder.tv_course_group.setText(simpleDateFormat.format(readingHistoryVo.getReadTime()));
                }
            }
            if (position == readingHistoryVos.size() - 1) {
                finaltime = simpleDateFormat.format(new Date(readingHistoryVofinal.getReadTime()));
            }


        }

        // Course details are bound for every row whatever header branch ran, so recycled views
        // always show this item.
        setCourseVo(viewHolder, readingHistoryVo);
        // A new listener per bind captures this position's item and replaces the one left on a
        // recycled view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CourseInfoActivity.class);
                intent.putExtra("courseid", readingHistoryVo.getCourseId());
                intent.putExtra("flag", "study");
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Needs a non-null getCourseVo(). Competency names are joined with no separator, so "A" and
     * "B" give "AB"; a null or empty list yields empty text, which clears a recycled row.
     */
    public void setCourseVo(ViewHolder viewHolder, ReadingHistoryVo readingHistoryVo) {
        ImageUtils.LoadImgWithErr(viewHolder.iv_course, readingHistoryVo.getCourseVo().getSmallIcon(), R.drawable.default_img);
        viewHolder.tv_course.setText(readingHistoryVo.getCourseVo().getTitle());
        CategoryUtils.setCategory(mContext, viewHolder.tv_type, readingHistoryVo.getCourseVo().getColumnName());
        List<CompyVo> compyVos = readingHistoryVo.getCourseVo().getCompyVoLs();

        String text = "";
        if (!Utils.listIsNullOrEmpty(compyVos)) {
            for (CompyVo compyVo : compyVos) {
                text = text + compyVo.getCompetencyName();
            }
        }

        viewHolder.tv_title.setText(text);

    }

    /**
     * Holds the row's views, found once per inflation; initview must run before any field is read.
     */
    public class ViewHolder {
        public LinearLayout ll_time;
        public Button tv_shap_ring;
        public TextView tv_course_group;
        public ImageView iv_course;
        public TextView tv_course;
        public TextView tv_type;
        public TextView tv_title;

        public void initview(View v) {
            ll_time = (LinearLayout) v.findViewById(R.id.ll_time);
            tv_shap_ring = (Button) v.findViewById(R.id.tv_shap_ring);
            tv_course_group = (TextView) v.findViewById(R.id.tv_course_group);
            iv_course = (ImageView) v.findViewById(R.id.iv_course);
            tv_course = (TextView) v.findViewById(R.id.tv_course);
            tv_type = (TextView) v.findViewById(R.id.tv_type);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
        }
    }

}
