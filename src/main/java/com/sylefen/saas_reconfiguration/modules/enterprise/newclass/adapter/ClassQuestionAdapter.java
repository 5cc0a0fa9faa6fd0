/*
 * Shows class questions in rows of lv_myclass_qa_item: the asker's avatar and nickname, the
 * content with emoji, the title, the reply count and the creation time. Tapping a row opens
 * ClassQaActivity with that question passed under the extra "Qaclass". Rows are reused through a
 * ViewHold kept in the view tag.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.view.CircleImageView;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassQaActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.QuestionVo;

import java.io.Serializable;
import java.util.List;

public class ClassQuestionAdapter extends BaseAdapter {

	private Context context;
	private List<QuestionVo> list;

	public ClassQuestionAdapter(Context context, List<QuestionVo> list) {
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHold();
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_myclass_qa_item, null);
			viewHolder.initView(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHold) convertView.getTag();
		}
		final QuestionVo qaClass = list.get(position);
		// getUser() is dereferenced here and again for the nickname, so every question must carry
		// a user.
		ImageUtils.LoadAvatar(viewHolder.ask_qa_userimage, qaClass.getUser().getAvasterURL(), qaClass.getUser().getSex());
		viewHolder.ask_qa_content.setText(qaClass.getContent());
		// Runs after setText on the same view, so the view already holds this row's content when
		// transSmils gets it.
		SmileUtils.transSmils(context, viewHolder.ask_qa_content);

		viewHolder.ask_qa_title.setText(qaClass.getTitle());// 问题标题
		// A null reply count is shown as "0" and not as the text "null".
		if (qaClass.getCountOfComments() == null) {
			viewHolder.ask_qa_replynum.setText("0");// 问题回复数量
		} else {
			viewHolder.ask_qa_replynum.setText("" + qaClass.getCountOfComments());// 问题回复数量
		}
		viewHolder.ask_qa_time.setText(Utils.format(qaClass.getCreateDate()));// 提问时间
		viewHolder.ask_qa_username.setText(qaClass.getUser().getNickName());// 提问人

		// Set again on each bind. It captures the final position and reads list.get(position) at
		// tap time, so it opens whatever item sits at that index when the row is tapped.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ClassQaActivity.class);
				// The question is sent as a Serializable extra under "Qaclass", which is the key
				// the receiving activity has to read.
				intent.putExtra("Qaclass", (Serializable) list.get(position));
				context.startActivity(intent);

			}
		});
		return convertView;
	}

	class ViewHold {
		CircleImageView ask_qa_userimage;
		TextView ask_qa_content;
		TextView ask_qa_replynum;
		TextView ask_qa_time;
		TextView ask_qa_title;
		TextView ask_qa_username;

		public void initView(View view) {
			this.ask_qa_userimage = (CircleImageView) view.findViewById(R.id.class_ask_userimage);
			this.ask_qa_username = (TextView) view.findViewById(R.id.class_ask_username);
			this.ask_qa_time = (TextView) view.findViewById(R.id.class_ask_time);
			this.ask_qa_title = (TextView) view.findViewById(R.id.class_ask_title);
			this.ask_qa_content = (TextView) view.findViewById(R.id.class_ask_content);
			this.ask_qa_replynum = (TextView) view.findViewById(R.id.class_ask_replynum);

		}

	}
}
