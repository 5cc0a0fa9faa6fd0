/*
 * Lets the user search schools by name and hand the chosen one back to the screen that started it.
 * The search button and the keyboard's search or Enter action both read the text field and call
 * getsearchresult. That method requests the list over HTTP and swaps the parsed rows into the
 * adapter. Tapping a row returns its name and org id through setResult, with a result code chosen
 * by the logintype extra. schoolbeanlist is shared by the adapter and the row click handler, so it
 * must hold the rows on display.
 */
package com.sylefen.saas_reconfiguration.modules_zd.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules_zd.adapter.SchoolAdapter;
import com.sylefen.saas_reconfiguration.modules_zd.bean.SchoolBeanVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.SystemTool;

public class ZdSearchSchoolActivity extends SchoActivity {
    private String inputsearch = null;
    private List<SchoolBeanVo> schoolbeanlist = new ArrayList<SchoolBeanVo>();
    private String clickschool = null;
    private String logintype = null;
    /**
     * These are the result codes the caller receives: 9106 when this screen was started for
     * account login, 9107 for code login.
     */
    private int ZD_seACCOUNT_RESULTCODE = 9106;
    private int ZD_seCODELOGIN_RESULTCODE = 9107;
    private SchoolAdapter schooladapter;
    @BindView(id = R.id.iv_back)
    private ImageView iv_back;
    @BindView(id = R.id.btn_search)
    private Button btn_search;
    @BindView(id = R.id.et_search)
    private EditText et_search;
    @BindView(id = R.id.list_school)
    private ListView list_school;
    @BindView(id = R.id.bt_tryout)
    private Button bt_tryout;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_zd_search_school);
    }

    @Override
    public void initData() {
        super.initData();
        // logintype comes from the launching intent. The row click handler compares it with
        // "accountlogin" and "codelogin", and any other value leaves this screen open with no
        // result set.
        logintype = getIntent().getStringExtra("logintype");
        // The adapter starts with the empty list, and rows appear only after a successful search.
        schooladapter = new SchoolAdapter(_context, schoolbeanlist);
        list_school.setAdapter(schooladapter);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        iv_back.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        bt_tryout.setOnClickListener(this);
        list_school.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes schoolbeanlist directly, which matches the visible rows because
                // onSuccess hands the adapter the same list object it assigns to this field.
                clickschool = schoolbeanlist.get(position).getOrgName();
                String orgid = schoolbeanlist.get(position).getOrgId();
                if(logintype.equals("accountlogin")){
                    Intent intent = new Intent();
                    intent.putExtra("selectschoolname",clickschool);
                    intent.putExtra("orgid",orgid);
                    _act.setResult(ZD_seACCOUNT_RESULTCODE, intent);
                    _act.finish();
                }else if(logintype.equals("codelogin")){
                    Intent intent = new Intent();
                    intent.putExtra("selectschoolname",clickschool);
                    intent.putExtra("orgid",orgid);
                    _act.setResult(ZD_seCODELOGIN_RESULTCODE, intent);
                    _act.finish();
                }

            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's search action or an Enter key event starts a search, on key
                // down only. Returning true consumes it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        inputsearch = et_search.getText().toString();
                        getsearchresult(inputsearch);
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_search:
                inputsearch = et_search.getText().toString();
                // The button path reads the same field as the keyboard path, so both go through
                // the same blank check in getsearchresult.
                getsearchresult(inputsearch);
                break;
            case R.id.bt_tryout://立即体验的
                if (!SystemTool.checkNet(_context)) {
                    ViewInject.toast(getString(R.string.netWork_error));
                } else {
                    Intent intent = new Intent(_act,ZdExperienceActivity.class);
                    // With CLEAR_TOP, an existing ZdExperienceActivity in the task is brought
                    // forward and the screens above it are closed; this path calls no finish of
                    // its own, unlike the row click.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
        }
    }

    private void getsearchresult(String inputsearch) {
        // Blank input only shows a toast, and no request is sent.
        if(Utils.isEmpty(inputsearch)){
            ViewInject.toast(_context,getString(R.string.zd_search_notnull));
        }else{
            HttpUtils.getSearchSchoolList(inputsearch, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    // The progress dialog is dismissed before parsing, so it closes even when the
                    // list comes back empty.
                    ToastUtils.dismissProgressDialog();
                    JSONObject json = JsonUtils.getObject(t);
                    // The response's "list" field is parsed as a JSON array of SchoolBeanVo and
                    // replaces the field, dropping the previous search's rows.
                    schoolbeanlist = JsonUtils.json2List(json.optString("list"), new TypeToken<List<SchoolBeanVo>>() {
                    }.getType());
                    // With at least one school the list gets a white background. With none, the
                    // rows are cleared and the no-content image shows instead, so an empty search
                    // never leaves old rows visible.
                    if(!Utils.listIsNullOrEmpty(schoolbeanlist)){
                        list_school.setBackgroundResource(R.color.zd_login_white);
                        schooladapter.setSchoollist(schoolbeanlist);
                        schooladapter.notifyDataSetChanged();
                    }else{
                        schoolbeanlist.clear();
                        schooladapter.setSchoollist(schoolbeanlist);
                        schooladapter.notifyDataSetChanged();
                        list_school.setBackgroundResource(R.drawable.no_content_bg);
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    // On failure the background switches to the no-content image, but the adapter
                    // keeps whatever rows it last had.
                    list_school.setBackgroundResource(R.drawable.no_content_bg);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

}
