/*
 * Builds the user's "mine" page from server-driven layout settings and a cached or fetched user
 * profile. initWidget first hides the header and the listed rows, then picks from the module
 * settings JSON the module whose moduleCode contains MODEL_CONFIG_MINE, and
 * initMode/initView/initMyMode reveal and label only the rows its item codes name. Profile data
 * comes from the "user_info_cache" list when CacheUtil returns one for the age in cacheType,
 * otherwise from queryMyInfo, which also rewrites that cache. A refresh broadcast or a successful
 * UpdateEvent refetches. The receiver and EventBus registrations made in initWidget are undone in
 * onDestroy.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.CacheUtil;
import com.sylefen.saas_reconfiguration.commonUtils.CheckNetworkUtils;
import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.ApiUrls;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.NewModuleUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageConfigVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;
import com.sylefen.saas_reconfiguration.modules.base.config.Config;
import com.sylefen.saas_reconfiguration.modules.base.config.TabConfig;
import com.sylefen.saas_reconfiguration.modules.base.view.CircleImageView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.modules.raffle.activity.RaffleHistoryActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.eventbus.UpdateEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.StringUtils;

public class UserCenterActivity extends SchoActivity implements View.OnClickListener{

	@BindView(id = R.id.tv_raffle_history)
	private TextView tv_raffle_history;
	
	@BindView(id = R.id.my_user_center_img)
	private CircleImageView myimage;
	@BindView(id = R.id.rl_usercenter_headview) 
	private RelativeLayout rl_usercenter_headview;
	@BindView(id = R.id.user_center_name)
	private TextView username;
	@BindView(id = R.id.user_center_level)
	private TextView user_center_level;
	@BindView(id = R.id.user_center_integral)
	private TextView user_center_integral;
	
	@BindView(click = true, id = R.id.ll_history)
	private LinearLayout ll_history;
	@BindView(id = R.id.haslearn_text)
	private TextView haslearn_text;
	@BindView(click = true, id = R.id.ll_integral)
	private LinearLayout ll_integral;
	@BindView(id = R.id.integral_text)
	private TextView integral_text;
	@BindView(click = true, id = R.id.ll_rank)
	private LinearLayout ll_rank;
	@BindView(id = R.id.rank_text)
	private TextView rank_text;
	@BindView(click = true, id = R.id.ll_statistical)
	private LinearLayout ll_statistical;
	@BindView(id = R.id.statis_text)
	private TextView statis_text;

	@BindView(id = R.id.rl_userinfo)
	private RelativeLayout rl_userinfo;
	
	@BindView(click = true, id = R.id.rl_integral)
	private RelativeLayout rl_integral;
	@BindView(click = true, id = R.id.rl_user_gold)
	private RelativeLayout rl_user_gold;
	@BindView(id = R.id.iv_user_gold)
	private ImageView iv_user_gold;
	@BindView(id = R.id.tv_user_gold)
	private TextView tv_user_gold;
	@BindView(id = R.id.tv_system)
	private TextView tv_system;
	@BindView(id = R.id.tv_score)
	private TextView tv_score;
	@BindView(id = R.id.integral_tv)
	private TextView integral_tv;
	
	@BindView(id = R.id.user_center_signature)
	private TextView signature;
	
	@BindView(id = R.id.crowd_tv)
	private TextView crowd_tv;
	@BindView(id = R.id.collection_tv)
	private TextView collection_tv;
	@BindView(id = R.id.tv_comment)
	private TextView tv_comment;
	@BindView(id = R.id.friend_tv)
	private TextView friend_tv;
	@BindView(id = R.id.download_tv)
	private TextView download_tv;
	@BindView(id = R.id.more_tv)
	private TextView more_tv;

	@BindView(click = true, id = R.id.rl_crowd)
	private RelativeLayout rl_crowd;
	@BindView(click = true, id = R.id.rl_collection)
	private RelativeLayout rl_collection;
	@BindView(click = true, id = R.id.rl_comment)
	private RelativeLayout rl_comment;
	@BindView(click = true, id = R.id.rl_myfriend)
	private RelativeLayout rl_myfriend;
	@BindView(click = true, id = R.id.rl_download)
	private RelativeLayout rl_download;

	@BindView(click = true, id = R.id.rl_system_message)
	private RelativeLayout rl_system_message;
	@BindView(click = true, id = R.id.rl_raffle_history)
	private RelativeLayout rl_raffle_history;
	@BindView(click = true, id = R.id.rl_more)
	private RelativeLayout rl_more;

	/**
	 * Page configs parsed in initMode from the selected module's "modulePageConfgs" array; it
	 * stays empty when parsing fails.
	 */
	private List<AppModulePageConfigVo> usercenterlist = new ArrayList<AppModulePageConfigVo>();
	/**
	 * Item configs of the last page whose pageCode contains MODEL_CONFIG_MINE; initMyMode walks
	 * this list.
	 */
	private List<AppModulePageItemConfigVo> MyPageItemlist = new ArrayList<AppModulePageItemConfigVo>();
	private Intent intent = null;
	private UserInfoVo userInfoVo;
	/**
	 * First holds the whole settings string, then is narrowed in initWidget to the single module
	 * object that matches MODEL_CONFIG_MINE.
	 */
	private String result;
	/**
	 * Kept in a field so onDestroy can unregister the same receiver instance.
	 */
	private BroadcastReceiver br;
	/**
	 * Passed as the age argument to CacheUtil.DeserializeObject; 60 000 ms by default, raised to
	 * Integer.MAX_VALUE ms (about 24.8 days) when offline.
	 */
	private long cacheType = 1000*60; //单位是毫秒，缓存60秒
	/**
	 * Replaced in initData by the stored "coinName" preference, with this value as the fallback.
	 */
	private String coinName = "趣学币";
	/**
	 * Sent to MoreActivity; it keeps this default label until setInfo stores the user's mobile.
	 */
	private String mobile = "去绑定";

	@Override
	public void setRootView() {
		setContentView(R.layout.act_usercenter);
	}

	@Override
	public void initData() {
		super.initData();
		// Reads the stored coin name before initWidget runs.
		coinName = SPUtils.getString("coinName", coinName);
	}

	@Override
	public void initWidget() {
		// rl_userinfo is bound without click = true, so its listener is set here by hand.
		rl_userinfo.setOnClickListener(this);

		user_center_integral.setOnClickListener(this);
		super.initWidget();
		// Offline, the cache age is stretched so a stored profile is shown instead of going
		// straight to a request that would fail.
		if(!CheckNetworkUtils.IsNetworkAvailable(this)){
			cacheType = Integer.MAX_VALUE;
		}
		// Both registrations are paired with unregister calls in onDestroy.
		initBroadcast();
		EventBus.getDefault().register(this);

		rl_usercenter_headview.setBackgroundColor(ThemeUtils.getThemeColor(UserCenterActivity.this));
		user_center_level.setTextColor(ThemeUtils.getThemeColor(UserCenterActivity.this));

		// If no element's moduleCode contains MODEL_CONFIG_MINE, result keeps the whole array
		// text; initMode then fails to read it as an object, catches the JSONException and leaves
		// the rows hidden.
		result = NewModuleUtils.getSetting();
		try {
			JSONArray jsonArray = new JSONArray(result);
			for(int i = 0; i < jsonArray.length(); i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				if(jsonObject.getString("moduleCode").contains("MODEL_CONFIG_MINE"))
				{
					result =  jsonObject.toString();
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Coin icon comes from "quweibi.png" in the config directory, falling back to the jb_icon
		// drawable when that image cannot be loaded.
		String savePath = FileUtils.getConfigDirectory() +  File.separator + "quweibi.png";
		ImageUtils.LoadImgWithErr(iv_user_gold, savePath, R.drawable.jb_icon);

		//隐藏所有导航项
		rl_usercenter_headview.setVisibility(View.GONE);
		// Rows start hidden because initMyMode only ever sets VISIBLE; without this, rows absent
		// from the config would stay on screen.
		ll_history.setVisibility(View.GONE);
		ll_integral.setVisibility(View.GONE);;
		ll_rank.setVisibility(View.GONE);;
		ll_statistical.setVisibility(View.GONE);;
		rl_crowd.setVisibility(View.GONE);;
		rl_collection.setVisibility(View.GONE);
		rl_comment.setVisibility(View.GONE);
		rl_myfriend.setVisibility(View.GONE);
		rl_download.setVisibility(View.GONE);
		rl_system_message.setVisibility(View.GONE);
		rl_integral.setVisibility(View.GONE);
		rl_user_gold.setVisibility(View.GONE);
		rl_more.setVisibility(View.GONE);

		// Layout is applied from local settings first; the profile then loads independently, from
		// cache or network.
		initMode(result);
		loadMyInfo();

	}

	/**
	 * Uses the first element of the one-item list that queryMyInfo stores; a null or empty result
	 * from the cache falls back to a network fetch.
	 */
	private void loadMyInfo() {
		List<UserInfoVo> list = CacheUtil.DeserializeObject("user_info_cache",cacheType);
		if(!Utils.listIsNullOrEmpty(list)){
			userInfoVo = list.get(0);
			setInfo(userInfoVo);
		}else{
			queryMyInfo();
		}
	}

	/**
	 * Expects a JSON envelope with a boolean "flag" and a "result" payload. Only when flag is true
	 * is the profile parsed, cached and shown; unparsable bodies, false flags and failures leave
	 * the screen and cache unchanged.
	 */
	private void queryMyInfo() {
		HttpUtils.commonGet(ApiUrls.getUrlQueryUserinfo(), null, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				JSONObject json = JsonUtils.getObject(t);
				if (json != null) {
					boolean flag = json.optBoolean("flag");
					String result = json.optString("result");
					if (flag) {
						// Replaces the field that the rl_userinfo click passes on to
						// UserInfoActivity.
						userInfoVo = JsonUtils.jsonToObject(result,UserInfoVo.class);
						// Wrapped in a one-item list because loadMyInfo reads the cache back as a
						// List.
						List<UserInfoVo> list = new ArrayList<UserInfoVo>();
						list.add(userInfoVo);
						CacheUtil.SerializeObject(list,"user_info_cache");
						setInfo(userInfoVo);
					}
				}
			}
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
			}
		});
	}

	/**
	 * A null profile is ignored. The level is prefixed, so level 3 shows as "lv.3", and the
	 * signature line is hidden when the remark is null or empty.
	 */
	private void setInfo(UserInfoVo userInfoVo) {
		if(userInfoVo != null) {
			ImageUtils.LoadAvatar(myimage, userInfoVo.getAvasterURL(), userInfoVo.getSex());
			// 昵称
			username.setText(userInfoVo.getNickName());
			// 等级
            user_center_level.setText("lv."+userInfoVo.getLevel());
			if(userInfoVo.getRemark() != null && !"".equals(userInfoVo.getRemark())) {
				signature.setText(userInfoVo.getRemark());
				signature.setVisibility(View.VISIBLE);
			}else {
				signature.setText("");
				signature.setVisibility(View.GONE);
			}
			//用户积分
			tv_score.setText(getString(R.string.userCenter_intagral_score, userInfoVo.getIntegralAmount()));

			// From here on the MoreActivity click carries this value instead of the default label.
			mobile = userInfoVo.getMobile();
		}
	}

	/**
	 * 初始化数据
	 */
	private void initMode(String result) {
		// Empty settings skip both parsing and initView. A parse error still reaches initView,
		// which then walks whatever usercenterlist already holds.
		if(!StringUtils.isEmpty(result))
		{
			try {

				JSONObject modelObj = new JSONObject(result);
				String bb =  modelObj.getString("modulePageConfgs");
				usercenterlist = JsonUtils.json2List(bb, new TypeToken<List<AppModulePageConfigVo>>() {
				}.getType());

			} catch (JSONException e) {
				e.printStackTrace();
			}
			initView();
		}

	}

	/**
	 * 初始化控件
	 */
	private void initView()
	{
		// Every page whose code contains MODEL_CONFIG_MINE is applied in turn; since rows are only
		// ever shown, several matches reveal the union of their items, and a row listed in more
		// than one takes the name from the last one applied.
		for(AppModulePageConfigVo temp : usercenterlist)
		{
			if(temp.getPageCode().contains("MODEL_CONFIG_MINE"))
			{
				MyPageItemlist = temp.getModulePageItemConfgs();
				initMyMode();

			}
		}
	}

	/**
	 * Matching uses contains, and the else-if chain means an item code is handled by the first
	 * branch whose substring it contains.
	 */
	private void initMyMode() {
		for(AppModulePageItemConfigVo tempitem : MyPageItemlist)
		{
			if(tempitem.getItemCode().contains("FUN_MINE_PAGE_PERSONAL"))
			{
				rl_usercenter_headview.setVisibility(View.VISIBLE);
			}
			else if(tempitem.getItemCode().contains("FUN_MINE_PAGE_STUDY_INFO"))
			{
				// Study-info sub-items each reveal one of the four header counters and replace its
				// caption with the configured name.
				List<AppModulePageItemConfigVo> studyPageItemlist = tempitem.getSubPageItemConfigs();
				for(AppModulePageItemConfigVo temp: studyPageItemlist)
				{
					if(temp.getItemCode().contains("FUN_MINE_PAGE_STUDIED_COURSE"))
					{
						haslearn_text.setText(temp.getItemName());
						ll_history.setVisibility(View.VISIBLE);
					}
					else if(temp.getItemCode().contains("FUN_MINE_PAGE_STUDY_INTEGRAL"))
					{
						integral_text.setText(temp.getItemName());
						ll_integral.setVisibility(View.VISIBLE);
					}

					else if(temp.getItemCode().contains("FUN_MINE_PAGE_STUDY_RANK"))
					{
						rank_text.setText(temp.getItemName());
						ll_rank.setVisibility(View.VISIBLE);
					}

					else if(temp.getItemCode().contains("FUN_MINE_PAGE_STUDY_STATISTICS"))
					{
						statis_text.setText(temp.getItemName());
						ll_statistical.setVisibility(View.VISIBLE);
					}
				}
			}
			else if(tempitem.getItemCode().contains("FUN_MINE_PAGE_PERSONGRP_SWITCH"))
			{
				crowd_tv.setText(tempitem.getItemName());
				rl_crowd.setVisibility(View.VISIBLE);
			}
			else if(tempitem.getItemCode().contains("FUN_MINE_PAGE_MY_COLLECT"))
			{
				collection_tv.setText(tempitem.getItemName());
				rl_collection.setVisibility(View.VISIBLE);
				// Each collection sub-item becomes one tab in list order. A sub-item with an
				// unrecognised code still adds an empty TabConfig and uses up an index; for
				// example, codes COURSE, UNKNOWN, SUBJECT give course tab "0", an empty tab, and
				// topic tab "2".
				List<AppModulePageItemConfigVo> studyPageItemlist = tempitem.getSubPageItemConfigs();
				List<TabConfig> myCollection = new ArrayList<>();
				int currentItem = 0;
				for(AppModulePageItemConfigVo temp: studyPageItemlist)
				{
					TabConfig tab = new TabConfig();
					if(temp.getItemCode().contains("FUN_MINE_PAGE_MY_COLLECT_COURSE"))
					{
						tab.setTitle(temp.getItemName());
						tab.setFragmentClass("com.sylefen.saas_reconfiguration.modules.usercenter.fragment.CourseCollectionFragment");
						tab.setCurrentItem(""+currentItem);
					}
					else if(temp.getItemCode().contains("FUN_MINE_PAGE_MY_COLLECT_MATEIAL"))
					{
						tab.setTitle(temp.getItemName());
						tab.setFragmentClass("com.sylefen.saas_reconfiguration.modules.usercenter.fragment.DataCollectionFragment");
						tab.setCurrentItem(""+currentItem);
					}
					else if(temp.getItemCode().contains("FUN_MINE_PAGE_MY_COLLECT_SUBJECT"))
					{
						tab.setTitle(temp.getItemName());
						tab.setFragmentClass("com.sylefen.saas_reconfiguration.modules.usercenter.fragment.TopicCollectionFragment");
						tab.setCurrentItem(""+currentItem);
					}
					myCollection.add(tab);
					currentItem++;
				}
				// The tab list is saved as JSON under the "MyCollection" preference.
				SPUtils.setValue("MyCollection", JsonUtils.listToJson(myCollection));
			}
			else if(tempitem.getItemCode().contains("FUN_MINE_PAGE_MY_COMMENT"))
			{
				tv_comment.setText(tempitem.getItemName());
				rl_comment.setVisibility(View.VISIBLE);
			}
			else if(tempitem.getItemCode().contains("FUN_MINE_PAGE_MY_FRIEND"))
			{
				friend_tv.setText(tempitem.getItemName());
				rl_myfriend.setVisibility(View.VISIBLE);
			}
			else if(tempitem.getItemCode().contains("FUN_MINE_PAGE_OFFLINE_DOWNLOAD"))
			{
				download_tv.setText(tempitem.getItemName());
				rl_download.setVisibility(View.VISIBLE);
			}
			else if(tempitem.getItemCode().contains("FUN_MINE_PAGE_SYS_INFO"))
			{
				tv_system.setText(tempitem.getItemName());
				rl_system_message.setVisibility(View.VISIBLE);
			}
			else if(tempitem.getItemCode().contains("FUN_MINE_PAGE_MY_INTEGRAL"))
			{
				integral_tv.setText(tempitem.getItemName());
				rl_integral.setVisibility(View.VISIBLE);
			}
			else if(tempitem.getItemCode().contains("FUN_MINE_PAGE_MY_VIRTUAL_COIN"))
			{
				tv_user_gold.setText(tempitem.getItemName());
				rl_user_gold.setVisibility(View.VISIBLE);
			}
			else if(tempitem.getItemCode().contains("FUN_MINE_PAGE_AWARD_HISTORY")){
				tv_raffle_history.setText(tempitem.getItemName());
				rl_raffle_history.setVisibility(View.VISIBLE);
			}

			// A plain if rather than part of the chain, so this code is tested even when an
			// earlier branch matched the same item.
			if(tempitem.getItemCode().contains("FUN_MINE_PAGE_MORE"))
			{
				more_tv.setText(tempitem.getItemName());
				rl_more.setVisibility(View.VISIBLE);
			}

		}
	}
	
	/**
	 * super.onClick runs first for every click; the ids below then pick which screen to open.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_history:
			intent = new Intent(this, HadLearnCourseActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_integral:
			// ll_integral and rl_integral open the same themed web page.
			toWebViewActivity(ApiUrls.DOMAIN + "/wx/member-integral.html");
			break;
		case R.id.ll_rank:
			intent = new Intent(this, RankActivity.class);
			intent.putExtra("title", getString(R.string.userCenter_rank_title));
			startActivity(intent);
			break;
		case R.id.ll_statistical:
			intent = new Intent(this, StudyStatisticalActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_crowd:
			intent = new Intent(this, CrowdActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_collection:
			intent = new Intent(this, MyCollectionActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_comment:
			intent = new Intent(this, MyCommentActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_download:
			intent = new Intent(this, DownloadMainActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_integral:
			toWebViewActivity(ApiUrls.DOMAIN + "/wx/member-integral.html");
			break;
		case R.id.rl_system_message:
			intent = new Intent(this, MessageActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_user_gold:
			intent = new Intent(this, UserAwardActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_raffle_history:
			intent = new Intent(this, RaffleHistoryActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_more:
			intent = new Intent(this, MoreActivity.class);
			// Before a profile loads, this carries the default label rather than a phone number.
			intent.putExtra("mobile", mobile);
			startActivity(intent);
			break;
		case R.id.rl_userinfo:
			intent = new Intent(this, UserInfoActivity.class);
			Bundle bundle = new Bundle();
			// Holds the user last loaded from the cache or a successful fetch. It is null until
			// one of them has succeeded.
			bundle.putSerializable("user", userInfoVo);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Called by EventBus on the main thread; a successful update refetches from the server,
	 * skipping the cache age check, and the result overwrites the cache.
	 */
	public void onEventMainThread(UpdateEvent event) {
        if (event.isSuccess()) {
            queryMyInfo();
        }
    }
	/**
	 * Any "com.sylefen.lib.refresh" broadcast refetches from the server and skips the cache age
	 * check.
	 */
	private void initBroadcast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.sylefen.lib.refresh");
		br = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				queryMyInfo();
			}
		};
		// Registered without a permission, so any sender of this action triggers queryMyInfo.
		registerReceiver(br, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers an activity destroyed before initWidget created the receiver.
		if (br != null) {
			this.unregisterReceiver(br);
		}
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Appends one query parameter describing the theme. With a theme background and a stored
	 * "themebackgroundUrl" it is "?img=" plus that URL. Otherwise the color comes from the org
	 * theme value with its first character dropped ("#3F51B5" gives "3F51B5"), or from the theme
	 * color int, whose first two hex digits (the alpha) are dropped (0xFF3F51B5 gives "3f51b5").
	 */
	private void toWebViewActivity(String url) {
		if (ThemeUtils.checkIsHaveThemeBackground(this)) {
			if(!Utils.isEmpty(SPUtils.getString("themebackgroundUrl", ""))){
				url = url + "?img=" + SPUtils.getString("themebackgroundUrl", "");
			}else{
				String color = Integer.toHexString(ThemeUtils.getThemeColor(_context));
				url = url + "?color=" + color.substring(2,color.length());
			}
		} else {
			if(Config.configVo != null && Config.configVo.getOrgTheme() != null && !Utils.isEmpty(Config.configVo.getOrgTheme().getThemeValue())){
				String color = Config.configVo.getOrgTheme().getThemeValue();
				url = url + "?color=" + color.substring(1,color.length());
			}else{
				String color = Integer.toHexString(ThemeUtils.getThemeColor(_context));
				url = url + "?color=" + color.substring(2,color.length());
			}
		}
		// H5Activity receives the finished address in the "url" extra.
		Intent intent = new Intent(this, H5Activity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}
	
}
