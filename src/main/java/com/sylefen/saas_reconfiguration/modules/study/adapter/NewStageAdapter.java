/*
 * Lists stages, each row showing the stage name, its description in italic monospace, a
 * theme-coloured bar and a nested MyListView of the stage's courses. Each bind attaches a new
 * ThemeCourseAdapter, and pageNum is passed through unchanged to every one of them.
 */
package com.sylefen.saas_reconfiguration.modules.study.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.MyListView;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewCourseVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewStageVo;

import java.util.ArrayList;

import org.kymjs.kjframe.utils.StringUtils;

public class NewStageAdapter extends BaseAdapter {
    private Context                 context;
    private ArrayList<NewStageVo>    list;
    private int pageNum;

    public NewStageAdapter(Context context, ArrayList<NewStageVo> list, int pageNum) {
        this.context = context;
        this.list = list;
        this.pageNum = pageNum;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? (NewStageVo) list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_topic_detail_item, null);
            holder.serues_name = (TextView) convertView.findViewById(R.id.serues_name);
            holder.topic_descri = (TextView) convertView.findViewById(R.id.topic_descri);
            holder.view1 = convertView.findViewById(R.id.view1);
            // The typeface is set once at inflation, since it never differs between rows.
            holder.topic_descri.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
            holder.lv_list = ((MyListView) convertView.findViewById(R.id.lv_list));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The theme colour is reapplied on every bind, so recycled rows pick up the current theme.
        holder.view1.setBackgroundColor(ThemeUtils.getThemeColor(context));
        NewStageVo newStageVo = (NewStageVo) getItem(position);
        String stageName = newStageVo.getStageName();
        // The name and the description are each hidden when empty, so a recycled row never shows a
        // previous stage's text.
        if (!StringUtils.isEmpty(stageName)) {
            holder.serues_name.setVisibility(View.VISIBLE);
            holder.serues_name.setText(stageName);
        } else {
            holder.serues_name.setVisibility(View.GONE);
        }
        String description = newStageVo.getDescription();
        if (!StringUtils.isEmpty(description)) {
            holder.topic_descri.setVisibility(View.VISIBLE);
            holder.topic_descri.setText(description);
        } else {
            holder.topic_descri.setVisibility(View.GONE);
        }
        ArrayList<NewCourseVo> courseList = newStageVo.getCourseLs();
        // A fresh course adapter per bind makes a recycled row show the current stage's courses.
        ThemeCourseAdapter adapter = new ThemeCourseAdapter(context, courseList, pageNum);
        holder.lv_list.setAdapter(adapter);
        return convertView;
    }

    private class ViewHolder{
        TextView    serues_name;
        TextView    topic_descri;
        MyListView  lv_list;
        View        view1;
        View        more_view;
    }
}
