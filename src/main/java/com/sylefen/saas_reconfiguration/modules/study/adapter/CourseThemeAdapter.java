/*
 * Feeds an expandable list whose groups are stages and whose children are the courses in each
 * stage's course list. Group rows show the stage name and an arrow that matches the expanded
 * state. Child rows show the course image, its competency names, a title that gets a "new" badge
 * when the publish or modify time passes Utils.isLess7Day, a date, an optional price and a
 * category label. The stage description appears only above the first course of a stage. Each child
 * bind also queries the local database for a RecordVo matching the current user, organization and
 * course, and colours the title by that record's state.
 */
package com.sylefen.saas_reconfiguration.modules.study.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.DBUtil;
import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.RecordVo;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.course.utils.CategoryUtils;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewCompetencyVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewCourseVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewStageVo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CourseThemeAdapter extends BaseExpandableListAdapter {
    private Context      mContext;
    private List<NewStageVo> mItemList;
    private LayoutInflater   mInflater;
    /**
     * Read once from SPUtils in the constructor, with "0" as the default, and used only to scope
     * the record lookup in getChildView. A login change after construction is not seen by this
     * adapter.
     */
    private String           userId, orgId;

    public CourseThemeAdapter(Context context, List<NewStageVo> list) {
        mContext = context;
        mItemList = list;
        mInflater = LayoutInflater.from(mContext);
        userId = SPUtils.getString("userid", "0");
        orgId = SPUtils.getString("orgId", "0");
    }

    @Override
    public int getGroupCount() {
        return mItemList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each stage must carry a non-null course list; an empty list gives a group with no
        // children.
        return mItemList.get(groupPosition).getCourseLs().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mItemList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mItemList.get(groupPosition).getCourseLs().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is passed in, and looks views up through
        // ViewHolder.get on every call, so each view set below must be fully reset for the current
        // item.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.act_course_theme_item_group, null);
        }
        NewStageVo itemData = (NewStageVo) getGroup(groupPosition);
        TextView mTabName = ViewHolder.get(convertView, R.id.tv_title);
        mTabName.setText(itemData.getStageName());
        ImageView mArrow = ViewHolder.get(convertView, R.id.iv_arrow);
        // Shows jt_hide while the group is expanded and jt_open while it is collapsed.
        mArrow.setImageResource(isExpanded ? R.drawable.jt_hide : R.drawable.jt_open);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.act_course_theme_item_child, null);
        }
        final NewCourseVo itemData = (NewCourseVo) getChild(groupPosition, childPosition);
        final TextView mDescription = ViewHolder.get(convertView, R.id.tv_desc);
        final ImageView mPic = ViewHolder.get(convertView, R.id.iv_item_pic);
        final TextView mTitle = ViewHolder.get(convertView, R.id.tv_item_title);
        final TextView mColorCat = ViewHolder.get(convertView, R.id.tv_item_category);
        final TextView mDesc = ViewHolder.get(convertView, R.id.tv_item_desc);
        final LinearLayout mPriceContainer = ViewHolder.get(convertView, R.id.ll_item_price);
        final ImageView mPriceTag = ViewHolder.get(convertView, R.id.iv_item_price_tag);
        final TextView mPrice = ViewHolder.get(convertView, R.id.tv_item_price);
        final TextView mTime = ViewHolder.get(convertView, R.id.tv_item_time);
        // The description belongs to the stage, not the course. It is shown only in the first
        // child's row, so it reads as a header for the stage's courses, and hidden in every other
        // row so recycled views don't carry it over.
        String strDesc = ((NewStageVo) getGroup(groupPosition)).getDescription();
        if(childPosition == 0) {
        if (TextUtils.isEmpty(strDesc)) {
            mDescription.setVisibility(View.GONE);
        } else {
            mDescription.setText(strDesc);
            mDescription.setVisibility(View.VISIBLE);
            mDescription.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
        }
        }else {
            mDescription.setVisibility(View.GONE);
        }
        // Loads the course's small icon, using default_img when the load fails.
        ImageUtils.LoadImgWithErr(mPic, itemData.getSmallIcon(), R.drawable.default_img);
        List<NewCompetencyVo> competencyVoList =  itemData.getCompyVoLs();
        // Joins the non-empty competency names with single spaces, then drops the trailing space:
        // names "A", "", "B" build "A B " and become "A B". If every name is empty, the row stays
        // visible with empty text.
        if (competencyVoList != null && competencyVoList.isEmpty() == false) {
            mDesc.setVisibility(View.VISIBLE);
            String strItemDesc = "";
            for (NewCompetencyVo vo : competencyVoList) {
                if (Utils.isEmpty(vo.getCompetencyName()) == false) {
                    strItemDesc = strItemDesc + vo.getCompetencyName() + " ";
                }
            }
            if (strItemDesc.endsWith(" ")) {
                strItemDesc = strItemDesc.substring(0, strItemDesc.length() - 1);
            }
            mDesc.setText(strItemDesc);
        } else {
            mDesc.setVisibility(View.GONE);
        }
        long pubTime = itemData.getPubTime();
        long modTime = itemData.getModTime();
        // Bounds are set to the intrinsic size because ImageSpan draws the drawable within its
        // bounds. The first four characters of "icon  " are replaced by the tag_new image, so a
        // badged title reads as the badge, two spaces, then the course title.
        Drawable newTag = mContext.getResources().getDrawable(R.drawable.tag_new);
        newTag.setBounds(0, 0, newTag.getIntrinsicWidth(), newTag.getIntrinsicHeight());
        SpannableString spanString = new SpannableString("icon  ");
        ImageSpan span = new ImageSpan(newTag);
        spanString.setSpan(span, 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Publish time wins over modify time, and zero means unset. For example, pubTime 0 with a
        // non-zero modTime takes the second branch, so modTime drives both the date and the badge.
        // When both are zero, the title is hidden and the date cleared.
        if (pubTime != 0) {
            mTitle.setVisibility(View.VISIBLE);
            mTime.setText(Utils.format(pubTime));
            if (Utils.isLess7Day(pubTime)) {
                mTitle.setText(spanString);
                mTitle.append(itemData.getTitle());
            } else {
                mTitle.setText(itemData.getTitle());
            }
        } else if (modTime != 0) {
            mTitle.setVisibility(View.VISIBLE);
            mTime.setText(Utils.format(modTime));
            if (Utils.isLess7Day(modTime)) {
                mTitle.setText(spanString);
                mTitle.append(itemData.getTitle());
            } else {
                mTitle.setText(itemData.getTitle());
            }
        } else {
            mTitle.setVisibility(View.GONE);
            mTime.setText("");
        }
        // Starts as an empty list, so a DbException leaves no record and the default title colour
        // applies. The query runs on every child bind.
        List<RecordVo> recordVos = new ArrayList<RecordVo>();
        try {
            recordVos = DBUtil.getDB().findAll(Selector.from(RecordVo.class).where("userId", "=", userId).and("orgId", "=", orgId).and("objectId", "=", itemData.getCourseId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Only the first matching record is checked: state 2 gives the main_text colour, and
        // anything else gives txt_black.
        if (Utils.listIsNullOrEmpty(recordVos) == false && recordVos.get(0).getState() == 2) {
            mTitle.setTextColor(mContext.getResources().getColor(R.color.main_text));
        } else {
            mTitle.setTextColor(mContext.getResources().getColor(R.color.txt_black));
        }
        // The price row appears only for a non-empty price string other than "0.0". Its tag icon
        // comes from quweibi.png in the config directory, with jb_icon as the fallback when that
        // image can't be loaded.
        if (Utils.isEmpty(itemData.getPrice2Str()) == false && itemData.getPrice2Str().equals("0.0") == false) {
            mPriceContainer.setVisibility(View.VISIBLE);
            mPrice.setText(itemData.getPrice2Str());
            String savePath = FileUtils.getConfigDirectory() + File.separator + "quweibi.png";
            ImageUtils.LoadImgWithErr(mPriceTag, savePath, R.drawable.jb_icon);
        } else {
            mPriceContainer.setVisibility(View.GONE);
        }
        // CategoryUtils fills the category label from the course's column name.
        CategoryUtils.setCategory(mContext, mColorCat, itemData.getColumnName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
