/*
 * Shows the library's resources in a paged, pull-to-refresh list that can be filtered by resource
 * type and label and sorted by one of six keys. Each dropdown is a PopupWindow built once and
 * shown under divider. Its options update one filter field, reset page to 1 and call getDataList.
 * The reply clears the rows on page 1, then initAllData appends them and switches the load-more
 * footer. The page counter, the filter fields and the label list are shared state, read each time
 * a request is sent or the label popup is built. On first lazy load, a cached default first page
 * is shown instead of a request when one is available.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.CacheUtil;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoFragment;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView.IXListViewListener;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.adapter.DataAdapter;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryClassifyVo;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

// 全部资料
public class AllDataFragment extends SchoFragment implements OnClickListener {

    /**
     * Provides the refresh and load-more callbacks wired in initView; initAllData turns its
     * load-more footer on or off from the size of each returned page.
     */
    private XListView ls_Data;
    /**
     * The three filter headers; a click on any of them reaches onClick, which opens that header's
     * popup below divider.
     */
    private LinearLayout ll_type, ll_label, ll_new;
    private View divider;
    private TextView tv_Type, tv_Label, tv_New;
    private ImageView iv_Type, iv_Label, iv_New;

    /**
     * The adapter is built over this same list instance, so the list is only changed in place
     * (clear on page 1, addAll for each result) followed by notifyDataSetChanged; assigning a new
     * list here would leave the adapter showing the old one.
     */
    private List<UserLibraryVo> dataList = new ArrayList<UserLibraryVo>();
    private DataAdapter adapter;

    /**
     * Each popup is created on its first opening and reused afterwards; only label_popupWindow is
     * set back to null, on pull-to-refresh, so that it is rebuilt from the newest labels.
     */
    private PopupWindow type_popupWindow;
    private PopupWindow new_popupWindow;
    private PopupWindow label_popupWindow;

    /**
     * rotateAnimation1 turns an arrow from 0 to -180 degrees about its centre when a popup opens,
     * and rotateAnimation2 turns it back; setFillAfter keeps the arrow at the end angle. All three
     * arrows share these two instances.
     */
    private RotateAnimation rotateAnimation1, rotateAnimation2;

    /**
     * page is 1-based and is increased before a load-more request, then stepped back if that
     * request fails, so after a failure it names the last page that loaded.
     */
    private int page = 1, pageSize = 10;
    /**
     * isShare, search and creator are sent unchanged with every list request; nothing in this
     * class assigns them after their initial values.
     */
    private int isShare = -1;
    /**
     * -1 means all types; the type popup sets 1 to 9, one value per option in the order they
     * appear in onClick.
     */
    private int resTypeId = -1;
    private String search = "";
    private String creator = "";
    /**
     * Sort key sent to the server: new, hot, read, appraise, coin or collect, each set from one
     * option of the sort popup.
     */
    private String orderBy = "new";
    /**
     * Empty means no label filter; otherwise it holds the id of the chosen UserLibraryClassifyVo.
     */
    private String classify = "";

    /**
     * Filled by getDataLabel and read only when the label popup is built, so labels that arrive
     * after the popup exists are not shown until it is rebuilt.
     */
    private List<UserLibraryClassifyVo> libraryClassifyVos = new ArrayList<UserLibraryClassifyVo>();

    private long cacheType = 1 * 60 * 1000; // 60秒为缓存过期时间,单位毫秒

    @Override
    protected int getContentViewRes() {
        return R.layout.frg_all_data;
    }

    @Override
    protected void initView() {

        ll_type = (LinearLayout) getViewById(R.id.ll_type);
        ll_type.setOnClickListener(this);
        ll_label = (LinearLayout) getViewById(R.id.ll_tab);
        ll_label.setOnClickListener(this);
        ll_new = (LinearLayout) getViewById(R.id.ll_new);
        ll_new.setOnClickListener(this);
        divider = getViewById(R.id.divider);

        tv_Type = (TextView) getViewById(R.id.tv_type);
        tv_Label = (TextView) getViewById(R.id.tv_label);
        tv_New = (TextView) getViewById(R.id.tv_new);

        iv_Type = (ImageView) getViewById(R.id.iv_type);
        iv_Label = (ImageView) getViewById(R.id.iv_label);
        iv_New = (ImageView) getViewById(R.id.iv_new);
        rotateAnimation1 = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation1.setDuration(250);
        rotateAnimation1.setRepeatCount(0);
        rotateAnimation1.setFillAfter(true);
        rotateAnimation1.setStartOffset(0);
        rotateAnimation2 = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation2.setDuration(250);
        rotateAnimation2.setRepeatCount(0);
        rotateAnimation2.setFillAfter(true);
        rotateAnimation2.setStartOffset(0);

        ls_Data = (XListView) getViewById(R.id.ls_data);
        adapter = new DataAdapter(mContext, dataList);
        ls_Data.setAdapter(adapter);
        // Refresh starts again from page 1 and fetches labels again; load-more asks for the next
        // page with the same filters.
        ls_Data.setXListViewListener(new IXListViewListener() {

            @Override
            public void onRefresh() {
                page = 1;
                // With the popup dropped, the next tap on the label header builds a new one;
                // getDataLabel replies later, so a tap before its reply uses the labels already
                // held.
                label_popupWindow = null;
                getDataLabel();
                getDataList();
            }

            @Override
            public void onLoadMore() {
                // Increased before the request; onError and onFailure in getDataList undo it, e.g.
                // a failed request for page 3 sets page back to 2, so the next pull asks for page
                // 3 again.
                page++;
                getDataList();
            }
        });
    }

    @Override
    protected void onLazyLoadData() {
        // Labels are fetched on every lazy load, whether or not the cache is used.
        getDataLabel();
        // A cached list is appended straight into the still-empty dataList through initAllData
        // with no network request; when the read yields null or an empty list, the first page is
        // requested instead.
        List<UserLibraryVo> list = CacheUtil.DeserializeObject("all_data_cache", cacheType);
        if (Utils.listIsNullOrEmpty(list)) {
            getDataList();
        } else {
            initAllData(list);
        }
    }

    @Override
    public void onClick(View v) {
        // Header taps turn the arrow, tint the title with the theme colour and open that header's
        // popup; the rb_ ids belong to popup options that register this fragment as their click
        // listener when their popup is built.
        switch (v.getId()) {
            case R.id.ll_type:
                iv_Type.startAnimation(rotateAnimation1);
                tv_Type.setTextColor(ThemeUtils.getThemeColor(mContext));
                initTypePopup();
                break;

            case R.id.ll_tab:
                iv_Label.startAnimation(rotateAnimation1);
                tv_Label.setTextColor(ThemeUtils.getThemeColor(mContext));
                initLabelPopup();
                break;

            case R.id.ll_new:
                iv_New.startAnimation(rotateAnimation1);
                tv_New.setTextColor(ThemeUtils.getThemeColor(mContext));
                initNewPopup();
                break;

            // Each sort option reloads only when it differs from the current orderBy, so choosing
            // the active one just closes the popup. A reload resets page to 1 so that the reply
            // replaces the old rows, and the header text shows the new choice.
            case R.id.rb_data_new:
                if (!orderBy.equals("new")) {
                    orderBy = "new";
                    page = 1;
                    getDataList();
                    tv_New.setText(getString(R.string.data_new));
                }
                // These option ids are clickable only inside new_popupWindow, so that popup has
                // already been built here; dismissing it also runs its OnDismissListener, which
                // turns the arrow back and greys the title.
                new_popupWindow.dismiss();
                break;

            case R.id.rb_data_hot:
                if (!orderBy.equals("hot")) {
                    orderBy = "hot";
                    page = 1;
                    getDataList();
                    tv_New.setText(getString(R.string.data_hot));
                }
                new_popupWindow.dismiss();
                break;

            case R.id.rb_data_read:
                if (!orderBy.equals("read")) {
                    orderBy = "read";
                    page = 1;
                    getDataList();
                    tv_New.setText(getString(R.string.data_read));
                }
                new_popupWindow.dismiss();
                break;

            case R.id.rb_data_zan:
                if (!orderBy.equals("appraise")) {
                    orderBy = "appraise";
                    page = 1;
                    getDataList();
                    tv_New.setText(getString(R.string.data_zan));
                }
                new_popupWindow.dismiss();
                break;

            case R.id.rb_data_award:
                if (!orderBy.equals("coin")) {
                    orderBy = "coin";
                    page = 1;
                    getDataList();
                    tv_New.setText(getString(R.string.data_award_most));
                }
                new_popupWindow.dismiss();
                break;

            case R.id.rb_data_collection:
                if (!orderBy.equals("collect")) {
                    orderBy = "collect";
                    page = 1;
                    getDataList();
                    tv_New.setText(getString(R.string.data_collection));
                }
                new_popupWindow.dismiss();
                break;

            // Type options follow the same pattern as the sort options: "all" maps to -1 and the
            // others to 1 to 9; a repeated choice only closes the popup.
            case R.id.rb_type_all:
                if (resTypeId != -1) {
                    resTypeId = -1;
                    page = 1;
                    getDataList();
                    tv_Type.setText(getString(R.string.data_type));
                }
                // Same precondition as for the sort popup: type_popupWindow exists whenever one of
                // these options can be clicked.
                type_popupWindow.dismiss();
                break;

            case R.id.rb_type_video:
                if (resTypeId != 1) {
                    resTypeId = 1;
                    page = 1;
                    getDataList();
                    tv_Type.setText(getString(R.string.data_type_video));
                }
                type_popupWindow.dismiss();
                break;

            case R.id.rb_type_picture:
                if (resTypeId != 2) {
                    resTypeId = 2;
                    page = 1;
                    getDataList();
                    tv_Type.setText(getString(R.string.data_type_picture));
                }
                type_popupWindow.dismiss();
                break;

            case R.id.rb_type_pdf:
                if (resTypeId != 3) {
                    resTypeId = 3;
                    page = 1;
                    getDataList();
                    tv_Type.setText(getString(R.string.data_type_pdf));
                }
                type_popupWindow.dismiss();
                break;

            case R.id.rb_type_ppt:
                if (resTypeId != 4) {
                    resTypeId = 4;
                    page = 1;
                    getDataList();
                    tv_Type.setText(getString(R.string.data_type_ppt));
                }
                type_popupWindow.dismiss();
                break;

            case R.id.rb_type_word:
                if (resTypeId != 5) {
                    resTypeId = 5;
                    page = 1;
                    getDataList();
                    tv_Type.setText(getString(R.string.data_type_word));
                }
                type_popupWindow.dismiss();
                break;

            case R.id.rb_type_url:
                if (resTypeId != 6) {
                    resTypeId = 6;
                    page = 1;
                    getDataList();
                    tv_Type.setText(getString(R.string.data_type_url));
                }
                type_popupWindow.dismiss();
                break;

            case R.id.rb_type_text:
                if (resTypeId != 7) {
                    resTypeId = 7;
                    page = 1;
                    getDataList();
                    tv_Type.setText(getString(R.string.data_type_text));
                }
                type_popupWindow.dismiss();
                break;

            case R.id.rb_type_html5:
                if (resTypeId != 8) {
                    resTypeId = 8;
                    page = 1;
                    getDataList();
                    tv_Type.setText(getString(R.string.data_type_html5));
                }
                type_popupWindow.dismiss();
                break;

            case R.id.rb_type_audio:
                if (resTypeId != 9) {
                    resTypeId = 9;
                    page = 1;
                    getDataList();
                    tv_Type.setText(getString(R.string.data_type_audio));
                }
                type_popupWindow.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the type popup once, wires every type option to onClick, and shows it under divider
     * on each call. The popup is sized MATCH_PARENT in both directions with a translucent black
     * background; being focusable and touchable outside, it closes on the back key or a touch
     * outside.
     */
    private void initTypePopup() {

        if (type_popupWindow == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_data_type, null);
            // Touches that reach the root view itself, meaning the translucent area rather than an
            // option, close the popup; returning false leaves the event unconsumed.
            view.setOnTouchListener(new OnTouchListener() {

                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (type_popupWindow != null) {
                        iv_Type.startAnimation(rotateAnimation2);
                        type_popupWindow.dismiss();
                        tv_Type.setTextColor(getResources().getColor(R.color.txt_grey_1));
                    }
                    return false;
                }
            });

            view.findViewById(R.id.rb_type_all).setOnClickListener(this);
            view.findViewById(R.id.rb_type_video).setOnClickListener(this);
            view.findViewById(R.id.rb_type_picture).setOnClickListener(this);
            view.findViewById(R.id.rb_type_pdf).setOnClickListener(this);
            view.findViewById(R.id.rb_type_ppt).setOnClickListener(this);
            view.findViewById(R.id.rb_type_word).setOnClickListener(this);
            view.findViewById(R.id.rb_type_url).setOnClickListener(this);
            view.findViewById(R.id.rb_type_text).setOnClickListener(this);
            view.findViewById(R.id.rb_type_html5).setOnClickListener(this);
            view.findViewById(R.id.rb_type_audio).setOnClickListener(this);

            type_popupWindow = new PopupWindow(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            type_popupWindow.setContentView(view);
            type_popupWindow.setFocusable(true);
            type_popupWindow.setOutsideTouchable(true);
            // Runs on each dismissal, however it was triggered, so the arrow and title colour are
            // reset after an option click as well.
            type_popupWindow.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss() {
                    iv_Type.startAnimation(rotateAnimation2);
                    tv_Type.setTextColor(getResources().getColor(R.color.txt_grey_1));
                }
            });
            type_popupWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.transparent_black));
        }

        type_popupWindow.showAsDropDown(divider);
    }

    /**
     * Built the same way as the type popup, for the six sort options in popup_data_new.
     */
    private void initNewPopup() {

        if (new_popupWindow == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_data_new, null);
            view.setOnTouchListener(new OnTouchListener() {

                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (new_popupWindow != null) {
                        iv_New.startAnimation(rotateAnimation2);
                        new_popupWindow.dismiss();
                        tv_New.setTextColor(getResources().getColor(R.color.txt_grey_1));
                    }
                    return false;
                }
            });

            view.findViewById(R.id.rb_data_new).setOnClickListener(this);
            view.findViewById(R.id.rb_data_hot).setOnClickListener(this);
            view.findViewById(R.id.rb_data_read).setOnClickListener(this);
            view.findViewById(R.id.rb_data_zan).setOnClickListener(this);
            view.findViewById(R.id.rb_data_award).setOnClickListener(this);
            view.findViewById(R.id.rb_data_collection).setOnClickListener(this);

            new_popupWindow = new PopupWindow(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            new_popupWindow.setContentView(view);
            new_popupWindow.setFocusable(true);
            new_popupWindow.setOutsideTouchable(true);
            new_popupWindow.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss() {
                    iv_New.startAnimation(rotateAnimation2);
                    tv_New.setTextColor(getResources().getColor(R.color.txt_grey_1));
                }
            });
            new_popupWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.transparent_black));
        }

        new_popupWindow.showAsDropDown(divider);
    }

    /**
     * Creates the label options at run time: a fixed "all" button, then one button per entry in
     * libraryClassifyVos, each followed by a 1-pixel divider. The list is read only here, so the
     * popup shows the labels held when it was built.
     */
    private void initLabelPopup() {

        if (label_popupWindow == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_data_label, null);
            view.setOnTouchListener(new OnTouchListener() {

                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (label_popupWindow != null) {
                        iv_Label.startAnimation(rotateAnimation2);
                        label_popupWindow.dismiss();
                        tv_Label.setTextColor(getResources().getColor(R.color.txt_grey_1));
                    }
                    return false;
                }
            });

            RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.label_RadioGroup);

            // 全部
            final RadioButton allRadioButton = new RadioButton(mContext);
            allRadioButton.setBackgroundResource(R.color.white);
            allRadioButton.setButtonDrawable(R.color.transparent);
            allRadioButton.setTextColor(getResources().getColor(R.color.rb_text_color));
            allRadioButton.setTextSize(13.0f);
            allRadioButton.setText(getString(R.string.data_all));
            allRadioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.data_icon_select), null);
            allRadioButton.setPadding(Utils.dp2px(mContext, 8), Utils.dp2px(mContext, 15), Utils.dp2px(mContext, 12), Utils.dp2px(mContext, 15));
            // Clears classify; like every other option it reloads only when the value actually
            // changes, and it always dismisses the popup.
            allRadioButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!classify.equals("")) {
                        classify = "";
                        page = 1;
                        getDataList();
                        tv_Label.setText(getString(R.string.data_tab));
                    }
                    label_popupWindow.dismiss();
                }
            });

            // Each option fills the group's width, and the next added view is a 1-pixel high
            // divider line.
            radioGroup.addView(allRadioButton, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            View lineView1 = new View(mContext);
            lineView1.setBackgroundResource(R.color.divider);
            radioGroup.addView(lineView1, LayoutParams.MATCH_PARENT, 1);

            // check runs after addView, because RadioGroup gives a RadioButton added without an id
            // a generated one; before that, getId would return View.NO_ID.
            radioGroup.check(allRadioButton.getId());

            // Each label button compares the label's id with classify, so tapping the active label
            // again only closes the popup; the loop variables are final so that the listeners can
            // capture them.
            for (final UserLibraryClassifyVo classifyVo : libraryClassifyVos) {
                final RadioButton rb = new RadioButton(mContext);
                rb.setBackgroundResource(R.color.white);
                rb.setButtonDrawable(R.color.transparent);
                rb.setTextColor(getResources().getColor(R.color.rb_text_color));
                rb.setTextSize(13.0f);
                rb.setText(classifyVo.getName());
                rb.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.data_icon_select), null);
                rb.setPadding(Utils.dp2px(mContext, 8), Utils.dp2px(mContext, 15), Utils.dp2px(mContext, 12), Utils.dp2px(mContext, 15));

                rb.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!classify.equals(classifyVo.getId())) {
                            classify = classifyVo.getId();
                            page = 1;
                            getDataList();
                            tv_Label.setText(classifyVo.getName());
                        }
                        label_popupWindow.dismiss();
                    }
                });

                radioGroup.addView(rb, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

                View lineView = new View(mContext);
                lineView.setBackgroundResource(R.color.divider);
                radioGroup.addView(lineView, LayoutParams.MATCH_PARENT, 1);
            }

            // Same window settings and dismissal handling as the other two popups.
            label_popupWindow = new PopupWindow(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            label_popupWindow.setContentView(view);
            label_popupWindow.setFocusable(true);
            label_popupWindow.setOutsideTouchable(true);
            label_popupWindow.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss() {
                    iv_Label.startAnimation(rotateAnimation2);
                    tv_Label.setTextColor(getResources().getColor(R.color.txt_grey_1));
                }
            });
            label_popupWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.transparent_black));
        }

        label_popupWindow.showAsDropDown(divider);
    }

    // 获取全部资料
    private void getDataList() {

        // Only first-page loads show the progress dialog; load-more requests show none.
        if (page == 1) {
            ToastUtils.showProgressDialog(mContext, getString(R.string.loading_tips));
        }

        CommonCallback callback = new CommonCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                super.onSuccess(jsonArray);

                // A page-1 reply replaces the rows; a reply for any later page is appended to
                // them.
                if (page == 1) {
                    dataList.clear();
                }

                List<UserLibraryVo> list = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<UserLibraryVo>>() {
                }.getType());
                // Only the unfiltered first page is cached, which matches what onLazyLoadData
                // restores: a list showing page 1 with page still at 1 and the default tabs.
                if (page == 1 && resTypeId == -1 && classify.equals("") && orderBy.equals("new")) {
                    CacheUtil.SerializeObject(list, "all_data_cache");
                }
                initAllData(list);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Only a load-more request rolls back the counter; a failed page 1 leaves page at
                // 1.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                // Dismisses the dialog and stops both XListView indicators, whichever kind of load
                // ran; the empty-state background is shown only when a first-page load leaves
                // dataList empty, and a later page never sets it.
                super.onFinish();
                ToastUtils.dismissProgressDialog();
                onLoad();
                if (page == 1 && Utils.listIsNullOrEmpty(dataList)) {
                    ls_Data.setBackgroundResource(R.drawable.no_content_bg);
                } else {
                    ls_Data.setBackgroundResource(R.drawable.none);
                }
            }
        };

        HttpUtils.getAllData(page, pageSize, isShare, resTypeId, search, creator, orderBy, classify, callback);
    }

    // 获取标签
    private void getDataLabel() {
        // Fetches the label list used to build the label popup.
        HttpUtils.getDataLabel(new CommonCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                super.onSuccess(jsonArray);
                // A null or empty reply keeps the labels already held rather than clearing them.
                if (jsonArray != null && jsonArray.length() > 0) {
                    libraryClassifyVos = JsonUtils.json2List(jsonArray.toString(), UserLibraryClassifyVo[].class);
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Sets the load-more footer from the size of one page, then appends that page. With pageSize
     * 10, a full page of 10 turns it on, a short page such as 7 marks the last page and turns it
     * off, and a null or empty list also turns it off; a page larger than pageSize leaves the
     * setting unchanged.
     */
    private void initAllData(List<UserLibraryVo> list) {
        if (!Utils.listIsNullOrEmpty(list)) {
            int count = list.size();
            if (count < pageSize) {
                ls_Data.setPullLoadEnable(false);
            } else if (count == pageSize) {
                ls_Data.setPullLoadEnable(true);
            }
        } else {
            ls_Data.setPullLoadEnable(false);
        }
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Ends both the refresh and the load-more indicators, so the list can accept the next pull in
     * either direction.
     */
    private void onLoad() {
        ls_Data.stopRefresh();
        ls_Data.stopLoadMore();
    }
}
