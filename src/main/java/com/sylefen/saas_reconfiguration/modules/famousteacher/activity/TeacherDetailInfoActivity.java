package com.sylefen.saas_reconfiguration.modules.famousteacher.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.config.TabConfig;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.headIndicator.TabPageIndicator;
import com.sylefen.saas_reconfiguration.modules.famousteacher.adapter.TeaViewPagerAdapter;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 名师详情: the teacher stored under SP "teainfo", with pages for the intro, the courses and the
 * message board.
 */
public class TeacherDetailInfoActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader header;
	@BindView(id = R.id.tab_indicator)
	private TabPageIndicator tabIndicator;
	@BindView(id = R.id.viewpager)
	private ViewPager viewPager;

	private TeaViewPagerAdapter adapter;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_tea_detailinfo);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TeacherVo teacherVo = JsonUtils.jsonToObject(SPUtils.getString("teainfo", null), TeacherVo.class);
		header.initView(teacherVo == null ? "" : teacherVo.getName(), new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View v) {
				finish();
			}

			@Override
			public void onRightClick(View v) {
			}
		});
		List<TabConfig> tabConfigs = new ArrayList<TabConfig>();
		String[] titles = {getString(R.string.teacher_tab_info), getString(R.string.teacher_tab_course),
				getString(R.string.teacher_tab_message)};
		String[] classes = {"com.sylefen.saas_reconfiguration.modules.famousteacher.fragment.TeacherInfoFragment",
				"com.sylefen.saas_reconfiguration.modules.famousteacher.fragment.TeacherCourseFragment",
				"com.sylefen.saas_reconfiguration.modules.famousteacher.fragment.TeacherMessageFragment"};
		for (int i = 0; i < titles.length; i++) {
			TabConfig tabConfig = new TabConfig();
			tabConfig.setTitle(titles[i]);
			tabConfig.setFragmentClass(classes[i]);
			tabConfig.setIndex(i);
			tabConfigs.add(tabConfig);
		}
		adapter = new TeaViewPagerAdapter(getSupportFragmentManager(), tabConfigs);
		viewPager.setAdapter(adapter);
		viewPager.setOffscreenPageLimit(tabConfigs.size());
		tabIndicator.setViewPager(viewPager);
	}

	/**
	 * The message board picks pictures for a message; its results come back here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		adapter.getItem(2).onActivityResult(requestCode, resultCode, data);
	}
}
