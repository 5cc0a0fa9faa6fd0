/*
 * Lets the user pick exactly one of three report filter options and hands that choice back to the
 * screen that opened it. initData reads the incoming "screentype" extra and marks the matching
 * row. onClick keeps one of flag0/flag1/flag2 true and mirrors it onto the three CheckedTextViews.
 * The header's right button turns the flag back into -1, 1 or 2, returns it under the same extra
 * name with result code 10002, and finishes.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.store_patrol.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;

import org.kymjs.kjframe.ui.BindView;

/**
 * Function:店务巡查筛选二级页面
 */
public class PatrolScreenActivity extends SchoActivity {
	@BindView(id = R.id.nh_patrol)
	private NormalHeader nh_patrol;
	@BindView(id = R.id.ll_alltype)
	private LinearLayout ll_alltype;
	@BindView(id = R.id.ll_day_report)
	private LinearLayout ll_day_report;
	@BindView(id = R.id.ll_week_report)
	private LinearLayout ll_week_report;
	@BindView(click=true,id=R.id.ctv_myselect0)
	private CheckedTextView ctv_myselect0;
	@BindView(click=true,id=R.id.ctv_myselect1)
	private CheckedTextView ctv_myselect1;
	@BindView(click=true,id=R.id.ctv_myselect2)
	private CheckedTextView ctv_myselect2;
	/**
	 * Overwritten in initData; it only survives to onRightClick unchanged when no flag ends up
	 * set.
	 */
	private int screentype = 0;
	private boolean flag0=false;
	private boolean flag1=false;
	private boolean flag2=false;
	private int REPORT_RESULT_CODE = 10002;
	@Override
	public void setRootView() {
		setContentView(R.layout.act_patrol_screen);
	}

	@Override
	public void initData() {
		super.initData();
		// An absent extra yields -1, which selects the first option. Any value other than -1, 1 or
		// 2 (such as 0) sets no flag and leaves all three rows unselected.
		screentype = this.getIntent().getIntExtra("screentype", -1);
		if(screentype==-1){
			flag0=true;
			ctv_myselect0.setSelected(flag0);
			ctv_myselect1.setSelected(false);
			ctv_myselect2.setSelected(false);
		}else if(screentype==1){
			flag1=true;
			ctv_myselect0.setSelected(false);
			ctv_myselect1.setSelected(flag1);
			ctv_myselect2.setSelected(false);
		}else if(screentype==2){
			flag2=true;
			ctv_myselect0.setSelected(false);
			ctv_myselect1.setSelected(false);
			ctv_myselect2.setSelected(flag2);
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		ctv_myselect0.setSelected(flag0);
		ll_alltype.setOnClickListener(this);
		ll_day_report.setOnClickListener(this);
		ll_week_report.setOnClickListener(this);
		nh_patrol.initView(R.drawable.form_back, getString(R.string.work_select_type), getString(R.string.work_determine), new NormalHeader.HeaderListener() {

			@Override
			public void onLeftClick(View v) {
				finish();
			}

			@Override
			public void onRightClick(View v) {
				// Flags are tested in order 0, 1, 2. If none is true, the value read in initData
				// is returned as is. Example: opened with 2, the user taps the day row, so flag1
				// is true and 1 is sent back.
				if(flag0){
					screentype = -1;
				}else if(flag1){
					screentype = 1;
				}else if(flag2){
					screentype = 2;
				}
				Intent maintain_intent = new Intent();
				maintain_intent.putExtra("screentype", screentype);
				// The caller must compare against 10002, not RESULT_OK, to receive the choice.
				_act.setResult(REPORT_RESULT_CODE, maintain_intent);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The whole row and its checkbox share one case, so tapping either one selects the same
		// option.
		case R.id.ll_alltype:
		case R.id.ctv_myselect0:
			// Tapping the option that is already selected does nothing, so the selection can move
			// but can never be cleared.
			if(!flag0){
				flag0=true;
				flag1=false;
				flag2=false;
				ctv_myselect1.setSelected(false);
				ctv_myselect2.setSelected(false);
				ctv_myselect0.setSelected(flag0);
			}
			break;
		case R.id.ll_day_report:
		case R.id.ctv_myselect1:
			if(!flag1){
				flag1=true;
				flag0=false;
				flag2=false;
				ctv_myselect0.setSelected(false);
				ctv_myselect2.setSelected(false);
				ctv_myselect1.setSelected(flag1);
			}
			break;
		case R.id.ll_week_report:
		case R.id.ctv_myselect2:
			if(!flag2){
				flag2=true;
				flag0=false;
				flag1=false;
				ctv_myselect0.setSelected(false);
				ctv_myselect1.setSelected(false);
				ctv_myselect2.setSelected(flag2);
			}
			break;

		default:
			break;
		}
	}
}
