/*
 * Lets the user tick any number of options from a list passed in the intent, then returns them to
 * the element that opened it. initData turns the "optionList" and "selectedList" extras into pairs
 * of option text and a "1"/"0" tick flag. Tapping a row flips its flag. The header's right button
 * collects the ticked options and posts them on EventBus as a ChooserSelectEvent tagged with the
 * "id" extra, then closes the screen; the left button closes without posting.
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
 * 多项选择：点选切换勾选，点“确定”把勾选项发回表单项（ChooserSelectEvent）并关闭
 */
public class MultipleChooserActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader ll_header;
	@BindView(id = R.id.lv_chooser)
	private ListView lv_chooser;

	/**
	 * Id of the requesting element, echoed unchanged in the posted ChooserSelectEvent.
	 */
	private String id;
	/**
	 * Each entry is {option, flag}, with flag "1" for ticked and "0" otherwise; the same list
	 * object goes to the adapter, so flips made here show once notifyDataSetChanged runs.
	 */
	private List<String[]> items = new ArrayList<String[]>();
	private MultipleChooserAdapter adapter;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_chooser);
	}

	@Override
	public void initData() {
		super.initData();
		id = getIntent().getStringExtra("id");
		ArrayList<String> optionList = getIntent().getStringArrayListExtra("optionList");
		ArrayList<String> selectedList = getIntent().getStringArrayListExtra("selectedList");
		if (optionList != null) {
			for (String option : optionList) {
				// Example: options [A, B, C] with selected [B] give {A,0}, {B,1}, {C,0}; a null
				// selectedList leaves every flag at "0", and a null optionList leaves the list
				// empty.
				items.add(new String[]{option, selectedList != null && selectedList.contains(option) ? "1" : "0"});
			}
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		ll_header.initView(getString(R.string.chooser_multiple_title), getString(R.string.chooser_ok), new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View view) {
				finish();
			}

			@Override
			public void onRightClick(View view) {
				// Walks items in option order, so ticking C and then A still posts [A, C]; with
				// nothing ticked an empty list is posted.
				ArrayList<String> list = new ArrayList<String>();
				for (String[] item : items) {
					if ("1".equals(item[1])) list.add(item[0]);
				}
				EventBus.getDefault().post(new ChooserSelectEvent(id, list));
				finish();
			}
		});
		adapter = new MultipleChooserAdapter(this, items);
		lv_chooser.setAdapter(adapter);
		lv_chooser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
				String[] item = items.get(position);
				// Toggles the flag in place on the shared array, then notifyDataSetChanged redraws
				// the rows.
				item[1] = "1".equals(item[1]) ? "0" : "1";
				adapter.notifyDataSetChanged();
			}
		});
	}
}
