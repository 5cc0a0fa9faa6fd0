/*
 * Hosts the three-tab topic area of the circle screen. It builds one tab config per title, all
 * backed by TopicSonFragment with indexes 0 to 2, and binds them through ViewPagerAdapter to the
 * pager and the TabPageIndicator. Reselecting the third tab opens a popup whose four choices
 * relabel that tab. Each choice then passes a list code to the page that CircleActivity holds as
 * mIIMRefreshTopic, which only the third TopicSonFragment registers. A second popup, handed to
 * CirclePostPopUtils with the mIvShowPop anchor, offers starting PostTopicActivity or
 * PostVoteActivity.
 */
package com.sylefen.saas_reconfiguration.modules.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.modules.base.config.TabConfig;
import com.sylefen.saas_reconfiguration.modules.base.view.headIndicator.TabPageIndicator;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.PostTopicActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.PostVoteActivity;
import com.sylefen.saas_reconfiguration.modules.circle.adapter.ViewPagerAdapter;
import com.sylefen.saas_reconfiguration.modules.circle.util.CirclePostPopUtils;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class TopicFragment extends BaseFragment {


    @BindView(id = R.id.iv_show_pop)
    private View mIvShowPop;

    /**
     * Built on the first showPopView call only and reused after that; onClick and the content
     * view's touch listener dismiss it.
     */
    private PopupWindow popupWindow = null;

    @BindView(id = R.id.tab_indicators)
    private TabPageIndicator list_tabIndicator;

    @BindView(id = R.id.list_view_pager)
    private ViewPager viewPager;


    //对应tab的配置config
    private List<TabConfig> tabConfigs ;
    /**
     * Created in initWidget, so getCircleTabPagerAdapter returns null before that has run.
     */
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    protected View setFragmentView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_circle_topic_tab, container, false);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // The tab configs must exist before the adapter is built on them.
        setSonTabConfig();
        list_tabIndicator.setTextColor(ThemeUtils.getTabThemeColor(getActivity(), getResources().getColor(R.color.gray)));
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(),
                tabConfigs, null);
        viewPagerAdapter.isSetCircleArrow(true);
        viewPager.setAdapter(viewPagerAdapter);
        // With three pages, a limit of 3 keeps every tab's fragment alive, because no page is ever
        // more than two positions from the current one.
        viewPager.setOffscreenPageLimit(3);
        list_tabIndicator.setViewPager(viewPager);
        list_tabIndicator.setOnTabReselectedListener(new TabPageIndicator.OnTabReselectedListener() {
            @Override
            public void onTabReselected(int position) {
                // Only the third tab (position 2) has a popup. A fresh content view is inflated on
                // every reselect, but showPopView uses it only when it builds the window the first
                // time.
                if (position == 2) {
                    showPopView(list_tabIndicator, initPopupView());
                }
            }
        });

        initPostPopView();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewPager.setCurrentItem(0);
    }

    @Override
    String changeList(int index) {
        return null;
    }

    private void setSonTabConfig() {
        this.tabConfigs = new ArrayList<>();
        String[] tab_names = {
                getActivity().getString(R.string.circle_hotTopic_title),
                "最新话题",
                getActivity().getString(R.string.circle_myTopic_MyAttendTitle)
        };
        for (int i = 0; i < tab_names.length; i++) {
            TabConfig tabConfig = new TabConfig();
            tabConfig.setTitle(tab_names[i]);
            // Every tab uses the same page class, so tabs differ only by title, index and the
            // currentItem string made from it; for example, the third tab gets index 2 and "2".
            tabConfig.setFragmentClass("com.sylefen.saas_reconfiguration.modules.circle.fragment.TopicSonFragment");
            tabConfig.setCurrentItem(String.valueOf(i));
            tabConfig.setIndex(i);
            tabConfigs.add(tabConfig);
        }
    }

    private void showPopView(View parent, View contentView) {
        if (popupWindow == null) {
            // The window fills the screen below its anchor, and the translucent background covers
            // the rest of the list.
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup
                    .LayoutParams.FILL_PARENT);
            popupWindow.setContentView(contentView);
            popupWindow.setFocusable(true);
            // Focusable plus outside-touchable lets an outside touch or the back key close the
            // window; the background drawable is set as well, which older PopupWindow versions
            // need before outside touches dismiss it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.transparent_black));
        }
        // Anchored under the tab indicator.
        popupWindow.showAsDropDown(parent);
    }

    private View initPopupView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_topic, null);
        // A touch not taken by one of the option buttons reaches the root and closes the window;
        // returning false leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        // This fragment is the click listener for all four options, and onClick tells them apart
        // by id.
        view.findViewById(R.id.rb_my_atten).setOnClickListener(this);
        view.findViewById(R.id.rb_my_call).setOnClickListener(this);
        view.findViewById(R.id.rb_call_me).setOnClickListener(this);
        view.findViewById(R.id.rb_at_me).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each option dismisses the popup, renames tab 2 to the chosen view and sends its own code
        // (2, 3, 4 or 9) to the list page. popupWindow is non-null here, because only the view
        // placed in the window is ever shown and clickable.
        switch (v.getId()) {
            case R.id.rb_my_atten:
                Log.e("ss", "wocanyude ");
                popupWindow.dismiss();
                list_tabIndicator.changeTabViewSetText(2, "我参与的");
                refreshFragment(2);
                break;
            case R.id.rb_my_call:
                Log.e("ss", "wofaqide  ");
                popupWindow.dismiss();
                list_tabIndicator.changeTabViewSetText(2, "我发起的");
                refreshFragment(3);
                break;
            case R.id.rb_call_me:
                Log.e("ss", "wohuifu de  ");
                popupWindow.dismiss();
                list_tabIndicator.changeTabViewSetText(2, "我回复的");
                refreshFragment(4);
                break;
            case R.id.rb_at_me:
                Log.e("ss", "at wo de  ");
                popupWindow.dismiss();
                list_tabIndicator.changeTabViewSetText(2, "@我的");
                refreshFragment(9);
                break;
            default:
                break;
        }

    }


    /**
     * Goes through CircleActivity's stored listener, which TopicSonFragment sets only for its
     * third tab, so the code reaches that page's onChangeListRefresh; the cast requires the host
     * to be a CircleActivity.
     */
    private void refreshFragment(int myAttendTopic) {
        ((CircleActivity) getActivity()).mIIMRefreshTopic.onChangeListRefresh(myAttendTopic);
    }

    public ViewPager getViewPager(){
        return this.viewPager;
    }

    /**
     * Lets outside code reach the pager's adapter; the value is null until initWidget has created
     * it.
     */
    public ViewPagerAdapter getCircleTabPagerAdapter(){
        return this.viewPagerAdapter;
    }

    private void initPostPopView(){
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.pop_post_circle, null);
        // The post menu is anchored to mIvShowPop; it is final so both button handlers can dismiss
        // it before opening a posting screen.
        final CirclePostPopUtils postPopUtils = new CirclePostPopUtils(getActivity(), mIvShowPop, popView);
        popView.findViewById(R.id.tv_send_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postPopUtils.dismiss();
                startActivity(new Intent(getActivity(), PostTopicActivity.class));
            }
        });

        popView.findViewById(R.id.tv_send_vote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postPopUtils.dismiss();
                startActivity(new Intent(getActivity(), PostVoteActivity.class));
            }
        });
    }
}
