/*
 * List adapter that shows courses as rows with an icon, a title and a delete button. A null item
 * is drawn as an add cell: it shows the add drawable, hides the delete button and calls
 * callAddCourse when clicked. callAddCourse and callDeleteCourse do nothing in this class.
 */
package com.sylefen.saas_reconfiguration.modules.base.view.CommentWidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.util.List;

public class CoursePickerAdapter extends SchoBaseAdapter<CourseItemBean> {

    public CoursePickerAdapter(Context context, List<CourseItemBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are reused when convertView is given, so each branch below resets the click
        // listener, the icon, the text and the delete visibility.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_course_picker, null);
        }

        final CourseItemBean itemBean = getItem(position);
        ImageView ivIcon = ViewHolder.get(convertView, R.id.iv_icon);
        TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
        ImageView ivDelete = ViewHolder.get(convertView, R.id.iv_delete);

        // The listener captures this call's position and is set again on each bind, so a recycled
        // row reports its current position.
        ivDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callDeleteCourse(position);
            }
        });

        if (null == itemBean) {
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    callAddCourse();
                }
            });

            ivIcon.setImageResource(R.drawable.add);
            tvName.setText("");
            ivDelete.setVisibility(View.INVISIBLE);
        } else {
            // Clears the add-cell click listener that a recycled view may still carry.
            convertView.setOnClickListener(null);

            ImageUtils.LoadImg(ivIcon, itemBean.getSmallIcon());
            tvName.setText(itemBean.getTitle());
            ivDelete.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public void callAddCourse() {

    }

    public void callDeleteCourse(int position) {

    }

    @Override
    public void setData(List<CourseItemBean> list) {
    }
}
