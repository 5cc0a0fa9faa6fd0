/*
 * Lists the courses of a topic, one course per row. Each row shows the title, prefixed with a
 * "new" badge when the relevant time passes Utils.isLess7Day, followed by competency names, a
 * date, a reward amount and a category label. The course id is stored on the row view, and a tap
 * reads it back to open CourseInfoActivity. Row views are recycled through a private holder saved
 * as the view's tag.
 */
package com.sylefen.saas_reconfiguration.modules.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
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
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.utils.CategoryUtils;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewCompetencyVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewCourseVo;

import java.io.File;
import java.util.ArrayList;

public class ThemeCourseAdapter extends BaseAdapter {

    /**
     * The element type is unchecked here, but getView casts every element to NewCourseVo, so the
     * list must contain only that type.
     */
    private ArrayList<?> list;
    private Context context;
    private int page;

    public ThemeCourseAdapter(Context context, ArrayList<?> list,int page) {
        this.context = context;
        this.list = list;
        this.page = page;
    }

    @Override
    public int getCount() {

        return list != null ? list.size() : 0;
    }


    @Override
    public Object getItem(int position) {
        // A negative position or a null list gives null, while a position past the end still
        // reaches ArrayList.get and throws.
        if (position < 0 || list == null) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        NewCourseVo small = (NewCourseVo) getItem(position);
        // The child views are found once per inflated row and then reused from the holder in the
        // tag on later binds.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.lv_theme_course_item, null);
            viewHolder.item_title = (TextView) convertView
                    .findViewById(R.id.item_title);
            viewHolder.tv_title1 = (TextView) convertView
                    .findViewById(R.id.tv_title1);
            viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.tv_live = (TextView) convertView.findViewById(R.id.tv_live);
            viewHolder.tv_comments = (TextView) convertView.findViewById(R.id.tv_comments);
            viewHolder.ll_award = (LinearLayout) convertView.findViewById(R.id.ll_award);
            viewHolder.iv_default_gold= (ImageView) convertView.findViewById(R.id.iv_default_gold);
            viewHolder.tv_award_size = (TextView) convertView.findViewById(R.id.tv_award_size);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (null != small.getCompyVoLs() && small.getCompyVoLs().size() > 0) {
            // Joins the non-empty competency names, each followed by a space. For example, "A", ""
            // and "B" give "A B ", and if every name is empty the line is shown blank.
            String competencyName = "";
            for (NewCompetencyVo competencyVo : small.getCompyVoLs()) {
                if (!Utils.isEmpty(competencyVo.getCompetencyName())) {
                    competencyName += (competencyVo.getCompetencyName() + " ");
                }
            }
            viewHolder.tv_title1.setVisibility(View.VISIBLE);
            viewHolder.tv_title1.setText(competencyName);
        } else {
            viewHolder.tv_title1.setVisibility(View.GONE);
        }

        // The drawable's bounds must be set before use, otherwise the ImageSpan draws nothing.
        Drawable drawable = context.getResources().getDrawable(R.drawable.tag_new);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//必须设置图片大小，否则不显示
        SpannableString spanString = new SpannableString("icon  ");
        ImageSpan imageSpan = new ImageSpan(drawable);
        // Characters 0–4, the word "icon", are replaced by the badge image, and the two trailing
        // spaces separate it from the title appended after it.
        spanString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);



        //设置icon
        ImageUtils.LoadImgWithErr(viewHolder.iv_icon, small.getSmallIcon(), R.drawable.default_img);
        viewHolder.iv_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The publish time comes first. The modification time is used only when the publish time
        // is 0, and with both at 0 the date is hidden and the title has no badge.
        if(small.getPubTime()!=0){
            viewHolder.tv_live.setVisibility(View.VISIBLE);
            viewHolder.tv_live.setText(Utils.format(small.getPubTime()));
            if(Utils.isLess7Day(small.getPubTime())){
                viewHolder.item_title.setText(spanString);
                viewHolder.item_title.append(small.getTitle());
            }else{
                viewHolder.item_title.setText(small.getTitle());
            }
        }else{
            if(small.getModTime()!=0){
                if(Utils.isLess7Day(small.getModTime())){
                    viewHolder.item_title.setText(spanString);
                    viewHolder.item_title.append(small.getTitle());
                } else {
                    viewHolder.item_title.setText(small.getTitle());
                }
                viewHolder.tv_live.setVisibility(View.VISIBLE);
                viewHolder.tv_live.setText(Utils.format(small.getModTime()));
            }else{
                viewHolder.item_title.setText(small.getTitle());
                viewHolder.tv_live.setVisibility(View.GONE);
            }
        }

        // The reward row is hidden for an empty price string or the exact text "0.0"; other forms
        // such as "0" are still shown.
        if (!Utils.isEmpty(small.getPrice2Str()) && !small.getPrice2Str().equals("0.0")) {
            viewHolder.ll_award.setVisibility(View.VISIBLE);
            viewHolder.tv_award_size.setText(small.getPrice2Str());
            // The coin icon is read from quweibi.png in the config directory, with jb_icon shown
            // if loading fails.
            String path =FileUtils.getConfigDirectory() + File.separator + "quweibi.png";
            ImageUtils.LoadImgWithErr(viewHolder.iv_default_gold, path,R.drawable.jb_icon);
        } else {
            viewHolder.ll_award.setVisibility(View.GONE);
        }

        String columnName = small.getColumnName();
        CategoryUtils.setCategory(context, viewHolder.tv_comments, columnName);

        // The course id is stored on the row itself so the click reads the id of the course
        // currently bound to the recycled view.
        convertView.setTag(R.id.aoto_page,small.getCourseId());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,CourseInfoActivity.class);
                // The tag is cast to String, parsed as an int and widened to long, so an id that
                // is not numeric or is outside int range throws NumberFormatException.
                String cid = (String) v.getTag(R.id.aoto_page);
                long courseid = Integer.parseInt(cid);
                intent.putExtra("courseid",courseid);
                // The "themecourse" flag is sent along with the course id so the detail screen
                // receives where it was opened from.
                intent.putExtra("flag","themecourse");
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView item_title;
        ImageView iv_icon;
        TextView tv_title1;
        TextView tv_live;
        TextView tv_comments;
        LinearLayout ll_award;
        ImageView iv_default_gold;
        TextView tv_award_size;
    }
}
