/*
 * Shows a read-only page of one user's extra profile details. The user id arrives as an Intent
 * extra in initData. initWidgets wires the back button and the department row, then requests the
 * user's info through CourseApi. The response is parsed into userInfo, which fills the gender,
 * company, department and position views and is also what the department row later passes to
 * DepartmentActivity.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.network.ApiCallback;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.StringUtils;
import com.sylefen.saas_reconfiguration.commonUtils.network.CourseApi;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.DepartmentActivity;

import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 更多个人信息
 * 
 */
public class MorePersoninfoActivity extends BaseActivity {

    @BindView(id = R.id.nh_header)
    private NormalHeader header;
    @BindView(id = R.id.tv_sex)
    TextView genderText;
    @BindView(id = R.id.tv_company)
    TextView companyText;
    @BindView(id = R.id.ll_department)
    private LinearLayout departmentLayout;
    @BindView(id = R.id.tv_department)
    TextView departmentText;
    @BindView(id = R.id.tv_position)
    TextView positionText;
    @BindView(id = R.id.iv_department)
    ImageView departmentIcon;

    private String userId = "";
    /**
     * Stays null until the info request succeeds and parses, and the department click handler
     * checks it, so taps before the data arrives do nothing.
     */
    UserInfoVo userInfo;

    @Override
    public final void initLayout() {
        setContentView(R.layout.act_more_personinfo);
    }

    @Override
    public final void initData() {
        super.initData();
        // Replaces the empty default with the extra, and getStringExtra returns null when the
        // caller sent no userId. initWidgets sends this value in its request, so initData must run
        // first.
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    public final void initWidgets() {
        super.initWidgets();

        // 查看部门详细
        departmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo != null) {
                    Intent intent = new Intent(context, DepartmentActivity.class);
                    // Passes the full department name, not the short name shown in the row.
                    intent.putExtra("fullDept",
                            userInfo.getDeptFullName());
                    startActivity(intent);
                }
            }
        });

        header.initView(R.drawable.form_back, getString(R.string.more_personinfo), null, new NormalHeader.HeaderListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
            }
        });

        // The result arrives asynchronously through this callback, and the text views keep their
        // layout contents until then.
        CourseApi.getUserInfo(userId, new ApiCallback() {

            @Override
            public void onObjectSuccess(JSONObject jsonObject) {
                super.onObjectSuccess(jsonObject);
                userInfo = JsonUtils.jsonToObject(jsonObject.toString(), UserInfoVo.class);
                if (userInfo != null) {
                    genderText.setText(userInfo.getGender());
                    companyText.setText(userInfo.getOrgName());
                    // With no department name, the row's icon is hidden and the department text is
                    // left as the layout set it.
                    if (StringUtils.isEmpty(userInfo.getDeptName())) {
                        departmentIcon.setVisibility(View.GONE);
                    } else {
                        departmentText.setText(userInfo.getDeptName());
                    }
                    positionText.setText(userInfo.getPosition());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // On failure, the server's message is shown as a toast and the fields stay
                // unfilled.
                ViewInject.toast(strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
