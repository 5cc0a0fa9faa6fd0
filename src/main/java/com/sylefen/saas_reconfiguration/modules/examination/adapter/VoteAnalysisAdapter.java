/*
 * Binds each answer option of a vote question to one list row, with a letter label, the option
 * text or an image, a percentage bar and a ticket count. getView inflates a row only when no
 * recycled view is given, caches its child views in a ViewHolder stored as the view tag, then
 * fills them from the QuestionVo at that position. Tapping the row image opens
 * SimpleImageViewerActivity with the option's remark as the image URL, looked up again by position
 * through getItem.
 */
package com.sylefen.saas_reconfiguration.modules.examination.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.SimpleImageViewerActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.QuestionVo;

import java.util.ArrayList;

/**
 * 投票分析Adapter
 */
public class VoteAnalysisAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<QuestionVo> list;

	public VoteAnalysisAdapter(Context context, ArrayList<QuestionVo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay tied to a row only while the list is not
		// reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lv_vote_child_item, null);
			
			holder.tv_choose = (CheckedTextView) convertView.findViewById(R.id.tv_choose);
			holder.tv_choose_dec = (TextView) convertView.findViewById(R.id.tv_choose_dec);
			holder.speed = (TextView) convertView.findViewById(R.id.speed);
			holder.pro_choice = (ProgressBar) convertView.findViewById(R.id.vote_pro);
			holder.ticket = (TextView) convertView.findViewById(R.id.item_vote_result_ticket);

			holder.image = (ImageView) convertView.findViewById(R.id.choose_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		QuestionVo q = (QuestionVo) getItem(position);
		// 65 is the character code of 'A', so position 0 is labelled A and position 2 is labelled
		// C; from position 26 on, the label is no longer a letter.
		int c=65;
		holder.tv_choose.setText("" + (char) (c+position));
		holder.tv_choose_dec.setText(q.getContent());
		
		// A maximum of 1000 gives the bar a resolution of 0.1 percent.
		holder.pro_choice.setMax(1000);

	
		holder.pro_choice.setProgress((int) (q.getAbsPercent().floatValue() * 1000.0F));
		
		// The fraction is truncated to thousandths and then divided by 10. For example, 0.4567
		// becomes 456, which shows as "45.6%", matching the bar progress of 456.
		holder.speed.setText(((int) (q.getAbsPercent().floatValue() * 1000.0F)) / 10.0 + "%");

		// Type "1" shows the text with the letter prefixed and hides the separate label and the
		// image, while type "2" shows the label and the image. Any other non-empty type changes no
		// visibility, so the row keeps whatever its recycled view last had.
		String type = q.getType();
		if (!TextUtils.isEmpty(type)) {
			if (type.equals("1")) {
				holder.tv_choose.setVisibility(View.GONE);
				holder.image.setVisibility(View.GONE);
				holder.tv_choose_dec.setVisibility(View.VISIBLE);
				holder.tv_choose_dec.setText((char) (c+position)+"\t\t"+q.getContent());
			}else if (type.equals("2")) {
				ImageUtils.LoadImgWithErr(holder.image, q.getRemark(), R.drawable.head_person);
				holder.tv_choose_dec.setVisibility(View.GONE);
				holder.image.setVisibility(View.VISIBLE);
				holder.tv_choose.setVisibility(View.VISIBLE);
			}
		}else {
			holder.tv_choose.setVisibility(View.GONE);
			holder.image.setVisibility(View.GONE);
			holder.tv_choose_dec.setVisibility(View.VISIBLE);
			holder.tv_choose_dec.setText((char) (c+position)+"\t"+q.getContent());
		}
		// A null count is shown as 0 tickets.
		Integer count = q.getAnswerCount();
		if (q.getAnswerCount()!=null) {
			holder.ticket.setText(count + context.getString(R.string.vote_result_ticket_tv));
		}else {
			holder.ticket.setText("0" + context.getString(R.string.vote_result_ticket_tv));
		}
		// A new listener is set on every bind so that a recycled image opens the option now at
		// this position.
		holder.image.setOnClickListener(new IntentImageClick(position));
		return convertView;
	}
	/**
	 * Holds the row position at bind time and resolves the option only when clicked. The activity
	 * is started without history, so it leaves the back stack once the user navigates away.
	 */
	class IntentImageClick implements View.OnClickListener {
		private int position;

		public IntentImageClick(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, SimpleImageViewerActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			QuestionVo suit = (QuestionVo) getItem(position);
			intent.putExtra("imageurl", suit.getRemark());
			context.startActivity(intent);
		}
	}
	/**
	 * Caches the row's child views so that findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {
		// 选项标题
		CheckedTextView tv_choose;
		// 选项的描述
		TextView tv_choose_dec;
		// 投票百分比
		TextView speed; 
		// 进度条
		ProgressBar pro_choice; 
		// 投票人数
		TextView ticket;
		//图片
		ImageView image;

	}


}
