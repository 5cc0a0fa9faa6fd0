/*
 * Fills a results review list for answered exam questions. Each row shows the numbered question, a
 * colored tag for its kind, an optional image or audio player, and then the correct answer next to
 * the user's answer. getView reuses rows through a ViewHolder stored as the view tag.
 * ViewHolder.setData then picks one of three answer layouts by question type: subjective text,
 * fill-in blanks rebuilt inline with underlines, or an option list built by setDataToItem and
 * addItemToContainer. Audio controls and their Players are cached per list position in two arrays
 * shared by all rows, and currPlayPos lets one row's play button pause what another row started.
 */
package com.sylefen.saas_reconfiguration.modules.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.view.SimpleImageViewerActivity;
import com.sylefen.saas_reconfiguration.modules.examination.ExamUtils;
import com.sylefen.saas_reconfiguration.modules.examination.Player;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;

import java.util.List;

public class PassResultAnalysicAdapter extends SchoBaseAdapter<ExamQuestionVo> {

    /**
     * One Player per list position, created the first time an audio row at that position is bound;
     * entries stay null for rows without audio.
     */
    private Player[] quesPlayers;
    /**
     * Inflated audio control layouts per position, kept so that a recycled row reattaches the same
     * controls, and with them the same Player state, instead of building new ones.
     */
    private LinearLayout[] audioLayoutList;
    /**
     * Position of the last row whose play button was pressed, with -1 meaning none yet. It is set
     * even when that press paused the audio.
     */
    private int currPlayPos = -1;

    public PassResultAnalysicAdapter(Context context) {
        super(context);
    }

    public PassResultAnalysicAdapter(Context context, List<ExamQuestionVo> resultList) {
        super(context, resultList);
    }

