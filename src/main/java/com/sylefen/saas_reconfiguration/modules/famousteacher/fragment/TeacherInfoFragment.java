/*
 * Shows the description of the teacher stored as JSON in shared preferences under "teainfo", the
 * key written when a search result is tapped. initdata must run before initview, because initview
 * reads teacherVo.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.JustifyTextView;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;

public class TeacherInfoFragment extends Fragment {
	
	private View teamessageview;
	private TeacherVo teacherVo;
	private JustifyTextView tv_tea_info;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		teamessageview = inflater.inflate(R.layout.frg_teacher_info, null);
		initdata();
		initview();
		return teamessageview;
	}

	private void initdata() {
		// Reads the teacher saved by the search result screen when a row was tapped.
		String teainfo = SPUtils.getString("teainfo");
		teacherVo =JsonUtils.jsonToObject(teainfo, TeacherVo.class);
		
	}
	
	private void initview() {
		tv_tea_info = (JustifyTextView)teamessageview.findViewById(R.id.tv_tea_info);
		// The description is the only field this fragment displays.
		tv_tea_info.setText(teacherVo.getDescription());
	}
}
