/*
 * Shows the description of the teacher stored as JSON under the "teainfo" preference key in a
 * justified text view. onCreateView inflates the layout, initData parses the teacher and initView
 * fills the text, so initData has to run before initView.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.standard.fragment;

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
    private JustifyTextView tv_tea_info;
    private View teamessageview;
    private TeacherVo teacherVo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        teamessageview = inflater.inflate(R.layout.frg_teacher_info_standard, null);
        initData();
        initView();
        return teamessageview;
    }

    private void initData() {
        // This is the same preference key the course and message fragments read, so all three tabs
        // describe the same teacher.
        String teainfo = SPUtils.getString("teainfo");
        teacherVo = JsonUtils.jsonToObject(teainfo, TeacherVo.class);
    }

    private void initView() {
        tv_tea_info = (JustifyTextView) teamessageview.findViewById(R.id.tv_tea_info);
        tv_tea_info.setText(teacherVo.getDescription());
    }
}