    /**
     * Only swaps the backing list: it does not request a redraw, and the cached audio arrays are
     * not rebuilt here.
     */
    @Override
    public void setData(List<ExamQuestionVo> resultList) {
         mItemList=resultList;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on every call, but for a recycled row it is replaced by the one
        // initView stored as the tag, so view lookups happen once per inflated row.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_pass_result_item, null);
            holder.initView(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on every call, for new and recycled rows alike.
        holder.setData(position);
        return convertView;
    }


    /**
     * Holds a row's child views and binds one question to them. Rows are recycled, so each of the
     * three answer branches in setData sets the visibility of the same five sections, and nothing
     * from the previous question stays shown.
     */
    private class ViewHolder {

        TextView tv_title;
        TextView tv_tag;
        TextView tv_ques_num;
        LinearLayout ll_right_answer;
        LinearLayout ll_audio;
        View view_gap;
        TextView tv_right_answer;
        TextView tv_userAnswerArea;
        TextView tv_userAnswerAreaStr;
        LinearLayout ll_choice_content;
        TextView tv_answer_desc;
        LinearLayout ll_answer_des;
        ImageView exam_image;

        /**
         * Looks up the child views once and stores this holder as the row tag, which getView reads
         * back for recycled rows.
         */
        public void initView(View convertView) {
            tv_title = (TextView) convertView.findViewById(R.id.qus_title);
            tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
            tv_right_answer = (TextView) convertView.findViewById(R.id.tv_right_answer);
            tv_answer_desc = (TextView) convertView.findViewById(R.id.tv_answer_desc);
            view_gap = convertView.findViewById(R.id.view_gap);
            ll_right_answer = (LinearLayout) convertView.findViewById(R.id.ll_right_answer);
            ll_choice_content = (LinearLayout) convertView.findViewById(R.id.ll_choices);
            tv_userAnswerArea = (TextView) convertView.findViewById(R.id.user_answer_area);
            tv_userAnswerAreaStr = (TextView) convertView.findViewById(R.id.user_answer_area_str);
            exam_image = (ImageView) convertView.findViewById(R.id.exam_image);
            ll_audio = (LinearLayout) convertView.findViewById(R.id.ll_audio);
            convertView.setTag(this);
        }

        /**
         * Binds in a fixed order: title, tag, image, audio, answer section, explanation. The
         * fill-in branch relies on running after the title is set, because it overwrites it.
         */
        public void setData(final int position) {
            final ExamQuestionVo examQuestionVo = getItem(position);
            // Prefixes the one-based number and an ideographic comma, e.g. position 0 gives "1、"
            // plus the content.
            tv_title.setText((position + 1) + "\u3001" + examQuestionVo.getContent());
            int type = examQuestionVo.getQuestionTypeId();
            // Made visible first because the default case may have hidden the tag for an earlier
            // question shown in this recycled row.
            tv_tag.setVisibility(View.VISIBLE);
            // Type ids 1 to 6 choose the tag label, color and background; 4 and 5 share one look,
            // 6 reuses that color and background with its own label, and any other id hides the
            // tag.
            switch (type) {
                case 1:
                    tv_tag.setText("单选题");
                    tv_tag.setTextColor(mContext.getResources().getColor(R.color.text_single));
                    tv_tag.setBackgroundResource(R.drawable.tag_single_bg);
                    break;
                case 2:
                    tv_tag.setText("多选题");
                    tv_tag.setTextColor(mContext.getResources().getColor(R.color.text_multi));
                    tv_tag.setBackgroundResource(R.drawable.tag_multi_bg);
                    break;
                case 3:
                    tv_tag.setText("判断题");
                    tv_tag.setTextColor(mContext.getResources().getColor(R.color.text_judge));
                    tv_tag.setBackgroundResource(R.drawable.tag_judge_bg);
                    break;
                case 4:
                case 5:
                    tv_tag.setText("主观题");
                    tv_tag.setTextColor(mContext.getResources().getColor(R.color.text_fill));
                    tv_tag.setBackgroundResource(R.drawable.tag_fill_bg);
                    break;
                case 6:
                    tv_tag.setText("填空题");
                    tv_tag.setTextColor(mContext.getResources().getColor(R.color.text_fill));
                    tv_tag.setBackgroundResource(R.drawable.tag_fill_bg);
                    break;
                default:
                    tv_tag.setVisibility(View.GONE);
                    break;
            }
            //题型2,3代表有图片  设置图片
            if (examQuestionVo.getQuesType() != null && ("2".equals(examQuestionVo.getQuesType()) || "3".equals(examQuestionVo.getQuesType()))) {
                ImageUtils.LoadImgWithErr(exam_image, examQuestionVo.getUrl(), R.drawable.default_img);
                exam_image.setVisibility(View.VISIBLE);
                exam_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SimpleImageViewerActivity.class);
                        // NO_HISTORY keeps the viewer out of the back stack once the user leaves
                        // it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.putExtra("imageurl", examQuestionVo.getUrl());
                        mContext.startActivity(intent);
                    }
                });
            } else {
                exam_image.setVisibility(View.GONE);
            }

            //题型5代表有音频   设置音频
            if (examQuestionVo.getQuesType() != null && "5".equals(examQuestionVo.getQuesType())) {// 音频
                if (!TextUtils.isEmpty(examQuestionVo.getUrl())) {
                    // Sized to the item count at first use, so a list position indexes it
                    // directly.
                    if (audioLayoutList == null) {
                        audioLayoutList = new LinearLayout[mItemList.size()];
                    }
                    // Reuse path: the cached controls may still sit in another recycled row, so
                    // they are detached from that parent first, because Android refuses to add a
                    // view that already has a parent.
                    if (audioLayoutList[position] != null) {
                        ll_audio.setVisibility(View.VISIBLE);
                        ll_audio.removeAllViews();
                        if (audioLayoutList[position].getParent() != null) {
                            ((ViewGroup) audioLayoutList[position].getParent()).removeView(audioLayoutList[position]);
                        }
                        ll_audio.addView(audioLayoutList[position]);
                    } else {
                        // First bind at this position: inflate the controls, create the Player and
                        // cache both under this position.
                        LinearLayout ques_ll_voice = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.voice_course_head, null);
                        TextView tv_all_time = (TextView) ques_ll_voice.findViewById(R.id.course_all_play_tv);
                        TextView tv_curPlayTime = (TextView) ques_ll_voice.findViewById(R.id.course_has_play_tv);
                        SeekBar ques_seekBar = (SeekBar) ques_ll_voice.findViewById(R.id.voice_seekbar);
                        final ImageView playBtn = (ImageView) ques_ll_voice.findViewById(R.id.voice_course_play);

                        // Sized like audioLayoutList on first use; both arrays share the same
                        // position index.
                        if (quesPlayers == null) {
                            quesPlayers = new Player[mItemList.size()];
                        }

                        ll_audio.setVisibility(View.VISIBLE);
                        // The value is treated as seconds; parseInt throws on text that is not a
                        // number.
                        Integer audioTime = TextUtils.isEmpty(examQuestionVo.getAudioTime()) ? null : Integer.parseInt(examQuestionVo.getAudioTime());
                        if (audioTime != null) {
                            // Minutes and seconds are shown without zero padding, e.g. 125 gives
                            // "/2:5", while a missing time shows "/00:00".
                            tv_all_time.setText("/" + (audioTime / 60) + ":" + (audioTime % 60));
                        } else {
                            tv_all_time.setText("/00:00");
                        }
                        Player ques_player = new Player(ques_seekBar, tv_all_time, tv_curPlayTime, playBtn);
                        quesPlayers[position] = ques_player;
                        ques_seekBar.setOnSeekBarChangeListener(new SeekBarEvent(ques_player));
                        final Player finalQuesPlayer = ques_player;
                        playBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Pauses the row that played last if it is a different row, so
                                // this button keeps one clip playing at a time. That slot is
                                // filled, because currPlayPos is only set from a row that created
                                // its Player.
                                if (currPlayPos > -1 && currPlayPos != position) {//有正在播放的音频
                                    quesPlayers[currPlayPos].onStateStopPlayChange();
                                    quesPlayers[currPlayPos].pause();
                                }
                                // Then toggles this row. It pauses if playing; otherwise the first
                                // press shows a loading animation and loads the URL, and later
                                // presses resume.
                                if (finalQuesPlayer.player.isPlaying()) {
                                    finalQuesPlayer.onStateStopPlayChange();
                                    finalQuesPlayer.pause();
                                } else {
                                    if (finalQuesPlayer.isFirstPlay) {
                                        finalQuesPlayer.showLoadingAnim();
                                        finalQuesPlayer.playUrl(examQuestionVo.getUrl());
                                    } else {
                                        finalQuesPlayer.play();
                                    }
                                }
                                currPlayPos = position;
                            }
                        });
                        // Clears controls that another position left in this recycled row before
                        // attaching this position's controls.
                        ll_audio.removeAllViews();
                        ll_audio.addView(ques_ll_voice);
                        audioLayoutList[position] = ques_ll_voice;
                    }
                } else {
                    ll_audio.setVisibility(View.GONE);
                }
            } else {
                ll_audio.setVisibility(View.GONE);
            }

            //4、5代表主观题, 6代表填空题  设置答案与用户答案
            if (type == 4 || type == 5) {//主观
                view_gap.setVisibility(View.GONE);
                ll_choice_content.setVisibility(View.GONE);
                ll_right_answer.setVisibility(View.VISIBLE);
                tv_right_answer.setText(examQuestionVo.getRefrence());
                tv_userAnswerAreaStr.setVisibility(View.VISIBLE);
                tv_userAnswerArea.setVisibility(View.VISIBLE);
                tv_userAnswerArea.setText(examQuestionVo.getResult());


            } else if (type == 6) {//填空题

                // Fill-in blanks are marked by $spaces$ in the content and the user's answers are
                // joined by @sc$ho@. Each content piece is followed by the matching answer,
                // underlined. E.g. content "a$spaces$b$spaces$c" with result "x@sc$ho@y" gives a,
                // underlined x, b, underlined y, then c alone because there is no third answer.
                view_gap.setVisibility(View.GONE);
                tv_userAnswerAreaStr.setVisibility(View.GONE);
                tv_userAnswerArea.setVisibility(View.GONE);
                ll_choice_content.setVisibility(View.GONE);
                ll_right_answer.setVisibility(View.VISIBLE);
                String content = examQuestionVo.getContent();
                String[] contents = content.split("\\$spaces\\$");

                String user = examQuestionVo.getResult();
                String[] users = user.split("@sc\\$ho@");

                SpannableStringBuilder ssb = new SpannableStringBuilder();
                for (int i = 0; i < contents.length; i++) {
                    if (i >= users.length) {
                        ssb.append(contents[i]);
                        continue;
                    }
                    // An empty answer becomes two underlined spaces, so the blank stays visible.
                    SpannableString span = new SpannableString(TextUtils.isEmpty(users[i]) ? "  " : users[i]);
                    UnderlineSpan ua = new UnderlineSpan();
                    span.setSpan(ua, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(contents[i]).append(span);
                }
                // Replaces the numbered title set earlier with the rebuilt sentence.
                tv_title.setText(ssb);
                tv_right_answer.setText(ExamUtils.transform(examQuestionVo.getRefrence()));

            } else {//选择、判断,设置选项
                // Choice and true/false questions, and any other type id, land here. Existing
                // option rows in the container are reused, more are inflated when this question
                // has more options, and any surplus rows are hidden, so the container only grows
                // to the largest option count it has shown.
                view_gap.setVisibility(View.VISIBLE);
                tv_userAnswerAreaStr.setVisibility(View.GONE);
                tv_userAnswerArea.setVisibility(View.GONE);
                ll_right_answer.setVisibility(View.VISIBLE);
                ll_choice_content.setVisibility(View.VISIBLE);
                // Collects the letters of the correct options, e.g. options 0 and 2 marked correct
                // give "AC".
                StringBuilder rightAnswerArray = new StringBuilder();
                if (examQuestionVo.getExamQuestionOptionVos() != null) {
                    int voSize = examQuestionVo.getExamQuestionOptionVos().size();
                    int viewSize = ll_choice_content.getChildCount();

                    for (int i = 0; i < voSize; i++) {
                        boolean isRight = examQuestionVo.getExamQuestionOptionVos().get(i).getCorrect() == 1;
                        if (isRight) {
                            rightAnswerArray.append(getHumanSingleAnswer(i));
                        }
                        if (i < viewSize) {
                            setDataToItem(ll_choice_content.getChildAt(i), examQuestionVo.getExamQuestionOptionVos().get(i), i);
                        } else {
                            addItemToContainer(ll_choice_content, examQuestionVo.getExamQuestionOptionVos().get(i), i);
                        }
                    }
                    for (int i = voSize; i < viewSize; i++) {
                        ll_choice_content.getChildAt(i).setVisibility(View.GONE);
                    }
                } else {
                    // With no option list the option area is hidden and the right answer text ends
                    // up empty.
                    ll_choice_content.setVisibility(View.GONE);
                }
                tv_right_answer.setText(rightAnswerArray.toString());
            }
            // The explanation is shown only when present.
            if (TextUtils.isEmpty(examQuestionVo.getDescription())) {
                tv_answer_desc.setVisibility(View.GONE);
            } else {
                tv_answer_desc.setVisibility(View.VISIBLE);
                tv_answer_desc.setText(examQuestionVo.getDescription());
            }
        }
    }

    /**
     * Rebinds a recycled option row. It first resets the letter and text colors, the letter
     * background and both marks, since the row may still show the previous question's result, and
     * then fills the content and marks the same way addItemToContainer does.
     */
    private void setDataToItem(View itemView, final ExamQuestionOptionVo optains, int index) {

        TextView tv_choice_ord = (TextView) itemView.findViewById(R.id.tv_choice_ord);
        TextView tv_content = (TextView) itemView.findViewById(R.id.chioce_content);
        ImageView iv_image_content = (ImageView) itemView.findViewById(R.id.iv_image_content);
        ImageView iv_right = (ImageView) itemView.findViewById(R.id.iv_right);
        ImageView iv_error = (ImageView) itemView.findViewById(R.id.iv_error);

        itemView.setVisibility(View.VISIBLE);
        tv_choice_ord.setTextColor(mContext.getResources().getColor(R.color.txt_grey_2));
        tv_choice_ord.setBackgroundResource(R.drawable.pass_optin_unselected);
        tv_content.setTextColor(mContext.getResources().getColor(R.color.txt_grey_2));
        iv_right.setVisibility(View.GONE);
        iv_error.setVisibility(View.GONE);
        // Option type "1" is text. Type "2" is an image loaded from getRemark that opens the
        // viewer on tap. An empty type falls back to text.
        if (!TextUtils.isEmpty(optains.getType())) {
            if ("1".equals(optains.getType())) {
                iv_image_content.setVisibility(View.GONE);
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(optains.getContent());
            } else if ("2".equals(optains.getType())) {
                iv_image_content.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.GONE);
                ImageUtils.LoadImgWithErr(iv_image_content, optains.getRemark(), R.drawable.default_img);
                iv_image_content.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SimpleImageViewerActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.putExtra("imageurl", optains.getRemark());
                        mContext.startActivity(intent);
                    }
                });

            }
        } else {
            iv_image_content.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(optains.getContent());
        }
        tv_choice_ord.setText(getHumanSingleAnswer(index) + "");
        // A correct option always gets the tick and colored text, and its letter is filled only
        // when the user picked it (non-empty getResult). A wrong option the user picked gets the
        // cross, colored text and a filled letter; a wrong option that was not picked is shown in
        // grey.
        if (optains.getCorrect() == 1) { // 正确
            tv_content.setTextColor(Color.parseColor("#31af05"));
            iv_right.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(optains.getResult())) {
                tv_choice_ord.setTextColor(Color.WHITE);
                tv_choice_ord.setBackgroundResource(R.drawable.right);
            }
        } else if (optains.getCorrect() == 0) { // 错误
            if (!TextUtils.isEmpty(optains.getResult())) {
                iv_error.setVisibility(View.VISIBLE);
                tv_content.setTextColor(Color.parseColor("#f65d2c"));
                tv_choice_ord.setBackgroundResource(R.drawable.error);
                tv_choice_ord.setTextColor(Color.WHITE);
            } else {
                tv_choice_ord.setTextColor(Color.parseColor("#666666"));
                tv_content.setTextColor(Color.parseColor("#666666"));
            }
        }
    }

    /**
     * Inflates a new option row, appends it to the container, then binds it like setDataToItem but
     * without the reset step, since a freshly inflated row starts from the layout's defaults.
     */
    private void addItemToContainer(LinearLayout llContainer, final ExamQuestionOptionVo optains, int index) {
        RelativeLayout ll_choiece_content = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.lv_result_choices_item, null);
        TextView tv_choice_ord = (TextView) ll_choiece_content.findViewById(R.id.tv_choice_ord);
        TextView tv_content = (TextView) ll_choiece_content.findViewById(R.id.chioce_content);
        ImageView iv_image_content = (ImageView) ll_choiece_content.findViewById(R.id.iv_image_content);
        ImageView iv_right = (ImageView) ll_choiece_content.findViewById(R.id.iv_right);
        ImageView iv_error = (ImageView) ll_choiece_content.findViewById(R.id.iv_error);
        llContainer.addView(ll_choiece_content);
        if (!TextUtils.isEmpty(optains.getType())) {
            if ("1".equals(optains.getType())) {
                iv_image_content.setVisibility(View.GONE);
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(optains.getContent());
            } else if ("2".equals(optains.getType())) {
                iv_image_content.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.GONE);
                ImageUtils.LoadImgWithErr(iv_image_content, optains.getRemark(), R.drawable.default_img);
                iv_image_content.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, SimpleImageViewerActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.putExtra("imageurl", optains.getRemark());
                        mContext.startActivity(intent);
                    }
                });
            }
        } else {
            iv_image_content.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(optains.getContent());
        }
        tv_choice_ord.setText(getHumanSingleAnswer(index) + "");
        // Same marking rules as setDataToItem: tick for correct, cross only for a picked wrong
        // option.
        if (optains.getCorrect() == 1) { // 正确
            tv_content.setTextColor(Color.parseColor("#31af05"));
            iv_right.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(optains.getResult())) {
                tv_choice_ord.setTextColor(Color.WHITE);
                tv_choice_ord.setBackgroundResource(R.drawable.right);
            }
        } else if (optains.getCorrect() == 0) { // 错误
            if (!TextUtils.isEmpty(optains.getResult())) {
                iv_error.setVisibility(View.VISIBLE);
                tv_content.setTextColor(Color.parseColor("#f65d2c"));
                tv_choice_ord.setBackgroundResource(R.drawable.error);
                tv_choice_ord.setTextColor(Color.WHITE);
            } else {
                tv_choice_ord.setTextColor(Color.parseColor("#666666"));
                tv_content.setTextColor(Color.parseColor("#666666"));
            }
        }
    }

    /**
     * Maps a zero-based option index to its letter: 64 + 1 + i gives 'A' for 0, 'B' for 1, and so
     * on.
     */
    public char getHumanSingleAnswer(int i) {
        return (char) (64 + 1 + i);
    }


    /**
     * Pauses each cached player that is currently playing and resets its play-state display; the
     * host can call this when the list stops being shown. currPlayPos is left unchanged.
     */
    public void clossPlayer() {
        if (quesPlayers != null) {
            for (int i = 0; i < quesPlayers.length; i++) {
                if (null != quesPlayers[i] && quesPlayers[i].player.isPlaying()) {
                    quesPlayers[i].pause();
                    quesPlayers[i].onStateStopPlayChange();
                }
            }
        }
    }

    /**
     * Links a seek bar to one Player. While dragging, the bar position is turned into a playback
     * position, and the seek happens only when the touch ends.
     */
    private class SeekBarEvent implements android.widget.SeekBar.OnSeekBarChangeListener {
        Player mPlayer;

        public SeekBarEvent(Player player) {
            mPlayer = player;
        }

        /**
         * Last computed target position, held until the touch ends.
         */
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Scales the bar position to the player's duration, e.g. progress 30 of max 100 with
            // duration 200000 gives 60000. Multiplying before dividing keeps small progress values
            // from truncating to zero.
            this.progress = progress * mPlayer.player.getDuration() / seekBar.getMax();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mPlayer.player.seekTo(progress);
        }
    }
}
