/*
 * Shows the competency labels under one public-class column and lets the user open search results
 * for a whole competency or for one of its sub-competencies. The column object arrives in the
 * launching intent and is read in initData; initWidget then titles the header with its name and
 * requests the labels with its id. The response's result array is parsed into competency objects
 * and handed to addView, which rebuilds the scroll container as one clickable header per
 * competency followed by rows of two sub-competency cells. Every clickable view carries its target
 * id, title and sub-competency list as view tags, and the click handlers copy these into the
 * intent for StudySearchResultActivity.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.study.bean.Competency4SearchLsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.SubCompetency4SearchLsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.publicclass.CompetencyClassVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.StringUtils;

public class PublicClassLabelActivity extends SchoActivity {

    @BindView(id = R.id.ll_header)
    private NormalHeader ll_header;

    /**
     * Set from the "competencyClassVo" intent extra; initView reads its name and getClassLable its
     * id, so both depend on initData having run first.
     */
    private CompetencyClassVo competencyClassVo;

    /**
     * Outer wrapper built by addView; it holds layout and is itself added to the scroll container.
     */
    private LinearLayout channellayout = null;
    /**
     * Vertical list that receives, in order, each competency header and then that competency's
     * rows of sub-competency cells.
     */
    private LinearLayout layout = null;
    /**
     * Scratch value rewritten in addView: first the competency id, then each sub-competency id in
     * turn, so after a pass it holds the last sub-competency id seen.
     */
    private String competencyId;
    /**
     * Icon of the sub-competency cell currently being bound in addView.
     */
    private String smallIcon;
    /**
     * Name of the competency currently being built; its sub-competency cells reuse it as their
     * title tag.
     */
    private String competencyName;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_public_class_label);
    }

    @Override
    public void initData() {
        super.initData();

        this.competencyClassVo = (CompetencyClassVo) getIntent().getSerializableExtra("competencyClassVo");
    }

    @Override
    public void initWidget() {
        super.initWidget();

        initView();
        getClassLable();
    }

    private void initView() {
        ll_header.initView(R.drawable.form_back, competencyClassVo.getName(), null, new NormalHeader.HeaderListener() {
            @Override
            public void onLeftClick(View v) {
                PublicClassLabelActivity.this.finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    /**
     * Handles the competency header rows, whose click listener is this activity; the tags read
     * here are set in addView.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 跳转大类
            case R.id.recommend_sub_title:
                // Index 0 opens results for the whole competency, while sub-competency cells send
                // their 1-based position instead.
                Intent intent = new Intent(_context, StudySearchResultActivity.class);
                intent.putExtra("index", 0);
                intent.putExtra("subCompetency4SearchLs", (ArrayList<SubCompetency4SearchLsVo>) v.getTag(R.id.competency_list));
                intent.putExtra("competencyId", (String) v.getTag(R.id.competency_id));
                intent.putExtra("method", "findCompetency");
                intent.putExtra("title", (String) v.getTag(R.id.competency_name));
                startActivity(intent);

                break;
        }
    }

    /**
     * 请求获取标签数据
     */
    private void getClassLable() {
        // The dialog shown here is closed in onFinish rather than in onSuccess or onFailure.
        ToastUtils.showProgressDialog(this, getString(R.string.loading_tips));
        HttpCallBack callBack = new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                // An empty body, or an empty result field, leaves the screen as it is; addView,
                // and with it the no-content background, is only reached with a non-empty result.
                if (!StringUtils.isEmpty(t)) {
                    JSONObject resultData = JsonUtils.getObject(t);
                    String code = resultData.optString("retCode");
                    String msg = resultData.optString("retMsg");
                    String json = resultData.optString("result");
                    if (!Utils.isEmpty(json)) {
                        // The result text is a JSON array of competencies, each with its own list
                        // of sub-competencies.
                        List<Competency4SearchLsVo> allCompetency4SearchLs = JsonUtils.json2List(json, new TypeToken<List<Competency4SearchLsVo>>() {
                        }.getType());
                        addView(allCompetency4SearchLs);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                showToast(getString(R.string.netWork_error));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ToastUtils.dismissProgressDialog();
            }
        };

        // The request is asynchronous; the callback above handles this column's labels once it
        // completes.
        HttpUtils.getPublicColumnLabel(competencyClassVo.getId(), callBack);
    }

    /**
     * Rebuilds the label area on each call; a null or empty list only sets the no-content
     * background and leaves the current children in place.
     */
    private void addView(List<Competency4SearchLsVo> competency4SearchLsList) {
        LinearLayout ll = (LinearLayout) findViewById(R.id.scroll_linearlayout);
        if (Utils.listIsNullOrEmpty(competency4SearchLsList)) {
            ll.setBackgroundResource(R.drawable.no_content_bg);
        } else {
            ll.setBackgroundResource(R.drawable.none);
            // Clears earlier rows so that a repeated load does not append a second copy.
            ll.removeAllViews();

            channellayout = new LinearLayout(this);
            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margin in pixels under the whole label block.
            param2.bottomMargin = 25;
            layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(param2);

            for (int j = 0; j < competency4SearchLsList.size(); j++) {
                getLayoutInflater();
                LayoutInflater li = LayoutInflater.from(this);
                // The id is turned into text by concatenation, so the header tag holds the string
                // form of the competency id.
                competencyId = competency4SearchLsList.get(j).getCompetencyId() + "";
                competencyName = competency4SearchLsList.get(j).getCompetencyName();
                String abilityName = competency4SearchLsList.get(j).getCompetencyName();
                String abilityId = String.valueOf(Integer.parseInt(competency4SearchLsList.get(j).getCompetencyId() + ""));
                ArrayList<SubCompetency4SearchLsVo> subCompetency4SearchLs = competency4SearchLsList.get(j).getSubCompetency4SearchLs();

                // Column index within the current two-cell row, reset whenever a new row starts.
                int count = 0;
                // 加载自定义布局
                LinearLayout header = (LinearLayout) li.inflate(R.layout.header_study_search, ll, false);
                // 设置header点击事件
                RelativeLayout recommend_sub_title = (RelativeLayout) header.findViewById(R.id.recommend_sub_title);
                // These tags must be set before the inner loop, which overwrites competencyId with
                // sub-competency ids.
                recommend_sub_title.setTag(R.id.competency_id, competencyId);
                recommend_sub_title.setTag(R.id.competency_name, competencyName);
                // The same list object is tagged on the header and on every cell of this
                // competency, so each target screen receives the full sub-competency list.
                recommend_sub_title.setTag(R.id.competency_list, subCompetency4SearchLs);
                recommend_sub_title.setOnClickListener(this);

                View view = (View) header.findViewById(R.id.view1);
                // The header's accent bar takes the app theme color.
                view.setBackgroundColor(ThemeUtils.getThemeColor(_context));
                TextView tv = (TextView) header.findViewById(R.id.study_map_header_text);
                tv.setText(abilityName);
                layout.addView(header);

                LinearLayout content = null;
                // Cells fill rows two at a time: with five sub-competencies, l = 0, 2 and 4 start
                // new rows, l = 1 and 3 fill second columns, and the last row uses only its first
                // column.
                for (int l = 0; l < subCompetency4SearchLs.size(); l++) {
                    competencyId = subCompetency4SearchLs.get(l).getCompetencyId() + "";
                    String cName = subCompetency4SearchLs.get(l).getCompetencyName();
                    smallIcon = subCompetency4SearchLs.get(l).getSmallIcon();
                    View colmn_view = null;
                    ImageView view1 = null;
                    TextView btn = null;
                    // Even positions inflate a fresh row and reset count, so count is 0 for even l
                    // and 1 for odd l.
                    if (l % 2 == 0) {
                        content = (LinearLayout) li.inflate(R.layout.study_search_content, null);
                        layout.addView(content);
                        count = 0;
                    }
                    if (count == 0) {
                        colmn_view = (View) content.findViewById(R.id.view0);
                        view1 = (ImageView) content.findViewById(R.id.study_map_content_view0);
                        btn = (TextView) content.findViewById(R.id.study_map_content_btn0);
                    } else if (count == 1) {
                        colmn_view = (View) content.findViewById(R.id.view1);
                        view1 = (ImageView) content.findViewById(R.id.study_map_content_view1);
                        btn = (TextView) content.findViewById(R.id.study_map_content_btn1);
                    }
                    // Only cells that receive data are made visible here.
                    colmn_view.setVisibility(View.VISIBLE);
                    ImageUtils.LoadImgWithLoading(view1, smallIcon, R.drawable.default_icon);
                    btn.setText(cName);
                    // Stored 1-based so that index 0 stays free for the header; the cell at l = 2
                    // sends index 3.
                    colmn_view.setTag(R.id.competency_index, (l + 1));
                    colmn_view.setTag(R.id.competency_id, competencyId);
                    // competencyName is not changed in the inner loop, so a cell's title tag is
                    // the parent competency's name while its id tag is the sub-competency's own
                    // id.
                    colmn_view.setTag(R.id.competency_name, competencyName);
                    colmn_view.setTag(R.id.competency_list, subCompetency4SearchLs);
                    // Each cell gets its own listener rather than the activity's onClick, and
                    // sends its stored position as index.
                    colmn_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(_context, StudySearchResultActivity.class);
                            intent.putExtra("index", ((Integer) v.getTag(R.id.competency_index)).intValue());
                            intent.putExtra("subCompetency4SearchLs", (ArrayList<SubCompetency4SearchLsVo>) v.getTag(R.id.competency_list));
                            intent.putExtra("competencyId", (String) v.getTag(R.id.competency_id));
                            intent.putExtra("method", "findCompetency");
                            intent.putExtra("title", (String) v.getTag(R.id.competency_name));
                            startActivity(intent);
                        }
                    });
                    count++;
                }
            }
            // The wrapper is attached to the screen only after all rows are built.
            channellayout.addView(layout);
            ll.addView(channellayout);
        }

    }
}
