/*
 * Builds a task form from its server definition, lets the user fill it in and sends it back.
 * initWidget requests the definition with the taskItemId, taskId and objId extras. initForm then
 * creates one element view holder per supported field, adds its view to the container and keys it
 * by field id. The header's send button runs submit, which validates every holder and asks each to
 * upload its data; once all have reported success, send copies each holder's data back into the
 * definition and posts it. Photo results reach the right holder through the id recorded from
 * TakePhotoRecordEvent.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.enterprise.UpdateTaskEvent;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.FormElementsBean;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskFormDefinitionBean;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.ElementViewHolder;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.LocationViewHolder;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.MemberSelectorViewHolder;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.MultipleChooserViewHolder;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.MultipleTextViewHolder;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.NumberInputViewHolder;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.PhotoSelectorViewHolder;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.SingleChooserViewHolder;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.SingleTextViewHolder;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.TakePhotoRecordEvent;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.UpDateDataListener;

import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 任务中的表单项：按任务项取表单，逐项填写后提交
 */
public class TaskMultipleFormDetailActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader ll_header;
	@BindView(id = R.id.ll_form_container)
	private LinearLayout container;

	private String taskItemId, taskId, objId;
	private boolean editable;
	private TaskFormDefinitionBean bean;
	/**
	 * Maps field id to holder; send and onActivityResult look holders up by this key. A second
	 * field with the same id replaces the earlier holder in the map, while both views stay in the
	 * container.
	 */
	private ArrayMap<String, ElementViewHolder> viewHolders = new ArrayMap<String, ElementViewHolder>();
	/**
	 * Number of holders whose upload has not yet reported finish during the current submit.
	 */
	private int counter;
	/**
	 * Set by any upload error and checked in submit's loop between updateData calls.
	 */
	private boolean error;
	/**
	 * Id of the element that last started taking a photo; "0" until a TakePhotoRecordEvent
	 * arrives.
	 */
	private String currentTakePhotoID = "0";

	/**
	 * 选中项用“，”连接显示，空列表为空串
	 */
	public static String showListValue(List<String> list) {
		StringBuilder sb = new StringBuilder();
		if (list != null) {
			for (String s : list) {
				// The separator goes only before the second and later items, so [A, B, C] becomes
				// "A，B，C"; a null list also yields an empty string.
				if (sb.length() > 0) sb.append("，");
				sb.append(s);
			}
		}
		return sb.toString();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.act_task_multiple_form);
	}

	@Override
	public void initData() {
		super.initData();
		EventBus.getDefault().register(this);
		taskItemId = getIntent().getStringExtra("taskItemId");
		taskId = getIntent().getStringExtra("taskId");
		objId = getIntent().getStringExtra("objId");
		// Defaults to true when the extra is missing; TaskDetailActivity passes false for task
		// types other than 0.
		editable = getIntent().getBooleanExtra("editable", true);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		NormalHeader.HeaderListener listener = new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View view) {
				finish();
			}

			@Override
			public void onRightClick(View view) {
				// Also reachable from the read-only header, where submit returns at once because
				// editable is false.
				submit();
			}
		};
		String title = getIntent().getStringExtra("title");
		// Only the editable form gets the back icon and the send text in the header.
		if (editable) {
			ll_header.initView(R.drawable.form_back, title, getString(R.string.create_custom_form_send), listener);
		} else {
			ll_header.initView(title, listener);
		}
		// The progress dialog is dismissed in both callbacks.
		ToastUtils.showProgressDialog(this, getString(R.string.loading_tips));
		HttpUtils.getTaskMultipleFormDetail(taskItemId, taskId, objId, new CommonCallback() {
			@Override
			public void onSuccess(JSONObject json) {
				super.onSuccess(json);
				ToastUtils.dismissProgressDialog();
				// initForm returns without adding views if parsing gave null or the definition has
				// no containers.
				bean = JsonUtils.jsonToObject(json.toString(), TaskFormDefinitionBean.class);
				initForm();
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				ToastUtils.dismissProgressDialog();
				ToastUtils.showToast(_context, msg);
			}
		});
	}

	private void initForm() {
		if (bean == null || bean.getContainers() == null) return;
		for (TaskFormDefinitionBean.ContainerBean c : bean.getContainers()) {
			FormElementsBean element = c.getField();
			// Fields with no type are skipped, as are types the switch does not list, since holder
			// then stays null.
			if (element == null || element.getType() == null) continue;
			// Editable only when the whole form is editable and readonly is exactly "0"; a null
			// readonly means read-only.
			boolean canEdit = editable && "0".equals(element.getReadonly());
			ElementViewHolder holder = null;
			switch (element.getType()) {
				case "1"://单行文本
					holder = new SingleTextViewHolder(_context, container, element.getId(), element);
					break;
				case "2"://多行文本
					holder = new MultipleTextViewHolder(_context, container, element.getId(), element);
					break;
				case "3"://单项选择器
					holder = new SingleChooserViewHolder(_context, element.getId(), container, element);
					break;
				case "4"://多项选择器
					holder = new MultipleChooserViewHolder(_context, element.getId(), container, element);
					break;
				case "8"://拍照
					holder = new PhotoSelectorViewHolder(_context, element.getId(), container, element);
					break;
				case "11"://位置选择器
					// The location holder also receives canEdit at construction, in addition to
					// the setEditable call below.
					holder = new LocationViewHolder(_context, container, element.getId(), element, canEdit);
					break;
				case "12"://人员选择器
					holder = new MemberSelectorViewHolder(_context, element.getId(), container, element);
					break;
				case "13"://数字输入器
					holder = new NumberInputViewHolder(_context, container, element.getId(), element);
					break;
			}
			if (holder != null) {
				holder.setEditable(canEdit);
				container.addView(holder.getRoot());
				viewHolders.put(element.getId(), holder);
			}
		}
	}

	private void submit() {
		// Does nothing before the definition has loaded or on a read-only form.
		if (bean == null || !editable) return;
		for (ElementViewHolder c : viewHolders.values()) {
			// Validation covers all holders before any upload starts; the first one whose
			// checkFinish fails stops the submit with a toast. The required flag passed is true
			// only when the field's required value is "1".
			if (!c.checkFinish("1".equals(c.getData().getRequired()))) {
				ToastUtils.showToast(_context, getString(R.string.task_form_unfinished));
				return;
			}
		}
		ToastUtils.showProgressDialog(_context, getString(R.string.uploading_tips));
		error = false;
		// Counts down once per finished upload: with three holders it goes 3, 2, 1, 0, and send
		// runs at 0. An empty form sends at once.
		counter = viewHolders.size();
		if (counter == 0) {
			send();
			return;
		}
		for (ElementViewHolder c : viewHolders.values()) {
			// Stops asking further holders only when an error has already been reported while this
			// loop runs.
			if (error) return;
			c.updateData(new UpDateDataListener() {
				@Override
				public void onUploadFinish() {
					counter--;
					if (counter == 0) send();
				}

				@Override
				public void onUploadError() {
					// The failing holder never decrements counter, so send is not reached on this
					// attempt; pressing send again resets error and counter.
					error = true;
					ToastUtils.dismissProgressDialog();
				}
			});
		}
	}

	private void send() {
		// Each container whose field id has a holder gets that holder's current data in place of
		// the parsed field; containers without a holder keep their parsed field.
		if (bean.getContainers() != null)
		for (TaskFormDefinitionBean.ContainerBean cb : bean.getContainers()) {
			if (cb.getField() != null && viewHolders.get(cb.getField().getId()) != null) {
				cb.setField(viewHolders.get(cb.getField().getId()).getData());
			}
		}
		HttpUtils.submitTaskMultipleForm(bean, new CommonCallback() {
			@Override
			public void onSuccessStr(String result, String msg) {
				super.onSuccessStr(result, msg);
				ToastUtils.dismissProgressDialog();
				ToastUtils.showToast(_context, msg);
				// Lets the task list reload before this screen closes.
				EventBus.getDefault().post(new UpdateTaskEvent(true));
				finish();
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				ToastUtils.dismissProgressDialog();
				ToastUtils.showToast(_context, msg);
			}
		});
	}

	/** 记录正在拍照的表单项，拍照结果交给它 */
	public void onEventMainThread(TakePhotoRecordEvent event) {
		// Only the id is stored; the matching holder is looked up when the result comes back.
		currentTakePhotoID = event.id;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result passes through here, but it reaches a holder only when the
		// recorded id belongs to a PhotoSelectorViewHolder; otherwise it goes no further.
		ElementViewHolder evh = viewHolders.get(currentTakePhotoID);
		if (evh instanceof PhotoSelectorViewHolder) {
			((PhotoSelectorViewHolder) evh).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initData.
		EventBus.getDefault().unregister(this);
	}
}
