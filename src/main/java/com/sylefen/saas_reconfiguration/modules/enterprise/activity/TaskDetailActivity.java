/*
 * Lists the items of one task and opens each item according to its object type. initData reads the
 * task id, type, name and deadline and registers with EventBus. initWidget fills the header and
 * deadline line, then load fetches the item list into the items list shared with the adapter. When
 * no deadline extra was passed, loadTask also looks the task up among the to-do tasks to fill in
 * the title and deadline. Feedback and form submissions post UpdateTaskEvent, which leads back to
 * load so the list is refetched; onDestroy undoes the registration.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.ApiUrls;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.SchoParams;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.UpdateTaskEvent;
import com.sylefen.saas_reconfiguration.modules.enterprise.adapter.ToDoTaskDetailAdapter;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskDetailItemVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.etputil.EtpUtil;

import org.json.JSONArray;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 任务详情：任务下的任务项列表，点任务项按类型进入课程、考试类、反馈或表单
 */
public class TaskDetailActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader ll_header;
	@BindView(id = R.id.tv_task_expired)
	private TextView tv_task_expired;
	@BindView(id = R.id.lv_task_items)
	private ListView lv_task_items;

	private String taskId;
	/**
	 * Only 0 allows changes here: the feedback input, its submit button and the form screen's
	 * editable extra all depend on taskType == 0.
	 */
	private int taskType;
	private String taskName;
	/**
	 * Stays 0 when the extra is absent; that absence, checked with hasExtra, triggers loadTask.
	 */
	private long expiredTime;
	/**
	 * Filled only by load, which clears and refills it in place so the adapter keeps the same list
	 * object.
	 */
	private List<TaskDetailItemVo> items = new ArrayList<TaskDetailItemVo>();
	private ToDoTaskDetailAdapter adapter;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_task_detail);
	}

	@Override
	public void initData() {
		super.initData();
		// Registered so that an UpdateTaskEvent posted by this screen or by a screen opened from
		// it reaches onEventMainThread; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		taskId = getIntent().getStringExtra("taskid");
		taskType = getIntent().getIntExtra("tasktype", 0);
		taskName = getIntent().getStringExtra("taskName");
		expiredTime = getIntent().getLongExtra("expiredTime", 0);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		ll_header.initView(TextUtils.isEmpty(taskName) ? getString(R.string.task_detail_title) : taskName, new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View view) {
				finish();
			}

			@Override
			public void onRightClick(View view) {
			}
		});
		// Formats the intent's deadline; with no extra this shows whatever timestamp2String gives
		// for 0 until loadTask replaces it.
		tv_task_expired.setText(getString(R.string.task_detail_expired, EtpUtil.timestamp2String(expiredTime, "yyyy.MM.dd HH:mm")));
		adapter = new ToDoTaskDetailAdapter(this, items, taskType);
		lv_task_items.setAdapter(adapter);
		lv_task_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openItem(items.get(position));
			}
		});
		// Uses hasExtra rather than a zero check, so a caller that passes a deadline of 0 does not
		// trigger the lookup.
		if (!getIntent().hasExtra("expiredTime")) {
			loadTask();
		}
		load();
	}

	/** Opened with the task's id only (a push): its name and deadline from the tasks to do. */
	private void loadTask() {
		HttpUtils.getToDoTask(100, 1, new CommonCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				super.onSuccess(jsonArray);
				for (ToDoTaskVo task : JsonUtils.json2List(jsonArray.toString(), ToDoTaskVo[].class)) {
					// Every to-do task whose id matches rewrites the title and deadline; if none
					// matches, the values set in initWidget stay.
					if (task.getTaskId().equals(taskId)) {
						ll_header.setTitle(task.getTitle());
						tv_task_expired.setText(getString(R.string.task_detail_expired, EtpUtil.timestamp2String(task.getEndTime(), "yyyy.MM.dd HH:mm")));
					}
				}
			}
		});
	}

	private void load() {
		SchoParams params = new SchoParams();
		params.put("userId", SPUtils.getString("userid", ""));
		params.put("orgId", SPUtils.getString("orgId", ""));
		params.put("taskId", taskId);
		HttpUtils.commonGet(ApiUrls.getUrlEnterpriseItmeTaskInfo(), params, new CommonCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				super.onSuccess(jsonArray);
				List<TaskDetailItemVo> list = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<TaskDetailItemVo>>() {
				}.getType());
				// The whole list is replaced on each success, so repeated calls after
				// UpdateTaskEvent do not duplicate rows; a null parse result leaves the list
				// empty.
				items.clear();
				if (list != null) items.addAll(list);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				ViewInject.toast(msg);
			}
		});
	}

	private void openItem(final TaskDetailItemVo item) {
		Intent intent = null;
		// Object type 1 opens the course, 2 to 6 open the introduction screen, 12 shows a feedback
		// dialog and 13 opens the form; any other type leaves intent null and nothing opens.
		switch (item.getObjType()) {
			case 1:// 课程
				intent = new Intent(this, CourseInfoActivity.class);
				intent.putExtra("flag", "fromtask");
				intent.putExtra("courseid", item.getObjId());
				intent.putExtra("taskItemId", item.getTaskItemId());
				break;
			case 2:// 考试
			case 3:// 练习
			case 4:// 调查
			case 5:// 投票
			case 6:// 测评
				intent = new Intent(this, TaskAndClassDetailActivity.class);
				intent.putExtra("examType", item.getObjType());
				intent.putExtra("objId", item.getObjId());
				intent.putExtra("fromWhere", 0);// 任务：交卷后答题页完成任务项
				intent.putExtra("taskItemId", item.getTaskItemId());
				intent.putExtra("examTitle", item.getObjName());
				break;
			case 12:// 反馈
				showFeedback(item);
				break;
			case 13:// 表单
				intent = new Intent(this, TaskMultipleFormDetailActivity.class);
				// The form screen reads these three ids with getStringExtra, so they are sent as
				// strings here, unlike the long extras used for courses and exams.
				intent.putExtra("taskItemId", item.getTaskItemId() + "");
				intent.putExtra("taskId", taskId);
				intent.putExtra("objId", item.getObjId() + "");
				intent.putExtra("title", item.getObjName());
				// The form opens read-only whenever the task type is not 0.
				intent.putExtra("editable", taskType == 0);
				break;
		}
		if (intent != null) startActivity(intent);
	}

	/** 补充任务项意见 */
	private void showFeedback(final TaskDetailItemVo item) {
		final EditText input = new EditText(this);
		input.setText(item.getFeedback());
		// The input shows the current feedback and is disabled unless taskType is 0, in which case
		// the dialog offers only cancel.
		input.setEnabled(taskType == 0);
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(item.getObjName()).setView(input)
				.setNegativeButton(R.string.task_detail_cancel, null);
		if (taskType == 0) {
			builder.setPositiveButton(R.string.task_detail_submit, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The trimmed text is written into the same item object held in items before
					// the request is made.
					item.setFeedback(input.getText().toString().trim());
					HttpUtils.submitTaskFeedback(item, new CommonCallback() {
						@Override
						public void onSuccessStr(String result, String msg) {
							super.onSuccessStr(result, msg);
							ViewInject.toast(msg);
							// Posted to every registered subscriber, including this activity,
							// whose handler reloads the list.
							EventBus.getDefault().post(new UpdateTaskEvent(true));
						}

						@Override
						public void onError(int code, String msg) {
							super.onError(code, msg);
							ViewInject.toast(msg);
						}
					});
				}
			});
		}
		builder.show();
	}

	/** 任务项完成后刷新 */
	public void onEventMainThread(UpdateTaskEvent event) {
		// Refetches the whole list whatever the event carries.
		load();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initData; without it the bus would keep delivering to a
		// finished activity.
		EventBus.getDefault().unregister(this);
	}
}
