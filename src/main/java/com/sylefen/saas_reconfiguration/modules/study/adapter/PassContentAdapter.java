/*
 * Binds each exam answer option to a list row showing its option letter and either its text or an
 * image, and tracks which option letters appear selected. getView fills the row, then reads the
 * parent ListView's choice mode to pick between single and multiple selection styling in select.
 * setCurPos records the tapped position and flips a per-position flag that both select branches
 * rely on, so it should be called before the list redraws. Tapping a row's image opens a
 * full-screen viewer for that option's image address.
 */
package com.sylefen.saas_reconfiguration.modules.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.SimpleImageViewerActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;

import java.util.List;

/**
 * 闯关内容列表适配器
 * 
 */
public class PassContentAdapter extends BaseAdapter {

    private Context              context;
    private List<ExamQuestionOptionVo> list;
    /**
     * Defaults to 0, so in single mode row 0 is the toggle target until setCurPos is first called.
     */
    private int                  curPos;
    /**
     * Positions never toggled read as false, so every option starts unselected in multiple mode.
     */
    private SparseBooleanArray   multiSelected = new SparseBooleanArray();

    public PassContentAdapter(Context context, List<ExamQuestionOptionVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list shows nothing rather than failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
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
            // Inflated without a parent, so the row layout's own root layout parameters are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_pass_child_item, null);
            holder.tv_choose = (TextView) convertView.findViewById(R.id.tv_choose);
            holder.tv_choose_dec = (TextView) convertView.findViewById(R.id.tv_choose_dec);
            holder.exam_iv = (ImageView) convertView.findViewById(R.id.choose_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExamQuestionOptionVo q = (ExamQuestionOptionVo) getItem(position);
        // option letter: A, B, C, ...
        int c = 65;
        // Position 2 gives 65 + 2 = 67, which is 'C'.
        holder.tv_choose.setText("" + (char) (c + position));
        holder.tv_choose_dec.setText(q.getContent());
         String type=q.getType();
         // Type "1" shows the text and hides the image, type "2" loads the remark as an image
         // address with default_img on error and hides the text, and an empty or null type falls
         // back to text.
         if(!TextUtils.isEmpty(type)){
         if(type.equals("1")){
         holder.tv_choose_dec.setVisibility(View.VISIBLE);
         holder.exam_iv.setVisibility(View.GONE);
         }
         else if(type.equals("2")){
         ImageUtils.LoadImgWithErr(holder.exam_iv, q.getRemark(), R.drawable.default_img);
         holder.tv_choose_dec.setVisibility(View.GONE);
         holder.exam_iv.setVisibility(View.VISIBLE);
         }
         }else {
             holder.tv_choose_dec.setVisibility(View.VISIBLE);
             holder.exam_iv.setVisibility(View.GONE);
         }
        TextView tv = holder.tv_choose;
        // The parent must be a ListView or this cast throws; its choice mode decides which branch
        // of select styles the letter.
        ListView lv = (ListView) parent;
        int mode = lv.getChoiceMode();
        select(mode, position, tv);
        View v1 = holder.exam_iv;
        // A new listener is set on each bind so a recycled row opens the image for its current
        // position, not the one it last showed.
        v1.setOnClickListener(new IntentImageClick(position));
        return convertView;
    }

    /**
     * This stores the position and toggles its multiple-choice selection. The change shows when
     * rows are next drawn by getView.
     */
    public void setCurPos(int curPos) {
        this.curPos = curPos;
        multiSelected.put(curPos, !multiSelected.get(curPos));
    }

    /**
     * Only the row at curPos toggles, and it flips from the label's own selected state on each
     * redraw in single mode, where every other row is cleared. In multiple
     * mode each row shows the selection stored for its position.
     */
    private void select(int mode, int position, TextView tv) {
        if (mode == ListView.CHOICE_MODE_SINGLE) {
            if (curPos == position) {
                if (tv.isSelected()) {
                    tv.setTextColor(Color.parseColor("#666666"));
                    tv.setSelected(false);
                } else {
                    tv.setTextColor(Color.WHITE);
                    tv.setSelected(true);
                }
            } else {
                tv.setTextColor(Color.parseColor("#666666"));
                tv.setSelected(false);
            }
        } else if (mode == ListView.CHOICE_MODE_MULTIPLE) {
            boolean on = multiSelected.get(position);
            tv.setTextColor(on ? Color.WHITE : Color.parseColor("#666666"));
            tv.setSelected(on);
        }
    }

    /**
     * Captures one row's position so a click reads that option's remark as the image address.
     */
    class IntentImageClick implements View.OnClickListener {

        private int position;

        public IntentImageClick(int p) {
            position = p;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, SimpleImageViewerActivity.class);
            ExamQuestionOptionVo q = (ExamQuestionOptionVo) getItem(position);
            // The viewer is not kept in the back stack once the user leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.putExtra("imageurl", q.getRemark());
            context.startActivity(intent);
        }
    }

    /**
     * Caches the three child views on the row's tag so recycled rows skip repeated findViewById
     * lookups.
     */
    private class ViewHolder {

        TextView tv_choose;
        TextView tv_choose_dec;
        ImageView exam_iv;
    }
}
