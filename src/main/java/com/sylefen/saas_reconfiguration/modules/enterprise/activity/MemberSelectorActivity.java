/*
 * Lets the user pick members from a paged server list and returns the choice through EventBus.
 * initData reads the target id, any earlier selection and the selection limit from the intent.
 * initWidget wires the header, list, search box and horizontal strip of selected members, then
 * requests page 1. getData fetches pages of 100 through HttpUtils, and refreshUI appends each page
 * while dropping the current user. checkTheUser toggles a tapped user in chosenUserList and
 * chosenUserIdList, which are kept index-aligned, and the header's right button posts a
 * MemberSelectorEvent with both lists and closes the screen.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.ScrollSpeedLinearLayoutManger;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.circle.adapter.MemberSelectedAdapter;
import com.sylefen.saas_reconfiguration.modules.circle.adapter.MyFriendAdapter;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.circle.view.SideBar;
import com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder.MemberSelectorEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.kymjs.kjframe.ui.BindView;

public class MemberSelectorActivity extends SchoActivity {
    @BindView(id = R.id.ll_header)
    private NormalHeader mHeaderView;
    @BindView(id = R.id.friend_search)
    private EditText mEditText;
    @BindView(id = R.id.btn_editext_close)
    private ImageView btnClose;
    @BindView(id = R.id.tv_contact_index)
    private TextView mTvContactIndex;
    @BindView(id = R.id.selected_member)
    private RecyclerView mSelectedMemberView;

    @BindView(id = R.id.lvContact)
    private XListView mListView;
    @BindView(id = R.id.sideBar)
    private SideBar mSideBar;


    private MyFriendAdapter mAdapter;

    private MemberSelectedAdapter memberSelectedAdapter;
    //最多可选的成员数
    private int maxAccount = Integer.MAX_VALUE;
    /**
     * Defaults to "0" when the intent has no "targetId" extra, and is sent back unchanged in the
     * result event.
     */
    private String targetId = "0";
    /**
     * Holds the concatenated index keys of the users shown, rebuilt after each load and passed to
     * the list adapter.
     */
    private String firstCharStr = "";
    private String groupId = "";
    /**
     * Parallel to chosenUserList: the user at index i in one has its id at index i in the other,
     * which checkTheUser relies on when it removes from both at the same index.
     */
    private ArrayList<Long> chosenUserIdList = new ArrayList<>();
    private List<UserInfo3rdVo> chosenUserList = new ArrayList<>();
    private String mCurrentUserId;

    /**
     * 我的所有好友列表
     */
    private List<UserInfo3rdVo> myFriendList = new ArrayList<>();
    /**
     * Listview详细数据列表
     */
    private List<UserInfo3rdVo> listViewUserList = new ArrayList<>();

    /**
     * The page being requested, starting at 1; refresh and search reset it, load-more raises it,
     * and failed requests undo the raise.
     */
    private int pageNum = 1;
    /**
     * A page that comes back with exactly this many users means more may exist, so load-more stays
     * enabled.
     */
    private final int pageSize = 100;
    /**
     * Sent with every request; an empty keyword asks for the unfiltered list.
     */
    private String keyword = "";


    @Override
    public void setRootView() {
        setContentView(R.layout.act_member_selector);
    }

    @Override
    public void initData() {
        targetId = getIntent().getStringExtra("targetId") == null ? targetId : getIntent().getStringExtra("targetId");
        //上次已选择用户id
        if (getIntent().getSerializableExtra("selectedIds") != null) {
            // The earlier selection arrives as two separate extras, ids and members; they must be
            // in matching order for the two lists to stay index-aligned.
            chosenUserIdList.addAll((ArrayList<Long>) getIntent().getSerializableExtra("selectedIds"));
        }
        //上次已选择用户
        if (getIntent().getSerializableExtra("selectedMembers") != null) {
            chosenUserList.addAll((List<UserInfo3rdVo>) getIntent().getSerializableExtra("selectedMembers"));
        }
        // A missing "limited" extra leaves the selection unlimited.
        maxAccount = getIntent().getIntExtra("limited", Integer.MAX_VALUE);
        // Null when no user id is stored, in which case the self checks in checkTheUser and
        // refreshUI are skipped.
        mCurrentUserId = SPUtils.getString("userid",null);
    }

    @Override
    public void initWidget() {
        btnClose.setOnClickListener(this);

        // The right-button text set here is replaced by updateHeaderRightButtonText later in
        // initWidget.
        mHeaderView.initView(getString(R.string.userCenter_myFriend_title), "完成(0/3)", true, new NormalHeader.HeaderListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
                // Confirming with nothing chosen only shows a toast and keeps the screen open.
                if (!Utils.listIsNullOrEmpty(chosenUserList)) {
                    EventBus.getDefault().post(new MemberSelectorEvent(targetId, chosenUserList, chosenUserIdList));
                    finish();
                } else {
                    showToast("先选择成员啊！亲");
                }
            }
        });
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;//当加载和刷新时  让页数变化
                getData();
                Log.d("test", "onRefresh:" + mListView.isPullRefreshing());
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page; refreshUI appends it instead of replacing the
                // list.
                pageNum += 1;
                getData();
                Log.d("test", "onLoadMore:" + mListView.isPullLoading());
            }
        });

        mListView.setPullLoadEnable(true);
        // The adapter is built over listViewUserList and chosenUserIdList, which this activity
        // later changes in place before each notifyDataSetChanged.
        mAdapter = new MyFriendAdapter(this, listViewUserList, chosenUserIdList, firstCharStr);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mSideBar.setListView(mListView);
        mSideBar.setTextView(mTvContactIndex);
        // A search replaces the current list: it restarts at page 1 and sends the typed text as
        // the keyword.
        ImeUtils.setSearchAction(mEditText, new ImeUtils.ImeActionListener() {
            @Override
            public void onAction() {
                pageNum=1;
                keyword = mEditText.getText().toString();
                getData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkTheUser(position);
            }
        });

        updateHeaderRightButtonText();

        ScrollSpeedLinearLayoutManger linearLayoutManager = new ScrollSpeedLinearLayoutManger(_context, 0.7f);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSelectedMemberView.setLayoutManager(linearLayoutManager);
        memberSelectedAdapter = new MemberSelectedAdapter(_context);
        memberSelectedAdapter.setData(chosenUserList);
        mSelectedMemberView.setAdapter(memberSelectedAdapter);

        //init data
        getData();

    }

    private void checkTheUser(int position) {
        // XListView positions include its header rows, so the header count is subtracted; taps on
        // headers or footers fall outside the range and are ignored. With one header, for example,
        // position 3 is user 2.
        int selected = position - mListView.getHeaderViewsCount();
        if (selected < 0 || selected >= listViewUserList.size()) {
            return;
        }
        UserInfo3rdVo itemVo = listViewUserList.get(selected);
        int checkIndex = -1;
        boolean isChecked = false;
        // A user counts as chosen when a chosen entry has the same user id; the index of the first
        // match is kept for removal.
        for (int i = 0; i < chosenUserList.size(); i++) {
            if (chosenUserList.get(i).getUserId() == itemVo.getUserId()) {
                isChecked = true;
                checkIndex = i;
                break;
            }
        }
        if (isChecked) {
            // Removing from both lists at checkIndex keeps them aligned; both adapters are
            // refreshed and the header count is updated.
            if (checkIndex != -1) {
                chosenUserList.remove(checkIndex);
                chosenUserIdList.remove(checkIndex);
                memberSelectedAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                updateHeaderRightButtonText();
            }
        } else {
            // The current user cannot be chosen; the ids are compared as text.
            if (!TextUtils.isEmpty(mCurrentUserId) && mCurrentUserId.equals(itemVo.getUserId() + "")) {
                showToast("不能@自己哦");
                return;
            }
            // At the limit a new pick is refused, but deselecting still works because that branch
            // runs first. With limited set to 3 and three users chosen, a fourth tap only shows
            // the toast.
            if (chosenUserList.size() >= maxAccount) {
                showToast("最多只能邀请" + maxAccount + "个成员");
                return;
            }
            chosenUserList.add(itemVo);
            chosenUserIdList.add(itemVo.getUserId());
            memberSelectedAdapter.notifyDataSetChanged();
            // Scrolls the selected-member strip to the member just appended at its end.
            mSelectedMemberView.smoothScrollToPosition(chosenUserList.size() - 1);
            mAdapter.notifyDataSetChanged();
            updateHeaderRightButtonText();

        }
    }

    private void updateHeaderRightButtonText() {
        String num;
        // An unlimited selection shows only the count; a limited one shows the count and the
        // maximum, such as 2 of 3.
        if (maxAccount == Integer.MAX_VALUE) {
            num = String.format(getString(R.string.userCenter_myFriend_num2), chosenUserIdList.size());
        } else {
            num = String.format(getString(R.string.userCenter_myFriend_num), chosenUserIdList.size(), maxAccount);
        }
        mHeaderView.setRightButtonText(num);
    }

    private void getData() {
        // A loading dialog is shown for each request and closed in onFinish through
        // getDataFinished.
        ToastUtils.showProgressDialog(this, getString(R.string.xlistview_header_hint_loading));
        HttpUtils.getMemberList(pageNum, pageSize, keyword, new CommonCallback() {
            @Override
            public void onSuccess(JSONArray data, String msg) {
                super.onSuccess(data, msg);
                refreshUI(data.toString());
            }

            @Override
            public void onError(int statusCode, String errorMsg) {
                super.onError(statusCode, errorMsg);
                // A failed page rolls pageNum back, so the next load-more asks for the same page
                // again; a failed page 3 leaves pageNum at 2. Page 1 is never lowered.
                if (pageNum > 1) {
                    pageNum -= 1;
                }
                showToast(errorMsg);
            }

            @Override
            public void onNetworkError(int statusCode, String errorMsg) {
                super.onNetworkError(statusCode, errorMsg);
                if (pageNum > 1) {
                    pageNum -= 1;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getDataFinished();
            }
        });
    }

    private void refreshUI(String result) {
        List<UserInfo3rdVo> resultList = JsonUtils.json2List(result, new TypeToken<List<UserInfo3rdVo>>() {
        }.getType());

        // Page 1 starts a fresh list; later pages are appended to it.
        if (pageNum == 1) {
            myFriendList.clear();
            listViewUserList.clear();
        }
        // This uses the raw page size before the current user is removed below, so a full page of
        // 100 that contained the user still enables load-more.
        if (resultList.size() == pageSize) {
            mListView.setPullLoadEnable(true);
        } else {
            mListView.setPullLoadEnable(false);
        }

        // Only the first entry matching the current user is dropped from the page.
        if (!TextUtils.isEmpty(mCurrentUserId)) {
            for (int i = 0; i < resultList.size(); i++) {
                if (mCurrentUserId.equals("" + resultList.get(i).getUserId())) {
                    resultList.remove(i);
                    break;
                }
            }
        }

        myFriendList.addAll(resultList);
        listViewUserList.addAll(resultList);
        // The empty background is chosen from the whole loaded list, not just this page.
        setNoDataBg(myFriendList.isEmpty());

        // Appends one index key per loaded user in list order and passes the result to the
        // adapter.
        StringBuilder firstCharSb = new StringBuilder();
        for (int i = 0; i < myFriendList.size(); i++) {
            UserInfo3rdVo user = myFriendList.get(i);
            firstCharSb.append(user.getNickIndexKey());
        }
        firstCharStr = firstCharSb.toString();
        mAdapter.updateFirstCharStr(firstCharStr);
        mAdapter.notifyDataSetChanged();

    }


    /**
     * Filters the loaded users locally by nickname substring, with no request, and rebuilds the
     * index keys for the matches only; myFriendList itself is left untouched.
     */
    private void updateListByKeyword(String keyword) {
        List<UserInfo3rdVo> tempList = new ArrayList<>();
        for (int i = 0; i < myFriendList.size(); i++) {
            if (myFriendList.get(i).getNickName().contains(keyword))
                tempList.add(myFriendList.get(i));
        }
        StringBuilder firstCharSb = new StringBuilder();
        for (int i = 0; i < tempList.size(); i++) {
            firstCharSb.append(tempList.get(i).getNickIndexKey());
        }
        firstCharStr = firstCharSb.toString();
        listViewUserList.clear();
        listViewUserList.addAll(tempList);
        mAdapter.updateFirstCharStr(firstCharStr);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Stops both pull indicators, since either a refresh or a load-more may have started the
     * request.
     */
    private void getDataFinished() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        ToastUtils.dismissProgressDialog();
    }

    private void setNoDataBg(boolean setNoData) {
        // Shows the no-content background only when no users are loaded.
        mListView.setBackgroundResource(setNoData ? R.drawable.no_content_bg : R.drawable.none);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_editext_close:
                // Clearing the search reloads only when a keyword was active; otherwise the tap
                // does nothing.
                if (!TextUtils.isEmpty(keyword)) {
                    pageNum = 1;
                    mEditText.setText(null);
                    keyword = "";
                    getData();
                }
                break;
            default:
                break;
        }
    }
}
