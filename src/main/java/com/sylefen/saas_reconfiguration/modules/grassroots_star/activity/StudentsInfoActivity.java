/*
 * Shows another user's profile with their share, like and coin counts, followed by a paged list of
 * their data items. initData reads the UserLibraryCelebrityVo passed as the "user" extra and keeps
 * its User. initWidget then builds the header and list and loads the first page. Both initView and
 * getData depend on that User and do nothing when it is null. The page field is shared by refresh,
 * load-more and the callbacks. Load-more increments it before the request, and an error or failure
 * decrements it again so the same page can be retried. The right header button opens
 * SearchDataActivity for this user.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.User;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.adapter.PersonalDataAdapter;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryCelebrityVo;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.kymjs.kjframe.ui.BindView;

/**
 * 描述：草根之星
 */
public class StudentsInfoActivity extends SchoActivity
{
    /**
     * This field and lv_data are bound from the layout by id through the kjframe BindView
     * annotation.
     */
    @BindView(id = R.id.ll_header)
    private NormalHeader ll_header;
    /**
     * These header views are not bound by annotation; initView looks them up in the inflated
     * listview_header.
     */
    private LinearLayout ll_user_header;
    private ImageView iv_user_icon;
    private TextView tv_username;
    private TextView tv_data_num;
    private TextView tv_data_up;
    private TextView tv_data_award;
    @BindView(id = R.id.lv_data)
    private XListView lv_data;
    private View listview_header;

    private PersonalDataAdapter adapter;

    /**
     * 别人的用户实体
     */
    private User mUser;
    /**
     * The adapter holds this same list, which is cleared or appended to in place before
     * notifyDataSetChanged is called.
     */
    private List<UserLibraryVo> datalist = new ArrayList<>();
    /**
     * Page number for the next request. It is raised before a load-more request and lowered again
     * on error or failure.
     */
    private int page = 1;
    /**
     * A response with exactly this many items turns load-more on.
     */
    private int pageSize = 10;

    private UserLibraryCelebrityVo mCelebrityVo;

    @Override
    public void setRootView()
    {
        setContentView(R.layout.act_students_info);
    }

    @Override
    public void initData()
    {
        super.initData();
        // The extra may be absent. mUser then stays null, and the header and data loading are
        // skipped.
        mCelebrityVo = (UserLibraryCelebrityVo)getIntent().getSerializableExtra("user");
        if (mCelebrityVo != null)
        {
            mUser = mCelebrityVo.getUser();
        }
    }

    @Override
    public void initWidget()
    {
        super.initWidget();
        initView();
        getData();
    }

