/*
 * Binds a list of course items to list rows in one of two modes: a browse list whose rows open the
 * course detail screen, or a picker list that allows at most three courses to be selected. getView
 * fills a recycled row through ViewHolder and colours the title by read state, which it gets from
 * CourseUtils.isCourseRead. It hands the column tag to CategoryUtils for styling. In picker mode a
 * row click toggles the course in the adapter's own checked list, redraws through
 * notifyDataSetChanged and then passes that list to OnCheckChangedListener.
 */
package com.sylefen.saas_reconfiguration.modules.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.utils.CategoryUtils;
import com.sylefen.saas_reconfiguration.modules.course.utils.CourseUtils;
import com.sylefen.saas_reconfiguration.modules.study.bean.CompyVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.HadLearnCourseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表适配器
 */
public class CourseAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<?> list;

    private String userId;

    private String orgId;

    private int page;//所在页

    /**
     * 是否要显示右侧的小复选框图标
     */
    private boolean isPickerMode = false;

    /**
     * 选中的课程的列表
     */
    private List<CourseItemBean> mCheckedCourseList = new ArrayList<CourseItemBean>();

    /**
     * Cap on picker selections: with three courses checked, tapping a fourth shows a toast and
     * changes nothing.
     */
    private static final int MAX_CHECK_COURSE_NUM = 3;

    public CourseAdapter(Context context, ArrayList<?> list, int page) {
        // Browse mode, with no courses selected in advance.
        this(context, list, page, false, null);
    }

    public CourseAdapter(Context context, ArrayList<?> list, int page,
                         boolean isPickerMode, List<CourseItemBean> checkedCourseList) {
        super();
        this.context = context;
        this.list = list;
        this.page = page;
        // Read once, when the adapter is built, with "0" as the default; every row's read state is
        // judged for this user and org.
        userId = SPUtils.getString("userid", "0");
        orgId = SPUtils.getString("orgId", "0");
        this.isPickerMode = isPickerMode;

        // The courses are copied into the adapter's own list, so later toggles never change the
        // caller's list. A null argument starts the selection empty.
        if (checkedCourseList != null) {
            mCheckedCourseList.addAll(checkedCourseList);
        }
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A negative position gives null; a position past the end is passed to ArrayList.get,
        // which throws.
        return position < 0 || list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The list must hold CourseItemBean items, since each one is cast here.
        final CourseItemBean course = (CourseItemBean) getItem(position);
        // Set to 1 when the row counts as read (or the screen is HadLearnCourseActivity) and to -1
        // otherwise; it is later sent as the "state" extra.
        int Finalize;
        if (convertView == null) {
            holder = new ViewHolder();
            // Views are looked up only when a row is first built; the holder stored in the tag
            // lets recycled rows skip findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_reusable_item, null);
            holder.item_title = (TextView) convertView.findViewById(R.id.item_title);
            holder.item_time = (TextView) convertView.findViewById(R.id.item_time);
            holder.iv_picker = (ImageView) convertView.findViewById(R.id.iv_picker);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_live = (TextView) convertView.findViewById(R.id.tv_live);
            holder.tv_comments = (TextView) convertView.findViewById(R.id.tv_comments);
            holder.tv_title1 = (TextView) convertView.findViewById(R.id.tv_title1);
            holder.ll_award = (LinearLayout) convertView.findViewById(R.id.ll_award);
            holder.iv_default_gold = (ImageView) convertView.findViewById(R.id.iv_default_gold);
            holder.tv_award_size = (TextView) convertView.findViewById(R.id.tv_award_size);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_title.setText(course.getTitle());
        // This check comes first, so on HadLearnCourseActivity the title stays black even though
        // Finalize is 1; elsewhere only read courses get the main_text colour.
        if (context instanceof HadLearnCourseActivity) {
            Finalize = 1;
            holder.item_title.setTextColor(context.getResources().getColor(R.color.txt_black));
        } else if (CourseUtils.isCourseRead(userId, orgId, course.getCourseId() + "")) {
            Finalize = 1;
            holder.item_title.setTextColor(context.getResources().getColor(R.color.main_text));
        } else {
            Finalize = -1;
            holder.item_title.setTextColor(context.getResources().getColor(R.color.txt_black));
        }

        // 优先使用pubTime，modTime作为备用
        if (isPickerMode) {
            holder.item_time.setVisibility(View.GONE);
            holder.iv_picker.setVisibility(View.VISIBLE);
            // Cleared first because a recycled row may still show the previous course as selected;
            // the scan covers at most three entries.
            holder.iv_picker.setSelected(false);
            int checkedSize = mCheckedCourseList.size();
            for (int i = 0; i < checkedSize; i++) {
                if (mCheckedCourseList.get(i).getCourseId() == course.getCourseId()) {
                    holder.iv_picker.setSelected(true);
                    break;
                }
            }
        } else {
            holder.item_time.setVisibility(View.VISIBLE);
            holder.iv_picker.setVisibility(View.GONE);
            // For example, a course with pubTime 0 and a non-zero modTime shows the modTime; when
            // both are 0 the time view is hidden.
            if (course.getPubTime() != 0) {
                holder.item_time.setText(Utils.format(course.getPubTime()));
            } else if (course.getModTime() != 0) {
                holder.item_time.setText(Utils.format(course.getModTime()));
            } else {
                holder.item_time.setVisibility(View.GONE);
            }
        }

        ImageUtils.LoadImgWithErr(holder.iv_icon, course.getSmallIcon(),
                R.drawable.default_img);
        holder.iv_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.tv_content.setText(course.getDescription());
        holder.tv_live.setText(String.valueOf(course.getCommentNum()));
        // Competency names are joined with a trailing space and empty names are skipped, so "A",
        // "" and "B" give "A B ".
        if (course.getCompyVoLs() != null && course.getCompyVoLs().size() > 0) {
            String compy = "";
            for (CompyVo s : course.getCompyVoLs()) {
                if (!Utils.isEmpty(s.getCompetencyName())) {
                    compy += s.getCompetencyName() + " ";
                }
            }
            holder.tv_title1.setVisibility(View.VISIBLE);
            holder.tv_title1.setText(compy);
        } else {
            holder.tv_title1.setVisibility(View.GONE);
        }

        // Only the exact text "0.0" counts as no award; for example, "5.0" shows the award row
        // with that text.
        if (!Utils.isEmpty(course.getPrice2Str()) && !course.getPrice2Str().equals("0.0")) {
            holder.ll_award.setVisibility(View.VISIBLE);
            holder.tv_award_size.setText(course.getPrice2Str());
            // The coin icon is loaded from a file in the config directory, and jb_icon is used if
            // it can't be loaded.
            String goldurl = FileUtils.getConfigDirectory()
                    + File.separator + "quweibi.png";//从磁盘中读取本地图片
            ImageUtils.LoadImgWithErr(holder.iv_default_gold, goldurl,
                    R.drawable.jb_icon);
        } else {
            holder.ll_award.setVisibility(View.GONE);
        }

        String columnName = course.getColumnName();
        CategoryUtils.setCategory(context, holder.tv_comments, columnName);
        // The course id is stored on the row at each bind, so the click handler reads the course
        // currently shown, not the one the view was first built for.
        convertView.setTag(R.id.aoto_page, course.getCourseId());
        if (!isPickerMode) {
            // Copied to a final local so the anonymous listener can capture it.
            final int finalize = Finalize;
            // The listener is set again at every bind because recycled rows move between courses.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,
                            CourseInfoActivity.class);
                    long courseid = (Long) v.getTag(R.id.aoto_page);
                    intent.putExtra("courseid", courseid);
                    intent.putExtra("state", finalize);
                    intent.putExtra("flag", "study");
                    // 前往课程
                    context.startActivity(intent);
                }
            });
        } else {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 已选中的课程再次点击则取消选中
                    int checkedSize = mCheckedCourseList.size();
                    // A tap on a course that is already checked removes it, for example going from
                    // 3 checked to 2, then redraws and notifies, and returns before the cap check.
                    for (int i = 0; i < checkedSize; i++) {
                        if (mCheckedCourseList.get(i).getCourseId() == course.getCourseId()) {
                            mCheckedCourseList.remove(i);
                            notifyDataSetChanged();
                            checkChanged();
                            return;
                        }
                    }

                    // checkedSize was read before the loop; reaching this line means the course is
                    // not yet checked.
                    if (checkedSize >= MAX_CHECK_COURSE_NUM) {
                        ToastUtils.showToast(context, "最多选择" + MAX_CHECK_COURSE_NUM + "门课程");
                        return;
                    }
                    // The bean of the row is added itself, and later matches compare by
                    // getCourseId.
                    mCheckedCourseList.add(course);
                    notifyDataSetChanged();
                    checkChanged();
                }
            });
        }
        return convertView;
    }

    private class ViewHolder {
        TextView item_title;
        TextView item_time;
        ImageView iv_picker;
        ImageView iv_icon;
        TextView tv_content;
        TextView tv_live;
        TextView tv_comments;
        TextView tv_title1;
        LinearLayout ll_award;
        ImageView iv_default_gold;
        TextView tv_award_size;
    }

    /**
     * Returns the live internal list, not a copy, so a caller that changes it changes the
     * adapter's selection.
     */
    public List<CourseItemBean> getCheckedCourseList() {
        return mCheckedCourseList;
    }

    private OnCheckChangedListener onCheckChangedListener;

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        onCheckChangedListener = listener;
    }

    /**
     * Called after every add or remove, passing the live checked list.
     */
    private void checkChanged() {
        if (onCheckChangedListener != null) {
            onCheckChangedListener.onCheckChanged(mCheckedCourseList);
        }
    }

    /** 选中的课程变化时 */
    public interface OnCheckChangedListener {
        void onCheckChanged(List<CourseItemBean> checkList);
    }

}
