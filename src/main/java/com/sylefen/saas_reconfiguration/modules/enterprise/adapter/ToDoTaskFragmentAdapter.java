/*
 * Shows a list of tasks, each row with a title, a start-to-end time range and a circular progress
 * view. The mode fixed at construction is either 0 for pending tasks or 1 for finished history
 * tasks. In mode 0, remaining time or expiry and the share of finished items decide the state text
 * and colours; mode 1 shows every task at a full 100%. Rows are recycled through an inner holder
 * stored as the view tag. Tapping a row opens TaskDetailActivity with the id, mode, title and end
 * time of the task at that position.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.etputil.EtpUtil;
import com.sylefen.saas_reconfiguration.modules.enterprise.view.MyCircleView;

import java.util.List;

public class ToDoTaskFragmentAdapter  extends BaseAdapter {
	
	private Context mcontext;
	private List<ToDoTaskVo> mlist;
	/**
	 * Read both by getView, to pick the row style, and by TaskListener, which passes it on as the
	 * tasktype extra.
	 */
	private int mtasktype;

	public ToDoTaskFragmentAdapter(Context context, List<ToDoTaskVo> list, int tasktype) {
		this.mcontext = context;
		this.mlist = list;
		this.mtasktype = tasktype;

	}
	
	@Override
	public int getCount() {
		// The list is held by reference, so the count follows whatever the caller's list holds
		// when the list view asks.
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id follows the row slot rather than a particular task.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// The holder caches the four child views so a recycled row skips findViewById; it is
		// stored as the tag and read back on reuse.
		if(convertView==null){
			convertView=LayoutInflater.from(mcontext).inflate(R.layout.lv_todotask_item, null);
			holder=new ViewHolder();
			holder.title=(TextView) convertView.findViewById(R.id.item_task_title);
			holder.time=(TextView) convertView.findViewById(R.id.item_task_time);
			holder.tv_state=(TextView)convertView.findViewById(R.id.item_task_state);
			holder.circle =(MyCircleView) convertView.findViewById(R.id.item_task_progress);

			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();	
		}
		
		ToDoTaskVo taskVo=mlist.get(position);
		if (null != taskVo) {
			holder.title.setText(taskVo.getTitle());
			long beginTime=taskVo.getBeginTime();
			long endTime=taskVo.getEndTime();
			// Both ends use the same month.day hour:minute pattern, which carries no year, joined
			// by " - ".
			holder.time.setText(EtpUtil.timestamp2String(beginTime, "MM.dd HH:mm")
					+" - "+EtpUtil.timestamp2String(endTime, "MM.dd HH:mm"));
			if(mtasktype==0){		//代办
				long currentTime=System.currentTimeMillis();
				// Up to and including the end timestamp, the row shows the remaining-time prefix
				// followed by the text EtpUtil.timetotimes builds from end and current time. Once
				// the current time passes the end, the expired text and over-time colours are used
				// instead.
				if(currentTime<=endTime){
					holder.tv_state.setText(mcontext.getString(R.string.enterprise_daibanTask_remaining_time)+
							EtpUtil.timetotimes(endTime, currentTime));
					holder.tv_state.setTextColor(mcontext.getResources().getColor(R.color.text_orange));
					holder.circle.setFgColor(mcontext.getResources().getColor(R.color.item_task_has_to));
					holder.circle.setTextColor(mcontext.getResources().getColor(R.color.item_task_has_to));
				}
				else if(currentTime>endTime){
					holder.tv_state.setText(mcontext.getString(R.string.enterprise_daibanTask_expired));
					holder.tv_state.setTextColor(mcontext.getResources().getColor(R.color.main_text));
					holder.circle.setFgColor(mcontext.getResources().getColor(R.color.item_task_over_time));
					holder.circle.setTextColor(mcontext.getResources().getColor(R.color.item_task_over_time));
				}
				int count=taskVo.getTaskItemCount();
				int finish=taskVo.getTaskItemFinishedCount();
				// Percentage of finished items: 3 of 4 gives 75.0. The int casts below truncate,
				// so 2 of 3 (66.67) shows as 66% rather than 67%.
				double mypro=(double)finish/(double)count*100;
				holder.circle.setMax(100);
				holder.circle.setProgress((int)mypro);
				holder.circle.setBgColor(mcontext.getResources().getColor(R.color.item_task_all_color));
				holder.circle.setMytext((int)mypro+"%");
				// Radius 20, stroke 5 and text size 12 each pass through Utils.dp2px before
				// reaching the circle; the history branch sets the same three values.
				int mr=Utils.dp2px(mcontext, 20);
				int textsize=Utils.dp2px(mcontext, 12);
				holder.circle.setmR(mr);
				holder.circle.setStrokeWidth(Utils.dp2px(mcontext, 5));
				holder.circle.setTextSizes(textsize);				
			}
			else if(mtasktype==1){		//历史
				// History rows skip the time and count checks and always show the success text
				// with a full circle in the same colour.
				holder.tv_state.setText(mcontext.getString(R.string.enterprise_histroyTask_success));
				holder.tv_state.setTextColor(mcontext.getResources().getColor(R.color.item_task_has_to));
				holder.circle.setMax(100);
				holder.circle.setProgress(100);
				holder.circle.setTextColor(mcontext.getResources().getColor(R.color.item_task_has_to));
				holder.circle.setBgColor(mcontext.getResources().getColor(R.color.item_task_all_color));
				holder.circle.setFgColor(mcontext.getResources().getColor(R.color.item_task_has_to));
				holder.circle.setMytext("100%");
				int mr=Utils.dp2px(mcontext, 20);
				holder.circle.setmR(mr);
				holder.circle.setStrokeWidth(Utils.dp2px(mcontext, 5));
				int textsize=Utils.dp2px(mcontext, 12);
				holder.circle.setTextSizes(textsize);
				
			}
		}
		// A new listener is attached on every bind, so a recycled row opens the task for its
		// current position and not the one it was first built for.
		convertView.setOnClickListener(new TaskListener(position));
		return convertView;
	}
	
	/**
	 * Looks the task up by position at click time, so it reads the list as it is when tapped.
	 */
	class TaskListener implements View.OnClickListener{
		private int position;
		
		public TaskListener(int position) {
			this.position = position;
		}
		
		@Override
		public void onClick(View view) {
			ToDoTaskVo taskVo=mlist.get(position);
			if(null !=taskVo){
				Intent intent=new Intent(mcontext, TaskDetailActivity.class);
				// The extra keys are plain strings, so renaming one here needs the same change
				// wherever the detail screen reads it.
				intent.putExtra("taskid", taskVo.getTaskId());
				intent.putExtra("tasktype", mtasktype);
				intent.putExtra("taskName", taskVo.getTitle());
				intent.putExtra("expiredTime", taskVo.getEndTime());
				mcontext.startActivity(intent);
			}
		}
	}

	/**
	 * Holds the child views found once per inflated row so rebinding only sets their contents.
	 */
	class ViewHolder{
		TextView title;
		TextView time;
		TextView tv_state;
		MyCircleView circle;
	}
	
}