    private void initView()
    {
        // Without a user, only a toast is shown. The header, the list adapter and the listeners
        // are not set up.
        if (mUser == null)
        {
            showToast(getString(R.string.user_null));
        }
        else
        {
            // The title is the student_info_title string formatted with the user's nickname.
            ll_header.initView(R.drawable.form_back, getString(R.string.student_info_title,mUser.getNickName()), R.drawable.course_search, new NormalHeader.HeaderListener()
            {
                @Override
                public void onLeftClick(View v)
                {
                    finish();
                }

                @Override
                public void onRightClick(View v)
                {
                    // The search screen gets fromWhere 2 and this user's id so it can narrow its
                    // search.
                    Intent intent = new Intent(_context, SearchDataActivity.class);
                    intent.putExtra("fromWhere", 2);
                    intent.putExtra("userId", mUser.getUserId());
                    startActivity(intent);
                }
            });
            listview_header = getLayoutInflater().inflate(R.layout.header_students_info, null);

            ll_user_header = (LinearLayout)listview_header.findViewById(R.id.ll_user_header);
            iv_user_icon = (ImageView)listview_header.findViewById(R.id.iv_user_icon);
            tv_username = (TextView)listview_header.findViewById(R.id.tv_username);
            tv_data_num = (TextView)listview_header.findViewById(R.id.tv_data_num);
            tv_data_up = (TextView)listview_header.findViewById(R.id.tv_data_up);
            tv_data_award = (TextView)listview_header.findViewById(R.id.tv_data_award);

            ll_user_header.setBackgroundColor(ThemeUtils.getThemeColor(_context));
            // Each count is formatted by Utils.numToString, wrapped in a colored font tag, and
            // passed to Html.fromHtml so that only the number is colored.
            tv_data_num.setText(Html.fromHtml(getString(R.string.data_num, "<font color=#168be1>" + Utils.numToString(mCelebrityVo.getShareCount(), 1) + "</font>")));
            tv_data_up.setText(Html.fromHtml(getString(R.string.data_up, "<font color=#168be1>" + Utils.numToString(mCelebrityVo.getAppraiseCount(), 1) + "</font>")));
            // The coin count arrives as a string, so it is parsed to a long before formatting.
            tv_data_award.setText(Html.fromHtml(getString(R.string.data_award, "<font color=#168be1>" + Utils.numToString(Long.parseLong(mCelebrityVo.getCoinCount()), 1) + "</font>")));

            ImageUtils.LoadAvatar(iv_user_icon, mUser.getAvasterURL(), mUser.getSex());
            tv_username.setText(mUser.getNickName());

            adapter = new PersonalDataAdapter(_context, datalist);
            lv_data.setAdapter(adapter);
            lv_data.addHeaderView(listview_header);

            //Xlist
            lv_data.setXListViewListener(new XListView.IXListViewListener()
            {
                @Override
                public void onRefresh()
                {
                    page = 1;
                    getData();
                }

                @Override
                public void onLoadMore()
                {
                    // If this request fails, onError or onFailure lowers page again. The next
                    // load-more then asks for the same page.
                    page++;
                    getData();
                }
            });
        }
    }

    private void getData()
    {
        // 没有用户时无法请求
        if (mUser == null)
        {
            return;
        }
        // A progress dialog is shown for each request, and onFinish dismisses it.
        ToastUtils.showProgressDialog(_context, getString(R.string.loading_tips));
        CommonCallback mCallback = new CommonCallback()
        {
            @Override
            public void onSuccess(JSONArray jArr)
            {
                super.onSuccess(jArr);
                // A first-page response replaces the existing items; later pages are appended.
                if (page == 1)
                {
                    datalist.clear();
                }

                List<UserLibraryVo> temp = JsonUtils.json2List(jArr.toString(), new TypeToken<List<UserLibraryVo>>()
                {
                }.getType());

                int size = temp.size();
                // Example with pageSize 10: 4 items turn load-more off and 10 turn it on. More
                // than 10 leaves the current setting unchanged.
                if (size < pageSize)
                {
                    lv_data.setPullLoadEnable(false);
                }
                else if (size == pageSize)
                {
                    lv_data.setPullLoadEnable(true);
                }
                datalist.addAll(temp);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errId, String errMsg)
            {
                super.onError(errId, errMsg);
                // Example: if load-more raised page to 3 and the request failed, page drops back
                // to 2, and the next load-more asks for 3 again. Page never drops below 1.
                if (page > 1)
                {
                    page--;
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg)
            {
                super.onFailure(errorNo, strMsg);
                if (page > 1)
                {
                    page--;
                }
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                ToastUtils.dismissProgressDialog();
                onLoad();
                // The no-content background appears only when the first page leaves the list
                // empty. Any other result clears the background.
                if (page == 1 && Utils.listIsNullOrEmpty(datalist))
                {
                    lv_data.setBackgroundResource(R.drawable.no_content_bg);
                }
                else
                {
                    lv_data.setBackgroundResource(R.drawable.none);
                }
            }
        };
        // Requests the current page and pageSize for this user's id. The other arguments are
        // passed exactly as written.
        HttpUtils.getAllData(page, pageSize, 1, -1, "", mUser.getUserId(), "new", "", mCallback);
    }

    /**
     * 停止刷新
     */
    private void onLoad()
    {
        // Both indicators are stopped because the same callback serves both refresh and load-more.
        lv_data.stopRefresh();
        lv_data.stopLoadMore();
    }
}
