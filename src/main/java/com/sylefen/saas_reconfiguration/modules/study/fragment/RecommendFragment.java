/*
 * Builds a configurable study home screen inside a pull-to-refresh list. A stored
 * module-configuration JSON is narrowed to the course page's item configs, and each recognised
 * item fills a header section: banner carousel, shortcut grid, rotating to-do task line,
 * recommended topics grid or a paged new-course list. Each section first reads a cache with the
 * limit held in cacheType and falls back to an HTTP request; both paths feed the same init method.
 * onCreateView runs initData before initWidget, which registers with EventBus, binds views, runs
 * LoadModule and checks for a login raffle. A Timer and Handler rotate task titles, and EventBus
 * events toggle a red dot on the community shortcut.
 */
package com.sylefen.saas_reconfiguration.modules.study.fragment;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.bdpush.Event.SubjectInviteEvent;
import com.sylefen.saas_reconfiguration.commonUtils.CacheUtil;
import com.sylefen.saas_reconfiguration.commonUtils.CheckNetworkUtils;
import com.sylefen.saas_reconfiguration.commonUtils.DBUtil;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.activitys.activity.ActivitysActivity;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityInfoVo;
import com.sylefen.saas_reconfiguration.modules.activitys.utils.ActivityUtils;
import com.sylefen.saas_reconfiguration.modules.base.NewModuleUtils;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppAttributeConfigVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppCacheVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.SchoUserHeadImageView;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayHtmlActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImgActivity;
import com.sylefen.saas_reconfiguration.modules.course.adapter.CourseAdapter;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.AllTaskActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.InformationActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.MyClassActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.GrassrootsStarActivity;
import com.sylefen.saas_reconfiguration.modules.library.activity.LibraryActivity;
import com.sylefen.saas_reconfiguration.modules.raffle.pop.RaffleWindow;
import com.sylefen.saas_reconfiguration.modules.study.activity.CompanyActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseRankActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseTypeActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.MoreCourseActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.MoreRecommendActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.PublicClassActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.SeriesActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.StudySearchActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.ThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.adapter.MyGridViewAdapter;
import com.sylefen.saas_reconfiguration.modules.study.bean.ActiveVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.activity.EvaluationActivity;
import com.sylefen.saas_reconfiguration.modules.study.utils.GridViewNumUtils;
import com.sylefen.saas_reconfiguration.modules.study.view.AutoTextView;
import com.sylefen.saas_reconfiguration.modules.study.view.BannerView;
import com.sylefen.saas_reconfiguration.modules.study.view.MyGridView;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.RankActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.StudyStatisticalActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * Implements View.OnClickListener only for the back-to-top button; every other view gets its own
 * anonymous listener.
 */
public class RecommendFragment extends Fragment implements View.OnClickListener{
	 View recommendView;
    LayoutInflater inflater;
    Context rcontext;
    /**
     * Item configs of the course page, filled by initData; LoadModule walks them in list order, so
     * their order decides the order in which sections load.
     */
    List<AppModulePageItemConfigVo> pageConfigItems=new ArrayList<>();
    /**
     * Shortcut cells built by LoadShortcutItem. Only appended to here, so callers clear it before
     * a rebuild (onCreateView and refresh). onEventMainThread also scans it to find the community
     * cell.
     */
    List<View> viewlist=new ArrayList<>();
    /**
     * Backing list of the CourseAdapter, changed in place so the adapter sees each page after
     * notifyDataSetChanged.
     */
    ArrayList<CourseItemBean> allList=new ArrayList<>();
    /**
     * Courses asked for per request. A reply of exactly this many enables load-more; fewer
     * disables it.
     */
    int pageSize=6;
    /**
     * One-based page of the new-course list: 1 on first load and refresh, increased by load-more,
     * stepped back when a later page fails.
     */
    int page=1;
    /**
     * Scratch string that initData reuses for each stage of narrowing the settings JSON.
     */
    String result;

    /**
     * Static, so a refresh in any instance of this fragment counts against the 30 second window of
     * isFastRefresh.
     */
    private static long lastRefreshTime = 0;

    private MyGridView grid_top;
    private LinearLayout ll_task;
    private LinearLayout topic_more_view;
    private LinearLayout new_course_view;
    private LinearLayout more_view;
    private LinearLayout topic_view;
    private TextView tv_my_task;
    private AutoTextView tv_task;
    private MyGridView gv_fast_entrance;
    private TextView tv_course_list_title;
    private TextView tv_title_tipic;
    private View headerView;
    private BannerView mBannerView;
    private XListView xListView;
    private Button top_btn;
    private View view1;
    private View view2;

    private CourseAdapter adapter;
    private ObjectAnimator animation_fade_in;
    private ObjectAnimator animation_fade_out;

    /**
     * First visible list position at the previous idle state, compared with the new one so the
     * fade animations run only when the list crosses the top.
     */
    private int lastVisibleItemPosition = 0;
    /**
     * Index in mTasks of the next title the handler shows, wrapped back to 0 at the end of the
     * list.
     */
    private int taskitem =0;
    private List<ToDoTaskVo> mTasks=new ArrayList<>();
    /**
     * Value handed to the cache reads: 60 * 1000 at start and after a refresh, Integer.MAX_VALUE
     * once LoadModule has run or when offline, so later loads keep using cached data.
     */
    private long cacheType = 60 * 1000;
    /**
     * Drives task rotation. It is cancelled before a new one is made, so only one schedule posts
     * messages at a time.
     */
    private Timer timer;
    
