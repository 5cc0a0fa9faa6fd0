/*
 * Shows one paged topic list inside the circle screen, driven by TopicPresenter. initWidget reads
 * the tab index from the arguments, asks the presenter for the matching URL and loads it; the
 * presenter reports back through onLoadingTopicSuccess, onLoadingTopicError and onLoadingFinish.
 * Page 1 of three known lists is first looked up in CacheUtil and fetched only when the cache
 * gives nothing. Pull-down, a list switch from TopicFragment's popup and a successful delete all
 * reset to page 1, while pull-up advances the page and appends. EventBus delivers delete and like
 * events, so the registration in initWidget is paired with unregistering in onDestroy.
 */
package com.sylefen.saas_reconfiguration.modules.circle.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.CacheUtil;
import com.sylefen.saas_reconfiguration.commonUtils.CheckNetworkUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.ApiUrls;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleSearchActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.adapter.TopicAdapter;
import com.sylefen.saas_reconfiguration.modules.circle.bean.TopicVo;
import com.sylefen.saas_reconfiguration.modules.circle.eventbus.DeleteTopicEventBus;
import com.sylefen.saas_reconfiguration.modules.circle.eventbus.TopicLikeEventBus;
import com.sylefen.saas_reconfiguration.modules.circle.listener.IMRefreshTopic;
import com.sylefen.saas_reconfiguration.modules.circle.listener.TopicListener;
import com.sylefen.saas_reconfiguration.modules.circle.listener.XlistViewListener;
import com.sylefen.saas_reconfiguration.modules.circle.presenter.TopicPresenter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 圈子——话题板块子tab
 */
public class TopicSonFragment extends BaseFragment implements XListView.IXListViewListener, XlistViewListener, TopicListener, IMRefreshTopic {

    @BindView(id = R.id.list_qa_new)
    private XListView xListView;
    private TopicAdapter adapter;
    /**
     * A page shorter than this marks the end of the list and turns pull-up loading off.
     */
    public static int pageSize = 10;
    /**
     * Backing list shared with TopicAdapter; it is cleared and refilled in place and never
     * reassigned, so the adapter keeps seeing the same list.
     */
    private ArrayList<TopicVo> topics = new ArrayList<TopicVo>();
    private boolean isRefreshed = false;
    private TopicPresenter mTopicPresenter = null;
    /**
     * Second argument for the CacheUtil lookups of page 1. It starts at 60000 and becomes
     * Integer.MAX_VALUE when there is no network at creation. Before every pull-down, list switch
     * or delete reload it is set to 0.
     */
    private long cacheType = 60000L;


    @BindView(id = R.id.ll_topic_ll)
    private LinearLayout ll_topic_ll;

