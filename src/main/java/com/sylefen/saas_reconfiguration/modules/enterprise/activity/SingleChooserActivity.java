/*
 * Lets the user pick one option from the intent's "optionList" and returns it at once. Tapping a
 * row posts a ChooserSelectEvent holding just that option, tagged with the "id" extra, and closes
 * the screen. The "selectedList" extra only sets the {option, flag} pairs handed to the adapter;
 * it has no effect on what is posted. The left header button closes without posting.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.ChooserSelectEvent;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 单项选择：点选一项后把结果发回表单项（ChooserSelectEvent）并关闭
 */
public class SingleChooserActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader ll_header;
	@BindView(id = R.id.lv_chooser)
	private ListView lv_chooser;

	private String id;
	/**
	 * Kept as a field because the click handler reads the chosen option by row position; rows and
	 * optionList share the same order.
	 */
	private ArrayList<String> optionList;
	private List<String[]> items = new ArrayList<String[]>();

	@Override
	public void setRootView() {
		setContentView(R.layout.act_chooser);
	}

	@Override
	public void initData() {
		super.initData();
		id = getIntent().getStringExtra("id");
		optionList = getIntent().getStringArrayListExtra("optionList");
		ArrayList<String> selectedList = getIntent().getStringArrayListExtra("selectedList");
		// A missing extra becomes an empty list, so neither the loop nor the later get(position)
		// sees null.
		if (optionList == null) optionList = new ArrayList<String>();
		for (String option : optionList) {
			items.add(new String[]{option, selectedList != null && selectedList.contains(option) ? "1" : "0"});
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		ll_header.initView(getString(R.string.chooser_single_title), new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View view) {
				finish();
			}

			@Override
			public void onRightClick(View view) {
			}
		});
		lv_chooser.setAdapter(new SinglechooserAdapter(this, items));
		lv_chooser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
				ArrayList<String> list = new ArrayList<String>();
				// The event always carries a one-element list, the same shape as the multiple
				// chooser's result; for example, tapping position 2 of [A, B, C] posts [C].
				list.add(optionList.get(position));
				EventBus.getDefault().post(new ChooserSelectEvent(id, list));
				finish();
			}
		});
	}
}