    /**
     * Inflates with no parent. initData must run before initWidget, because LoadModule iterates
     * pageConfigItems, and viewlist is cleared so a recreated view does not keep cells from the
     * previous one.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		recommendView = inflater.inflate(R.layout.frg_recommend, null);
		rcontext=recommendView.getContext();
		this.inflater=inflater;
        initData();
        viewlist.clear();
        initWidget();
		return recommendView;
	}

	/**
	 * Narrows the settings JSON in two steps: the first module whose moduleCode contains
	 * MODEL_CONFIG_STUDY, then the first page entry whose pageCode contains
	 * MODEL_CONFIG_STUDY_COURSE_PAGE. If no page entry matches, the loop leaves jsonObject on the
	 * last entry and its items are used.
	 */
	public void initData() {
        // Settings saved in SPUtils come first; only an empty value falls back to
        // NewModuleUtils.getSetting().
        result=SPUtils.getString("setting", "");
        if (StringUtils.isEmpty(result)) {
            result = NewModuleUtils.getSetting();
        }
        try {
            JSONObject jsonObject;
            JSONArray jsonArray = new JSONArray(result);
            for(int i=0;i<jsonArray.length();i++){
                jsonObject=jsonArray.getJSONObject(i);
                if(jsonObject.getString("moduleCode").contains("MODEL_CONFIG_STUDY")){
                    result=jsonObject.toString();
                    break;
                }
            }
            // If no module matched, result is still the whole array text, so parsing it as an
            // object throws and lands in the catch below.
            jsonObject = new JSONObject(result);
            jsonArray=jsonObject.getJSONArray("modulePageConfgs");
            for(int i=0;i<jsonArray.length();i++){
                jsonObject=jsonArray.getJSONObject(i);
                   if(jsonObject.getString("pageCode").contains("MODEL_CONFIG_STUDY_COURSE_PAGE")){
                       break;
                   }
            }
            result=jsonObject.getString("modulePageItemConfgs");
            pageConfigItems=JsonUtils.json2List(result, new TypeToken<List<AppModulePageItemConfigVo>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Without a network the first load accepts cached data at any age, using the same value
        // LoadModule sets after its loop.
        if(!CheckNetworkUtils.IsNetworkAvailable(rcontext)) cacheType = Integer.MAX_VALUE;
    }
    
    /**
     * Order matters: views must be bound before LoadModule fills them. The isRegistered check
     * keeps a recreated view from registering twice, which EventBus rejects with an exception.
     */
    public void initWidget() {
    	if (!EventBus.getDefault().isRegistered(this)) {
    		EventBus.getDefault().register(this);
    	}
        initView();
        LoadModule();
        // Runs on every view creation, independent of the configured sections.
        checkRaffleActivity();
	}

	/**
	 * Jumps to the first row, which is the header, and hides the button at once instead of fading
	 * it out.
	 */
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_btn:
                xListView.setSelection(0);
                top_btn.setVisibility(View.GONE);
                break;
            default:
                break;
        }
	}