    @Override
    protected View setFragmentView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_circle_topic_main, null);
    }

    @Override
    protected void initWidget(View parentView) {
        // Registered before anything else so that delete and like events reach this page for its
        // whole life.
        EventBus.getDefault().register(this);
        if (!CheckNetworkUtils.IsNetworkAvailable(getActivity())) {
            cacheType = Integer.MAX_VALUE;
        }
        // The tab index chooses the list URL through the presenter, and index 2 also decides the
        // CircleActivity registration below.
        index = getArguments().getInt("circle_url");
        // When a "result" string is given, it is handed to the presenter's other constructor.
        if (getArguments().getString("result") != null) {
            mTopicPresenter = new TopicPresenter(this, getArguments().getString("result"));
        } else {
            mTopicPresenter = new TopicPresenter(this);
        }
        // The presenter and adapter must exist before changeList and initData, which call into
        // both.
        adapter = new TopicAdapter(getContext(), topics);
        url = changeList(index);
        initData(url, index);
        xListView.setOnItemClickListener(this);
        xListView.setXListViewListener(this);
        xListView.setAdapter(adapter);
        setIMRefreshTopic(index);
        super.initWidget(parentView);
    }


    @Override
    protected void initData(String url, int index) {
        // Lists load only while the page is both created and visible, so hidden tabs do not fetch.
        if (isCreated && isVisible) {
            if (page == 1) {
                List<TopicVo> topicList = new ArrayList<TopicVo>();
                // Only these three URLs have a cache key. Any other URL, such as one picked
                // through TopicFragment's popup, leaves topicList empty and goes to the presenter.
                if (url.equals(ApiUrls.getUrlGetListAllhotSubjects())) {
                    topicList = CacheUtil.DeserializeObject("hot_topic_cache", cacheType);
                } else if (url.equals(ApiUrls.getUrlGetCircleAllNewSubject())) {
                    topicList = CacheUtil.DeserializeObject("new_topic_cache", cacheType);
                } else if (url.equals(ApiUrls.getUrlGetCircleMyAttend())) {
                    topicList = CacheUtil.DeserializeObject("myattend_topic_cache", cacheType);
                }
                // A cache hit is shown as page 1, and the refresh indicators are stopped here
                // directly because nothing is requested.
                if (!Utils.listIsNullOrEmpty(topicList)) {
                    onLoadingTopicSuccess(topicList);
                    this.onLoadingFinish();
                } else {
                    mTopicPresenter.initTopicData(getActivity(), url, page);
                }
            } else {
                mTopicPresenter.initTopicData(getActivity(), url, page);
            }
        }
        // Runs whenever the page is created and the presenter holds search circle data, whether or
        // not the page is visible.
        if (isCreated && !mTopicPresenter.getSearchCircleDataListIsNull()) {
            mTopicPresenter.getSearchCircleData(page);
        }

        super.initData(url, index);
    }


    // 下拉更新
    @Override
    public void onRefresh() {
        // In the search screen, pull-down only stops the indicator and nothing is reloaded.
        if (getActivity() instanceof CircleSearchActivity) {
            onLoadingFinish();
            return;
        }
        cacheType = 0L;
        page = 1;
        initData(url, page);
    }

    // 上拉加载
    @Override
    public void onLoadMore() {
        // The page is advanced before the request, for example from 1 to 2, and
        // onLoadingTopicSuccess appends the result.
        page++;
        initData(url, page);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String changeList(int index) {
        // Stores the URL in the field as well as returning it, so later refreshes and load-mores
        // use the new list.
        return url = mTopicPresenter.selectUrl2LoadingData(index);
    }

    @Override
    public void onChangeListRefresh(int topicIndex) {
        changeList(topicIndex);
        cacheType = 0L;
        page = 1;
        topics.clear();
        adapter.notifyDataSetChanged();
        initData(url, page);
    }


    @Override
    public void onLoadingFinish() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadingError() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // XListView's header rows shift adapter positions, so they are subtracted to index into
        // topics.
        int newPositon = position - xListView.getHeaderViewsCount();
        // Header and footer rows report an id below 0 and are skipped.
        if (newPositon >= 0 && id >= 0) {
            //检查是否加入了当前圈子
            if (mTopicPresenter.isCheckIsJoinCircle(getActivity())) {
                // 跳转到帖子详情
                mTopicPresenter.onListViewItemClick(getActivity(), CircleTopicInfoActivity.class, topics.get(
                        newPositon), index);
            }
        }
    }

    /**
     * 获取数据，更新界面
     *
     * @param list
     */
    @Override
    public void onLoadingTopicSuccess(List<TopicVo> list) {
        if (!Utils.listIsNullOrEmpty(list)) {
            // Page 1 replaces the list; later pages append to it.
            if (1 == page) {
                topics.clear();
            }
            topics.addAll(list);
            adapter.notifyDataSetChanged();
            // For example, 7 rows on any page is below pageSize 10, so pull-up is turned off,
            // while exactly 10 rows leaves it on.
            if (list.size() < pageSize) {
                xListView.setPullLoadEnable(false);
            } else {
                xListView.setPullLoadEnable(true);
            }
            if (Utils.listIsNullOrEmpty(topics)) {
                xListView.setBackgroundResource(R.drawable.no_content_bg);
            } else {
                xListView.setBackgroundResource(R.color.white);
            }
        } else {
            // An empty first page clears the list and shows the no-content background, while an
            // empty later page keeps the existing rows; in both cases no further pages are
            // offered.
            if (1 == page) {
                topics.clear();
                adapter.notifyDataSetChanged();
                if (Utils.listIsNullOrEmpty(topics)) {
                    xListView.setBackgroundResource(R.drawable.no_content_bg);
                } else {
                    xListView.setBackgroundResource(R.color.white);
                }
            }
            xListView.setPullLoadEnable(false);
        }

    }

    @Override
    public void onLoadingTopicError(String msg) {
        // isAdded guards getString and rootView, which need the fragment attached to its activity.
        if (isAdded()) {
            xListView.setBackgroundResource(R.drawable.no_content_bg);
            ToastUtils.showToast(rootView.getContext(), getString(R.string.netWork_error));
        }
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread, so views can be changed here; a
     * successful delete reloads from page 1 with cacheType 0.
     */
    public void onEventMainThread(DeleteTopicEventBus eventbus) {
        if (eventbus.isSucceed()) {//刷新数据
            cacheType = 0L;
            page = 1;
            topics.clear();
            adapter.notifyDataSetChanged();
            initData(url, page);
        }
    }

    public void onEventMainThread(TopicLikeEventBus likeEventBus) {
        if (topics == null || topics.isEmpty()) {
            return;
        }
        String likeTopicId = likeEventBus.getTopicId();
        if (TextUtils.isEmpty(likeTopicId)) {
            return;
        }
        TopicVo itemTopicVo;
        // Stops at the first topic whose id matches.
        for (int i = 0, size = topics.size(); i < size; i++) {
            itemTopicVo = topics.get(i);
            // Only a topic not yet liked is bumped, e.g. "12" to "13", so a repeated event doesn't
            // count twice. An empty count counts as zero.
            if (likeTopicId.equals(itemTopicVo.getId()) && !itemTopicVo.isDoYouAwesomed()) {
                // A count that is not a decimal integer makes parseInt throw
                // NumberFormatException.
                int count = TextUtils.isEmpty(itemTopicVo.getAwasomCount()) ? 0 : Integer.parseInt(itemTopicVo.getAwasomCount());
                itemTopicVo.setAwasomCount((count+1)+"");
                itemTopicVo.setDoYouAwesomed(true);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 点击参加话题，刷新参加的话题页面
     *
     * @param index
     */
    private void setIMRefreshTopic(int index) {
        // Only the third tab (index 2) registers with CircleActivity, so TopicFragment's popup
        // choices reach just that page; the host must be a CircleActivity.
        if (2 == index) {
            ((CircleActivity) getActivity()).setIMRefreshTopic(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initWidget so that EventBus no longer holds this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