    private void initView() {
        xListView=(XListView) recommendView.findViewById(R.id.lv_list);
        top_btn = (Button) recommendView.findViewById(R.id.top_btn);

        top_btn.setOnClickListener(this);
        animation_fade_in = (ObjectAnimator) AnimatorInflater.loadAnimator(rcontext, R.animator.btn_top_fade_in);
        animation_fade_in.setTarget(top_btn);
        animation_fade_out = (ObjectAnimator) AnimatorInflater.loadAnimator(rcontext, R.animator.btn_top_fade_out);
        animation_fade_out.setTarget(top_btn);

        // Every section lives in one header view added to the list, so the course rows scroll
        // below it.
        headerView=inflater.inflate(R.layout.header_course_top, null);
        mBannerView=(BannerView) headerView.findViewById(R.id.auto_pager);
        gv_fast_entrance=(MyGridView) headerView.findViewById(R.id.gv_fast_entrance);
        topic_view=(LinearLayout) headerView.findViewById(R.id.topic_view);
        view1=(View)headerView.findViewById(R.id.view1);
        tv_title_tipic=(TextView)headerView.findViewById(R.id.tv_title_tipic);
        topic_more_view=(LinearLayout) headerView.findViewById(R.id.topic_more_view);
        grid_top=(MyGridView) headerView.findViewById(R.id.grid_top);
        new_course_view=(LinearLayout) headerView.findViewById(R.id.new_course_view);
        view2=(View)headerView.findViewById(R.id.view2);
        tv_course_list_title=(TextView)headerView.findViewById(R.id.tv_course_list_title);
        more_view=(LinearLayout)headerView.findViewById(R.id.more_view);
        more_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(rcontext,MoreCourseActivity.class);
				startActivity(intent);
			}
		});
        view1.setBackgroundColor(ThemeUtils.getThemeColor(rcontext));
        view2.setBackgroundColor(ThemeUtils.getThemeColor(rcontext));
        ll_task = (LinearLayout) headerView.findViewById(R.id.ll_task);
        tv_task = (AutoTextView) headerView.findViewById(R.id.tv_task);
        tv_my_task = (TextView) headerView.findViewById(R.id.tv_my_task);

        // All sections start hidden. LoadModule and the load callbacks reveal only the configured
        // ones that end up with data.
        mBannerView.setVisibility(View.GONE);
        gv_fast_entrance.setVisibility(View.GONE);
        ll_task.setVisibility(View.GONE);
        topic_view.setVisibility(View.GONE);
        grid_top.setVisibility(View.GONE);
        new_course_view.setVisibility(View.GONE);
        topic_more_view.setVisibility(View.GONE);
        more_view.setVisibility(View.GONE);

        // The adapter gets the page number of creation time only; later pages reach it solely
        // through allList.
        adapter=new CourseAdapter(rcontext,allList,page);
        xListView.setAdapter(adapter);

        xListView.addHeaderView(headerView);

        xListView.setXListViewListener(new XListView.IXListViewListener() {

			// A refresh within 30 seconds of the last accepted one only stops the indicators.
			// Otherwise it resets the page, the shortcut cells and the cache limit, so stale
			// cached sections are fetched again.
			@Override
			public void onRefresh() {
                if(isFastRefresh())
                    onLoad();
                else {
                    page = 1;
                    viewlist.clear();
                    cacheType = 60 * 1000;
                    LoadModule();
                }
            }

			// The page is raised before the request. LoadNewCourse's onFailure lowers it again so
			// the same page is retried next time.
			@Override
			public void onLoadMore() {
                page++;
                LoadNewCourse();
            }
		}); 
        
        xListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
            }

            // Acts only when scrolling stops. Example: idle at 0, then idle at 5 shows the button
            // and fades it in; idle at 9 runs no animation; idle back at 0 fades it out.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://空闲状态
                        if (xListView.getFirstVisiblePosition() == 0) {//判断滚动到顶部
                            if (lastVisibleItemPosition != 0) {
                                animation_fade_out.start();
                            }
                        } else {//未滚动到顶部
                            top_btn.setVisibility(View.VISIBLE);
                            if (lastVisibleItemPosition == 0) {
                                top_btn.setClickable(true);
                                animation_fade_in.start();
                            }
                        }
                        lastVisibleItemPosition = xListView.getFirstVisiblePosition();
                        break;
                }
            }

        });
    }

    /**
     * Shows a progress dialog, then dispatches each config item by substring of its code. Branches
     * are tested in this order, so a code containing several keys takes the first. The dialog is
     * closed by initNewCourse or the new-course callbacks when that section is configured,
     * otherwise at the end of this method.
     */
    private void LoadModule() {
        ToastUtils.showProgressDialog(rcontext, getString(R.string.xlistview_header_hint_loading));
        for (AppModulePageItemConfigVo item : pageConfigItems) {
            if (item.getItemCode().contains("FUN_STUDY_COURSE_PAGE_BANNER")) {
            	// A null or empty cached list means no usable cache, so the banner is fetched from
            	// the network.
            	List<ActiveVo> bannerlist =CacheUtil.DeserializeObject("activitys_cache", cacheType);
            	if(Utils.listIsNullOrEmpty(bannerlist)) {
            		LoadBanner();
            	}else {
            		initBanner(bannerlist);
            	}
            } else if (item.getItemCode().contains("FUN_STUDY_COURSE_PAGE_SHOTCUT")) {
                 LoadShortcut(item);
            } else if (item.getItemCode().contains("FUN_STUDY_COURSE_PAGE_MY_TASK")) {
            	// The task row is shown before its data arrives; initTask later sets either a
            	// rotating title or the placeholder text.
            	ll_task.setVisibility(View.VISIBLE);
            	tv_my_task.setText(item.getItemName());
            	List<ToDoTaskVo> list =CacheUtil.DeserializeObject("daiban_task_cache", cacheType);
            	if(Utils.listIsNullOrEmpty(list)) {
            		getTask();
            	}else {
            		LoadTask(list);
            	}
            } else if (item.getItemCode().contains("FUN_STUDY_COURSE_PAGE_SUGGEST")) {
            	// Copied to a final local because the click listener below reads it; an empty name
            	// falls back to a string resource both for the header and the extra.
            	final String itemName = item.getItemName();
            	if (!Utils.isEmpty(itemName)) {
            		tv_title_tipic.setText(itemName);
            	}
            	topic_more_view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(rcontext,MoreRecommendActivity.class);
						intent.putExtra("title", Utils.isEmpty(itemName)?getString(R.string.recommend_sub):itemName);
						startActivity(intent);
					}
				});
            	// Reads a wrapper that holds the topic list together with a separate size, which
            	// initColumn needs for the more link.
            	AppCacheVo<NewTopicalVo> appCacheVo =CacheUtil.DeserializeObject1("column_cache", cacheType);
            	if(appCacheVo==null||Utils.listIsNullOrEmpty(appCacheVo.getCacheList())) {
            		LoadRecommend();
            	}else {
            		initColumn(appCacheVo.getCacheList(),appCacheVo.getSize());
            	}
            } else if (item.getItemCode().contains("FUN_STUDY_COURSE_PAGE_NEW")) {
            	new_course_view.setVisibility(View.VISIBLE);
            	if (!Utils.isEmpty(item.getItemName())) {
            		tv_course_list_title.setText(item.getItemName());
            	}
            	List<CourseItemBean> courselist =CacheUtil.DeserializeObject("courses_cache", cacheType);
            	if(Utils.listIsNullOrEmpty(courselist)) {
            		LoadNewCourse();
            	}else {
            		// On the first page, previous courses are dropped before the cached page is
            		// appended, so a refresh does not duplicate rows.
            		if(page==1) {
                		allList.clear();
                	}
            		initNewCourse(courselist);
            	}
            }
        }

        // 之后的加载一直使用缓存数据
        cacheType =  Integer.MAX_VALUE;

        // new_course_view becomes visible only in the new-course branch, so GONE here means no
        // course request or cache will close the dialog; it is closed here, load-more is turned
        // off and the indicators are stopped.
        if (new_course_view.getVisibility() == View.GONE) {
            ToastUtils.dismissProgressDialog();
            xListView.setPullLoadEnable(false);
            onLoad();
        }
    }

    /**
     * On the first page, stops the running rotation and resets the index. mTasks is then replaced
     * by the cached list itself, and initTask restarts the rotation from it.
     */
    private void LoadTask(List<ToDoTaskVo> list) {
    	if(page==1) {
    		if(timer != null) {
    			timer.cancel();
    		}
    		taskitem=0;
    		mTasks.clear();
    	}
    	mTasks=list;
    	initTask(mTasks);
	}

	/**
	 * Requests to-do tasks with the fixed arguments 10 and 1, whatever the list page is. Only a
	 * non-empty first-page reply is cached. An empty reply on page 1 leaves mTasks cleared, so
	 * initTask shows the placeholder text.
	 */
	private void getTask() {
		CommonCallback callBack=new CommonCallback(){
			 @Override
	        public void onSuccess(JSONArray jsonArray) {
	            super.onSuccess(jsonArray);
	            if(page==1) {
	        		if(timer != null) {
	        			timer.cancel();
	        		}
	        		taskitem=0;
	        		mTasks.clear();
	        	}
				if(jsonArray != null && jsonArray.length() > 0){
					List<ToDoTaskVo> list=new ArrayList<>();
					list=JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<ToDoTaskVo>>() {
					}.getType());
					if(page == 1 && list.size() > 0){
						CacheUtil.SerializeObject(list, "daiban_task_cache");
					}
					mTasks=list;
				}
				// Runs for empty replies too, so the placeholder text and the row's click listener
				// are always set.
				initTask(mTasks);
	        }

	        @Override
	        public void onError(int code, String msg) {
				super.onError(code, msg);
			}

	        @Override
	        public void onFinish() {
                super.onFinish();
			}
	    };
	    HttpUtils.getToDoTask(10,1,callBack);
		
	}

	/**
	 * With tasks, restarts a Timer whose first tick comes after 1000 ms and then every 4000 ms.
	 * The TimerTask runs on the timer's thread, so it only posts a message and the handler changes
	 * the TextView. Example with 3 tasks: titles 0, 1, 2 at 1 s, 5 s, 9 s, then 0 again at 13 s.
	 */
	private void initTask(List<ToDoTaskVo> list) {
		if(list.size() > 0){
			if(timer != null) {
				timer.cancel();
			}
			taskitem=0;
			TimerTask task = new TimerTask() {
			    @Override
			    public void run() {
			    	hander.sendEmptyMessage(0);
			    }
			};
	        timer = new Timer();  
	        timer.schedule(task, 1000, 4000);
	        ll_task.setVisibility(View.VISIBLE);
	    }else{
	    	if(timer != null) {
	    		timer.cancel();
	    	}
	    	tv_task.setText("暂无待办任务");
	    }
        // Set for both branches, so the row opens the full task list even when it shows the
        // placeholder text.
        ll_task.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(rcontext, AllTaskActivity.class);
                rcontext.startActivity(intent);
			}
		});
		
	}

	/**
	 * On flag false the banner stays hidden and the server's msg is shown. On success the parsed
	 * list is cached before initBanner, which pads the list in place. A JSONException is only
	 * logged and leaves the banner hidden.
	 */
	private void LoadBanner() {
		HttpCallBack callBack =new HttpCallBack(){
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject banJson =JsonUtils.getObject(t);
					if(banJson != null){
						boolean flag = banJson.getBoolean("flag");
						if(!flag){
							mBannerView.setVisibility(View.GONE);
							ViewInject.toast(banJson.getString("msg"));
						}else{
							String banners =banJson.getString("result");
							List<ActiveVo> bannerList=JsonUtils.json2List(banners, ActiveVo[].class);
							CacheUtil.SerializeObject(bannerList, "activitys_cache");
							initBanner(bannerList);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
			}
		};
    	HttpUtils.getCourseBanner(callBack);
	}   
    
    /**
     * Adds one cell per sub-item, then sizes the grid columns from the cell count. The red-point
     * check posts its event only after viewlist is filled, so onEventMainThread can find the
     * community cell.
     */
    private void LoadShortcut(AppModulePageItemConfigVo item) {
    	List<AppModulePageItemConfigVo> pageitems= item.getSubPageItemConfigs();
    	for(AppModulePageItemConfigVo pageitem:pageitems){
    		LoadShortcutItem(pageitem);
    	}
    	if(viewlist.size() > 0){	
    		gv_fast_entrance.setVisibility(View.VISIBLE);
    	}else{
    		gv_fast_entrance.setVisibility(View.GONE);
	    }
    	gv_fast_entrance.setNumColumns(GridViewNumUtils.getGridViewNum(viewlist.size()));
		MyGridViewAdapter viewAdapter =new MyGridViewAdapter(rcontext, viewlist);
		gv_fast_entrance.setAdapter(viewAdapter);
		if(DBUtil.findRedpointCount()>0){
			EventBus.getDefault().post(new SubjectInviteEvent(true));
		}
	}

	/**
	 * size is read as text, parsed and cached next to the topic list, since initColumn decides the
	 * more link from it and not from the list length. On flag false both topic views are hidden
	 * and msg is shown.
	 */
	private void LoadRecommend() {
		HttpCallBack callBack=new HttpCallBack(){
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                JSONObject json = JsonUtils.getObject(t);
                if (json != null) {
                	String msg =json.optString("msg");
                	int size =Integer.parseInt(json.optString("size"));
                	String items =json.optString("result");
                	Boolean flag =json.optBoolean("flag");
                	if(!flag){
                		topic_view.setVisibility(View.GONE);
    	        		grid_top.setVisibility(View.GONE);
                		ViewInject.toast(msg);
                	}else{
                		List<NewTopicalVo> topitemlist=JsonUtils.json2List(items, new TypeToken<List<NewTopicalVo>>(){}.getType());
                		CacheUtil.SerializeObject1(topitemlist,"column_cache",size);
        				initColumn(topitemlist,size);
                	}
                }
            }
        };
    	HttpUtils.getRecommend(callBack);
		
	}

	/**
	 * Clears allList on page 1 before parsing, so a refresh replaces rows instead of adding to
	 * them. Only page 1 is cached. On flag false the section is hidden and load-more is turned
	 * off.
	 */
	private void LoadNewCourse() {
        HttpCallBack callBack = new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                try {
                	if(page==1) {
                		allList.clear();
                	}
                    JSONObject json = JsonUtils.getObject(t);
                    if(json == null){
                    	return;
                    }
                    boolean flag=json.getBoolean("flag");
                    if(!flag){
                    	new_course_view.setVisibility(View.GONE);
                    	String msg=json.getString("msg");
                    	ViewInject.toast(msg);
                    	xListView.setPullLoadEnable(false);
                    }else{
                    	String items =json.getString("result");
                    	List<CourseItemBean> list=JsonUtils.json2List(items, new TypeToken<List<CourseItemBean>>(){}.getType());
                    	if(page == 1){
                    		CacheUtil.SerializeObject(list, "courses_cache");
                    	}
                    	initNewCourse(list);
                    }
                } catch (JSONException e) {
                	e.printStackTrace();
                }
            }

            // Steps the page back after a failed later page. Example: page 2 fails, page returns
            // to 1, and the next load-more asks for 2 again.
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if(page > 1) page--;
                ToastUtils.dismissProgressDialog();
                onLoad();
                ToastUtils.showToast(rcontext, getString(R.string.netWork_error));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog and indicators for every reply, also one that initNewCourse
                // never reaches.
                ToastUtils.dismissProgressDialog();
                onLoad();
            }
        };
        HttpUtils.getNewCourse(page, pageSize, callBack);
    }

    /**
     * Collects the icon URL and request code from the attributes; DISPLAY_GAME_FLAG stores
     * activity_pass as true only for the exact value Y. It then inflates one cell and chooses icon
     * and target by substring of the item code. The click listener sits on the icon, not the whole
     * cell.
     */
    private void LoadShortcutItem(final AppModulePageItemConfigVo pageitem) {
		 List<AppAttributeConfigVo> attrs = pageitem.getAttributes();
		 final String title=pageitem.getItemName();
		 String imgurl=null;
		 String requsetCode="";
		 if(attrs != null){
			 for(AppAttributeConfigVo c:attrs){
		    		switch (c.getAttrCode()) {
						case "STUDY_COURSE_PAGE_SHOTCUT_ICON":
							imgurl =c.getAttrValue();
							break;
						case "REQUEST_PARAM":
							requsetCode=c.getAttrValue();
							break;
						case "DISPLAY_GAME_FLAG":
							if(c.getAttrValue()!=null && c.getAttrValue().equals("Y")){
								SPUtils.setValue("activity_pass", true);
							}else {
								SPUtils.setValue("activity_pass", false);
							}
							break;
						default:
							break;
					}
		    	}
		 }
		 RelativeLayout tabView =(RelativeLayout) LayoutInflater.from(rcontext).inflate(R.layout.lv_cells_item, null);
         ImageView mIcon = (ImageView) tabView.findViewById(R.id.img_cells);
         TextView mtv=(TextView) tabView.findViewById(R.id.txt_cells);
         mtv.setText(title);

         if(pageitem.getItemCode().contains("FUN_STUDY_COURSE_PAGE_SHOTCUT_LM")) {
        	 if (!Utils.isEmpty(imgurl)) {
             	ImageUtils.LoadImgWithErr(mIcon, imgurl, R.drawable.course_column);
             } else {
             	mIcon.setImageResource(R.drawable.course_column);
             }
        	 // requsetCode is reassigned in the loop above, so the anonymous listener needs this
        	 // final copy; the later branches copy it the same way.
        	 final String seriesRequestCode=requsetCode;
        	 mIcon.setOnClickListener(new View.OnClickListener() {
 				@Override
 				public void onClick(View v) {
 					Intent intent=new Intent(rcontext, SeriesActivity.class);
 					intent.putExtra("requestCode", seriesRequestCode);
 					intent.putExtra("title", title);
 					startActivity(intent);
 				}
 			});
         }else if (pageitem.getItemCode().contains("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZT")) {
        	 if (!Utils.isEmpty(imgurl)) {
              	ImageUtils.LoadImgWithErr(mIcon, imgurl, R.drawable.course_theme);
              } else {
              	mIcon.setImageResource(R.drawable.course_theme);
              }
           final String  finalRequestCode=requsetCode;
           mIcon.setOnClickListener(new View.OnClickListener() {
 				@Override
 				public void onClick(View v) {
 					Intent intent=new Intent(rcontext, ThemeActivity.class);
 					intent.putExtra("requestCode", finalRequestCode);
 					intent.putExtra("title", title);
 					startActivity(intent);
 				}
 			});
         }else if (pageitem.getItemCode().contains("FUN_STUDY_COURSE_PAGE_SHOTCUT_KCXS")) {
        	 if (!Utils.isEmpty(imgurl)) {
               	ImageUtils.LoadImgWithErr(mIcon, imgurl, R.drawable.course_course_icon);
              } else {
              	mIcon.setImageResource(R.drawable.course_course_icon);
              }
        	 // This branch passes the code under the extra key requsetCode, while the LM and ZT
        	 // branches use requestCode.
        	 final String KCXS_requsetCode=requsetCode;
        	 mIcon.setOnClickListener(new View.OnClickListener() {
 				@Override
 				public void onClick(View v) {
 					Intent intent=new Intent(rcontext,CourseTypeActivity.class);
 					intent.putExtra("title", title);
 					intent.putExtra("requsetCode", KCXS_requsetCode);
 					startActivity(intent);
 				}
 			});
         }else if (pageitem.getItemCode().contains("FUN_STUDY_COURSE_PAGE_SHOTCUT_KCPH")) {
         	if (!Utils.isEmpty(imgurl)) {
               	ImageUtils.LoadImgWithErr(mIcon, imgurl, R.drawable.course_ranking);
              } else {
              	mIcon.setImageResource(R.drawable.course_ranking);
              }
        	 mIcon.setOnClickListener(new View.OnClickListener() {
 				@Override
 				public void onClick(View v) {
 					Intent intent=new Intent(rcontext,CourseRankActivity.class);
 					startActivity(intent);
 				}
 			});
         }else if (pageitem.getItemCode().contains("MODEL_CONFIG_COMPANY_JOB_PAGE")) {
        	 if (!Utils.isEmpty(imgurl)) {
              	ImageUtils.LoadImgWithErr(mIcon, imgurl, R.drawable.course_task);
              } else {
              	mIcon.setImageResource(R.drawable.course_task);
              }
        	 mIcon.setOnClickListener(new View.OnClickListener() {
 				@Override
 				public void onClick(View v) {
 					Intent intent = new Intent(rcontext, AllTaskActivity.class);
 	                rcontext.startActivity(intent);
 				}
 			});
         }else if (pageitem.getItemCode().contains("MODEL_CONFIG_COMPANY_CLASS_PAGE")) {
        	if (!Utils.isEmpty(imgurl)) {
              	ImageUtils.LoadImgWithErr(mIcon, imgurl, R.drawable.course_class);
              } else {
              	mIcon.setImageResource(R.drawable.course_class);
              }
        	 mIcon.setOnClickListener(new View.OnClickListener() {
 				@Override
 				public void onClick(View v) {
 					Intent intent = new Intent(rcontext, MyClassActivity.class);
 					intent.putExtra("title", title);
 					startActivity(intent);
 				}
 			});
         }else if (pageitem.getItemCode().contains("FUN_MINE_PAGE_STUDY_RANK")) {
        	if (!Utils.isEmpty(imgurl)) {
              	ImageUtils.LoadImgWithErr(mIcon, imgurl, R.drawable.course_study);
              } else {
              	mIcon.setImageResource(R.drawable.course_study);
              }
        	 mIcon.setOnClickListener(new View.OnClickListener() {
 				@Override
 				public void onClick(View v) {
 					Intent intent=new Intent(rcontext, RankActivity.class);
 					startActivity(intent);
 				}
 			});
         }else if (pageitem.getItemCode().contains("FUN_MINE_PAGE_STUDY_STATISTICS")){
        	 if (!Utils.isEmpty(imgurl)) {
               	ImageUtils.LoadImgWithErr(mIcon, imgurl, R.drawable.course_statistics);
              } else {
              	mIcon.setImageResource(R.drawable.course_statistics);
              }
        	 mIcon.setOnClickListener(new View.OnClickListener() {
        		 @Override
        		 public void onClick(View v) {
        			 Intent intent=new Intent(rcontext, StudyStatisticalActivity.class);
        			 startActivity(intent);
        		 }
        	 });
         }else if (pageitem.getItemCode().contains("FUN_STUDY_COURSE_PAGE_SHOTCUT_CP")){
        	 if (!Utils.isEmpty(imgurl)) {
                 	ImageUtils.LoadImgWithErr(mIcon, imgurl, R.drawable.course_statistics);
              } else {
              	mIcon.setImageResource(R.drawable.course_statistics);
              }
        	 mIcon.setOnClickListener(new View.OnClickListener() {
        		 @Override
        		 public void onClick(View v) {
        			 Intent intent=new Intent(rcontext, EvaluationActivity.class);
        			 startActivity(intent);
        		 }
        	});
         }else if (pageitem.getItemCode().contains("FUN_STUDY_COURSE_PAGE_SHOTCUT_TAG")){
        	 if (!Utils.isEmpty(imgurl)) {
                 	ImageUtils.LoadImgWithErr(mIcon, imgurl, R.drawable.course_tag_label);
              } else {
              	mIcon.setImageResource(R.drawable.course_tag_label);
              }
        	 final String TAG_requsetCode=requsetCode;
        	 mIcon.setOnClickListener(new View.OnClickListener() {
        		 @Override
        		 public void onClick(View v) {
        			 Intent intent=new Intent(rcontext, StudySearchActivity.class);
        			 intent.putExtra("requsetCode", TAG_requsetCode);
        			 startActivity(intent);
        		 }
        	 });
         }else if (pageitem.getItemCode().contains("FUN_STUDY_COURSE_PAGE_SHOTCUT_COMMUNITY")){
        	 // This tag is the only thing onEventMainThread uses to find the cell whose red dot it
        	 // toggles.
        	 tabView.setTag(R.id.redpoint_tag,"FUN_STUDY_COURSE_PAGE_SHOTCUT_COMMUNITY");
        	 if (!Utils.isEmpty(imgurl)) {
                 	ImageUtils.LoadImgWithErr(mIcon, imgurl, R.drawable.course_circle);
              } else {
              	mIcon.setImageResource(R.drawable.course_circle);
              }
        	 mIcon.setOnClickListener(new View.OnClickListener() {
        		 @Override
        		 public void onClick(View v) {
        			 Intent intent=new Intent(rcontext, CircleActivity.class);
        			 intent.putExtra("shortcut",true);
        			 startActivity(intent);
        			 // Posting false hides the red dot and deletes the stored red-point records
        			 // through onEventMainThread.
        			 EventBus.getDefault().post(new SubjectInviteEvent(false));
        		 }
        	 });
         }else if (pageitem.getItemCode().contains("FUN_STUDY_COURSE_PAGE_SHOTCUT_GAME")){
        	if (!Utils.isEmpty(imgurl)) {
                 	ImageUtils.LoadImgWithErr(mIcon, imgurl, R.drawable.icon_practice);
              } else {
              	mIcon.setImageResource(R.drawable.icon_practice);
              }
        	mIcon.setOnClickListener(new View.OnClickListener() {
        		 @Override
        		 public void onClick(View v) {
        			 Intent intent=new Intent(rcontext, CompanyActivity.class);
        			 intent.putExtra("title", title);
        			 startActivity(intent);
        		 }
        	 });
         }else if (pageitem.getItemCode().contains("MODEL_CONFIG_COMPANY_MESSAGE_PAGE")){
        	 if (!Utils.isEmpty(imgurl)) {
                 	ImageUtils.LoadImgWithErr(mIcon, imgurl, R.drawable.course_class);
              } else {
              	mIcon.setImageResource(R.drawable.course_class);
              }
        	 mIcon.setOnClickListener(new View.OnClickListener() {
        		 @Override
        		 public void onClick(View v) {
        			 Intent intent=new Intent(rcontext, InformationActivity.class);
        			 intent.putExtra("title", title);
        			 startActivity(intent);
        		 }
        	 });
         }else if (pageitem.getItemCode().contains("FUN_STUDY_COURSE_PAGE_SHOTCUT_GKK")){
        	 if (!Utils.isEmpty(imgurl)) {
                 	ImageUtils.LoadImgWithErr(mIcon, imgurl, R.drawable.icon_public_class);
              } else {
              	mIcon.setImageResource(R.drawable.icon_public_class);
              }
        	 mIcon.setOnClickListener(new View.OnClickListener() {
        		 @Override
        		 public void onClick(View v) {
        			 Intent intent=new Intent(rcontext, PublicClassActivity.class);
        			 intent.putExtra("title", title);
        			 startActivity(intent);
        		 }
        	 });
         }else if (pageitem.getItemCode().contains("FUN_STUDY_COURSE_PAGE_SHOTCUT_TSG")){
        	 if (!Utils.isEmpty(imgurl)) {
                 	ImageUtils.LoadImgWithErr(mIcon, imgurl, R.drawable.icon_library);
              } else {
              	mIcon.setImageResource(R.drawable.icon_library);
              }
        	 mIcon.setOnClickListener(new View.OnClickListener() {
        		 @Override
        		 public void onClick(View v) {
        			 Intent intent=new Intent(rcontext, LibraryActivity.class);
        			 intent.putExtra("title", title);
        			 startActivity(intent);
        		 }
        	 });
         }else if (pageitem.getItemCode().contains("FUN_STUDY_COURSE_PAGE_SHOTCUT_MSB")){
        	 if (!Utils.isEmpty(imgurl)) {
                 	ImageUtils.LoadImgWithErr(mIcon, imgurl, R.drawable.icon_teacher);
              } else {
              	mIcon.setImageResource(R.drawable.icon_teacher);
              }
        	 mIcon.setOnClickListener(new View.OnClickListener() {
        		 @Override
        		 public void onClick(View v) {
        			 Intent intent=new Intent(rcontext, TeacherActivity.class);
        			 intent.putExtra("title", title);
        			 startActivity(intent);
        		 }
        	 });
         }else if (pageitem.getItemCode().contains("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZXHD")){
        	 if (!Utils.isEmpty(imgurl)) {
                 	ImageUtils.LoadImgWithErr(mIcon, imgurl, R.drawable.course_statistics);
              } else {
              	mIcon.setImageResource(R.drawable.course_statistics);
              }
        	 mIcon.setOnClickListener(new View.OnClickListener() {
        		 @Override
        		 public void onClick(View v) {
        			 Intent intent=new Intent(rcontext, ActivitysActivity.class);
        			 startActivity(intent);
        		 }
        	 });
         }else if (pageitem.getItemCode().contains("FUN_STUDY_COURSE_PAGE_SHOTCUT_CELEBRITY")){
        	 if (!Utils.isEmpty(imgurl)) {
                 	ImageUtils.LoadImgWithErr(mIcon, imgurl, R.drawable.course_class);
              } else {
              	mIcon.setImageResource(R.drawable.course_class);
              }
        	 mIcon.setOnClickListener(new View.OnClickListener() {
        		 @Override
        		 public void onClick(View v) {
        			 Intent intent=new Intent(rcontext, GrassrootsStarActivity.class);
					 intent.putExtra("isquick",true);
        			 startActivity(intent);
        		 }
        	 });
         }
		 // Runs for every sub-item, so a code matching no branch still yields a cell with its
		 // title but no icon and no click target.
		 viewlist.add(tabView);
	}

	/**
	 * An empty list hides the banner. With more than one item, the list is padded in place with
	 * the last item in front and the first at the end: inserting at 0 moves the old first item to
	 * index 1. Example: [A,B,C] becomes [C,A,B,C] and then [C,A,B,C,A].
	 */
	private void initBanner(List<ActiveVo> bannerList) {
		if(bannerList.size()<1){
			mBannerView.setVisibility(View.GONE);
		}else {
			mBannerView.setVisibility(View.VISIBLE);
			if(bannerList.size()>1) {
				bannerList.add(0,bannerList.get(bannerList.size() - 1));
				bannerList.add(bannerList.get(1));
			}
			List<View> viewList = new ArrayList<>();
			View v;
			ImageView imgv;
			for (ActiveVo active : bannerList) {
				v = inflater.inflate(R.layout.layout_image, null);
				imgv = (ImageView) v.findViewById(R.id.iv_auto_image);
				ImageUtils.LoadImg(imgv, active.getImageUrl());
				imgv.setTag(R.id.aoto_page_id, active.getId());
				imgv.setTag(R.id.aoto_page, active.getObjId());
				// objType arrives as text and is stored as an int, because the click listener
				// switches on it as an int.
				imgv.setTag(R.id.aoto_page_type, Integer.parseInt(active.getObjType()));
				imgv.setTag(R.id.aoto_page_activity_url, active.getActivityUrl());
				imgv.setTag(R.id.aoto_page_activity_title,active.getTitle());
				imgv.setTag(R.id.aoto_page_big_icon,active.getBigIcon());
				imgv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						long id = (long) v.getTag(R.id.aoto_page_id);
						int objid = (int) v.getTag(R.id.aoto_page);
						int objType = (int) v.getTag(R.id.aoto_page_type);
						String aoto_page_activity_url = (String) v.getTag(R.id.aoto_page_activity_url);
						String aoto_page_activity_title = (String) v.getTag(R.id.aoto_page_activity_title);
						String aoto_page_big_icon = (String) v.getTag(R.id.aoto_page_big_icon);
						// Type 1 opens the activity URL as HTML, 2 opens course details for objid,
						// 3 shows the big icon image, 4 loads activity info with source BANNER and
						// the banner id. An empty target or any other type shows the same
						// recommend_resource toast.
						switch (objType) {
							case 1:
								if (!Utils.isEmpty(aoto_page_activity_url)) {
									Intent intent = new Intent(rcontext, DisplayHtmlActivity.class);
									intent.putExtra("courseTitle", aoto_page_activity_title);
									intent.putExtra("courseId", "");
									intent.putExtra("resUrl", aoto_page_activity_url);
									startActivity(intent);
								} else {
									ViewInject.toast(rcontext, rcontext.getString(R.string.recommend_resource));
								}
								break;
							case 2:
								if (objid != 0) {
									Intent intent = new Intent(rcontext, CourseInfoActivity.class);
									// Widened to long before it goes into the courseid extra.
									long courseid = objid;
									intent.putExtra("courseid", courseid);
									intent.putExtra("flag", "study");
									startActivity(intent);
								} else {
									ViewInject.toast(rcontext, rcontext.getString(R.string.recommend_resource));
								}
								break;
							case 3:
								if (!Utils.isEmpty(aoto_page_big_icon)) {
									Intent intent = new Intent(rcontext, ShowImgActivity.class);
									intent.putExtra("courseId", "");
									intent.putExtra("resUrl", aoto_page_big_icon);
									startActivity(intent);
								} else {
									ViewInject.toast(rcontext, rcontext.getString(R.string.recommend_resource));
								}
								break;
							case 4:
								if (objid != 0) {
									ActivityUtils.getActivityInfo(rcontext, objid + "", "BANNER", String.valueOf(id));
								} else {
									ViewInject.toast(rcontext, rcontext.getString(R.string.recommend_resource));
								}
								break;
							default:
								ViewInject.toast(rcontext, rcontext.getString(R.string.recommend_resource));
								break;
						}
					}
				});
				viewList.add(v);
			}
			mBannerView.setViewList(viewList);
			mBannerView.startPlay();
		}
	}

	/**
	 * Builds one cell per topic, each tagged with its NewTopicalVo for the click handler. The more
	 * link depends on size: above 4 shown, 1 to 4 hidden, 0 or less left as it was. Example: size
	 * 6 shows it, size 3 hides it. The topic views are shown only when size is positive, even if
	 * the list has items.
	 */
	private void initColumn(List<NewTopicalVo> topitemlist,int size) {
		List<View> topviewlist=new ArrayList<>();
		if(topitemlist != null && topitemlist.size() > 0){
			for(final NewTopicalVo topitem:topitemlist){
				String title =topitem.getTopicalName();
				String imgurl =topitem.getSmallIconUrl();
				LinearLayout tabview =(LinearLayout) LayoutInflater.from(rcontext).inflate(R.layout.lv_recom_item, null);
				SchoUserHeadImageView micom=(SchoUserHeadImageView) tabview.findViewById(R.id.iv_icon);
			    ImageUtils.LoadImg(micom,imgurl);
			    TextView mtv=(TextView) tabview.findViewById(R.id.tv_desc);
			    mtv.setText(title);
			    tabview.setTag(R.id.aoto_page, topitem);
			    tabview.setOnClickListener(new View.OnClickListener() {
						
					public void onClick(View v) {
						NewTopicalVo topitem = (NewTopicalVo) v.getTag(R.id.aoto_page);
						Intent intent = new Intent(rcontext, CourseThemeActivity.class);
						intent.putExtra("topitem", topitem);
						rcontext.startActivity(intent);
					}
				});
			    topviewlist.add(tabview);
			}
			if(size > 4){
				topic_more_view.setVisibility(View.VISIBLE);
			}else{
				if(size > 0 && size <= 4) topic_more_view.setVisibility(View.GONE);
			}
			if(size>0){
				 topic_view.setVisibility(View.VISIBLE);
				 grid_top.setVisibility(View.VISIBLE);
			}
			MyGridViewAdapter viewAdapter =new MyGridViewAdapter(rcontext, topviewlist);
			grid_top.setAdapter(viewAdapter);
		}else{
	    	topic_view.setVisibility(View.GONE);
    		grid_top.setVisibility(View.GONE);
    		if(size>4){
				topic_more_view.setVisibility(View.VISIBLE);
			}else{
				if(size>0&&size<=4) topic_more_view.setVisibility(View.GONE);
			}
	    }
	}

	/**
	 * For a null list only load-more is turned off. Otherwise the page size picks the state: fewer
	 * than pageSize hides the more link and disables load-more, exactly pageSize shows and enables
	 * both, more leaves them unchanged. Example with pageSize 6: 4 items end paging, 6 allow
	 * another page.
	 */
	private void initNewCourse(List<CourseItemBean> list) {
        if (list != null) {
            int count = list.size();
			if(count < pageSize){
				more_view.setVisibility(View.GONE);
        	}else if(count == pageSize){
        		more_view.setVisibility(View.VISIBLE);
        	}
            if (count < pageSize) {
                xListView.setPullLoadEnable(false);
            } else if (count == pageSize) {
                xListView.setPullLoadEnable(true);
            }
            allList.addAll(list);
        } else {
            xListView.setPullLoadEnable(false);
        }
        adapter.notifyDataSetChanged();
        // The section's visibility follows all accumulated rows, not this page, so an empty later
        // page keeps earlier rows visible.
        if(Utils.listIsNullOrEmpty(allList)){
        	new_course_view.setVisibility(View.GONE);
        }else{
        	new_course_view.setVisibility(View.VISIBLE);
        }
        onLoad();
        ToastUtils.dismissProgressDialog();
    }
	
	/**
	 * Stops both the refresh and the load-more indicators; called at the end of every load path,
	 * so a stopped load never leaves a spinner running.
	 */
	private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

	/**
	 * Banner play is stopped while paused and started again in onResume.
	 */
	@Override
    public void onPause() {
        super.onPause();
        mBannerView.stopPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBannerView.startPlay();
        // Redraws the course rows on each return to this fragment.
        if(adapter != null){
        	adapter.notifyDataSetChanged();
        }
    }	
    
    /**
     * Unregisters from EventBus and cancels the timer, so no more task messages are posted once
     * the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(timer != null){
			timer.cancel();
		}
    }
    
    /**
     * By EventBus naming, this handler runs on the main thread. true shows the red dot on the cell
     * tagged as community and logs each cell's text and tag; false hides the dot and deletes the
     * stored red-point records.
     */
    public void onEventMainThread(SubjectInviteEvent event){
    	Log.d("mypushevent",event.flag+"!");
    	if(event.flag){
    		for (View c : viewlist) {
    			TextView mtv=(TextView) c.findViewById(R.id.txt_cells);
    			Log.d(mtv.getText().toString(),c.getTag(R.id.redpoint_tag)==null?"null":c.getTag(R.id.redpoint_tag).toString());
    			if ("FUN_STUDY_COURSE_PAGE_SHOTCUT_COMMUNITY".equals(c.getTag(R.id.redpoint_tag))) {
    				c.findViewById(R.id.tab_red_point).setVisibility(View.VISIBLE);
    			}
    		}
    	}else{
    		for (View c : viewlist) {
    			if ("FUN_STUDY_COURSE_PAGE_SHOTCUT_COMMUNITY".equals(c.getTag(R.id.redpoint_tag))) {
    				c.findViewById(R.id.tab_red_point).setVisibility(View.INVISIBLE);
    			}
    		}
    		DBUtil.deleteRedpoint();
    	}
    }

    // 轮播显示待办任务标题
    private Handler hander = new Handler() {
        // Returns when the list is empty, since it can be cleared between ticks. Otherwise it
        // advances the AutoTextView, shows the title at taskitem and wraps the index. Example with
        // 3 tasks: indices 0, 1, 2, 0.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mTasks.isEmpty()) return;
            tv_task.next();
            tv_task.setText(mTasks.get(taskitem).getTitle());
            taskitem++;
            if(taskitem >= mTasks.size()){
            	taskitem =0;
            }
        }
    };
    
	/**
	 * 登录有礼活动
	 */
	private void checkRaffleActivity() {
		// onSuccess hands the raw reply to checkRaffleActivitySucceed without calling super; a
		// failure only reaches the parent class.
		HttpUtils.getRaffleForLogin(new HttpCallBack() {
			@Override
			public void onSuccess(String data) {
				checkRaffleActivitySucceed(data);
			}
			
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
			}
		});
	}

	private void checkRaffleActivitySucceed(String data)
	{
		// 显示登录有礼的活动
		if(StringUtils.isEmpty(data)) return;
		// Each guard returns without notice: empty reply, text that is not a JSON object, flag
		// false, empty result or a result that does not parse. Only then is a RaffleWindow built
		// with the fragment's root view and source LOGIN.
		JSONObject jsonData = JsonUtils.getObject(data);
		if(jsonData == null) return;
		boolean success = jsonData.optBoolean("flag");
		if(!success) return;
		String result = jsonData.optString("result");
		if(Utils.isEmpty(result)) return;
		ActivityInfoVo activityInfoVo = JsonUtils.jsonToObject(result, ActivityInfoVo.class);
		if (null != activityInfoVo) new RaffleWindow(getContext(), recommendView, activityInfoVo,"","LOGIN",null);
	}

	/**
	 * Returns true, without moving the stored time, when the last accepted refresh was under 30
	 * seconds ago. Example: accepted at 0 s, rejected at 20 s, accepted at 35 s.
	 */
	private boolean  isFastRefresh(){
		long time = System.currentTimeMillis();
		if(time - lastRefreshTime < 30 * 1000)
			return true;
		lastRefreshTime = time;
		return false;
	}

}
