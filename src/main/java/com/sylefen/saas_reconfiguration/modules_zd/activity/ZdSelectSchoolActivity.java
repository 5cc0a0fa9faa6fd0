/*
 * Lets the user pick a school for login, either from the province found by Baidu location or from
 * a province chosen by hand, and sends the choice back to the calling screen. initData starts
 * positioning, asking first to open GPS when it is off. MyLocationListener stores the province in
 * locations and, while isNeedGps is true, loads that province's schools through getSchoolList.
 * Picking a province in the popup sets isNeedGps to false, so later fixes no longer reload the
 * list. A tapped school, or a result from the search screen, is returned with a result code that
 * depends on logintype.
 */
package com.sylefen.saas_reconfiguration.modules_zd.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.GpsUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader.HeaderListener;
import com.sylefen.saas_reconfiguration.modules.base.view.SchoDialog;
import com.sylefen.saas_reconfiguration.modules_zd.adapter.ProvinceAdapter;
import com.sylefen.saas_reconfiguration.modules_zd.adapter.SchoolAdapter;
import com.sylefen.saas_reconfiguration.modules_zd.bean.SchoolBeanVo;
import com.sylefen.saas_reconfiguration.modules_zd.utils.ProvinceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.SystemTool;

/**
 * Screen fields are injected by the kjframe BindView annotations; tv_province also has click
 * handling enabled.
 */
public class ZdSelectSchoolActivity extends SchoActivity {
	@BindView(id = R.id.tv_province,click = true)
	private TextView tv_province; 
	@BindView(id = R.id.lv_school)
	private ListView lv_school; //学校列表   
	@BindView(id = R.id.rl_school_list)
	private RelativeLayout rl_school_list;
	@BindView(id = R.id.bt_chang)
	private Button bt_chang; //切换学校
	@BindView(id = R.id.ll_noschool)
	private LinearLayout ll_noschool; //没有学校的线性布局
	@BindView(id = R.id.bt_tryout)
	private Button bt_tryout; //我要试用
	@BindView(id = R.id.zd_normalhead)
	private NormalHeader normalhead;
	@BindView(id = R.id.et_schoolname)
	private EditText et_schoolname;
	
	private String logintype;
	
	private PopupWindow popupWindow;
	private ListView lv_province; //省份列表
	private LinearLayout ll_bg_ll; 
	private SchoolAdapter schooladapter;           //学校列表的适配器
	
	/**
	 * Province name from the last usable location fix; showschoollist takes its first two
	 * characters.
	 */
	private String locations = null;    //省份名
	
	private boolean GpsIsOpen = false;
	
	public LocationClient mLocationClient = null;  
	public BDLocationListener myListener = new MyLocationListener();  //获取位置信息的值
	
	private List<SchoolBeanVo> schoolbeanlist = new ArrayList<SchoolBeanVo>(); //省份学校列表集合
	
	/**
	 * True until the user picks a province from the popup; the location listener only updates the
	 * list while it is true.
	 */
	private boolean isNeedGps = true;
	
	/**
	 * Result codes sent back to the caller: account login and code login.
	 */
	private  int ZD_ACCOUNT_RESULTCODE = 0x23b5;
	private  int ZD_CODELOGIN_RESULTCODE =0x23b6;
	/**
	 * Result codes expected from the search screen; onActivityResult maps them to the two codes
	 * above.
	 */
	private  int ZD_seACCOUNT_RESULTCODE = 0x2392 ;
	private  int ZD_seCODELOGIN_RESULTCODE =0x2393;
	
	@Override
	public void setRootView() {
		setContentView(R.layout.act_zd_selectschool);
	}
	private int counts=0;
	
	@Override  
	public void initData() {
		// The caller must supply "logintype"; the school click handler calls equals on it, and
		// values other than "accountlogin" or "codelogin" make a tap do nothing.
		logintype = getIntent().getStringExtra("logintype");
		super.initData();
		//初始化学校列表适配器
		schooladapter = new SchoolAdapter(this, schoolbeanlist);
		lv_school.setAdapter(schooladapter);
		GpsIsOpen = GpsUtils.IsGPSOpen(_context);
		if(isNeedGps){
			if(GpsIsOpen){
				//如果GPS处于开启状态,提示定位位置
				ToastUtils.showProgressDialog(_context,getString(R.string.zd_fixing_position));
				// GPS is on, so positioning starts at once behind a progress dialog that
				// getSchoolList or the failure branch of the listener dismisses.
				getPosition();
			}else{
				//如果GPS处于关闭状态，提示用户开启GPS,不开启直接显示网络定位的位置
				final SchoDialog sd = new SchoDialog(_context, getString(R.string.zd_dialog_gps_tip_title),getString(R.string.zd_dialog_gps_tip_msg),
						getString(R.string.work_open_tip),  getString(R.string.zd_dialog_gps_tip_no));
				sd.setOkListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						sd.dismiss();
						//开启GPS
				        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);  
				        // Positioning starts right after the settings screen opens, without
				        // waiting for the user; request code 0 is not acted on by
				        // onActivityResult, which only checks the two search result codes.
				        startActivityForResult(intent,0);  
				        getPosition();
					}
				});
				sd.setCancelListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						sd.dismiss();
						ToastUtils.showProgressDialog(_context, getString(R.string.zd_net_positioning));
						// The user declined GPS, so positioning still runs and relies on a network
						// fix.
						getPosition();
					}
				});
				sd.show();
			}
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		et_schoolname.setOnClickListener(this);
		bt_chang.setOnClickListener(this);
		bt_tryout.setOnClickListener(this);
		normalhead.initView(R.drawable.form_back, getString(R.string.login_checkCompany_school), null, new HeaderListener() {
			
			@Override
			public void onRightClick(View v) {
			}
			@Override
			public void onLeftClick(View v) {
				finish();
			}
		});
		lv_school.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			    // Name and id come from schoolbeanlist at the tapped position, which matches the
			    // adapter because both are updated together.
			    String selectschoolname =schoolbeanlist.get(position).getOrgName();
			    String orgid = schoolbeanlist.get(position).getOrgId();
				if (logintype.equals("accountlogin")) {
					Intent accountlogin_intent = new Intent(_act, ZdLoginActivity.class);
					accountlogin_intent.putExtra("selectschoolname", selectschoolname);
					accountlogin_intent.putExtra("orgid", orgid);
					// Both login types put the name and orgid on the result intent and finish,
					// returning the choice to the caller with its own result code.
					_act.setResult(ZD_ACCOUNT_RESULTCODE, accountlogin_intent);
					_act.finish();
					
				} else if (logintype.equals("codelogin")) {
					Intent codelogin_intent = new Intent(_act, ZdLoginActivity.class);
					codelogin_intent.putExtra("selectschoolname", selectschoolname);
					_act.setResult(ZD_CODELOGIN_RESULTCODE, codelogin_intent);
					codelogin_intent.putExtra("orgid", orgid);
					_act.finish();

				}
			}
		});

	}
	
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_tryout://我要试用
			if (!SystemTool.checkNet(_context)) {
				ViewInject.toast(getString(R.string.netWork_error));
			} else {
				Intent intent = new Intent(_act, ZdExperienceActivity.class);
				// NEW_TASK with CLEAR_TASK removes the current task's screens, so the trial screen
				// becomes the root and back does not return here.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
			break;
		case R.id.et_schoolname:
			Intent searchintent = new Intent(this, ZdSearchSchoolActivity.class);
			searchintent.putExtra("logintype", logintype);
			// logintype is passed so the search screen can answer with the matching result code;
			// the request code is the same for both login types and onActivityResult ignores it.
			startActivityForResult(searchintent,ZD_seACCOUNT_RESULTCODE);
			break;
		case R.id.bt_chang:
			showPopupWindow(v.getRootView());
			break;
		}
	}
	/**
	 *  点击切换之后在弹出窗口上显示省份列表
	 */
	public void showPopupWindow(View parnet){
		// The popup and its province list are built on the first tap only and reused afterwards.
		if(popupWindow == null){
			// Filling the window lets the ll_bg background catch taps outside the list, which
			// dismiss the popup.
			popupWindow = new  PopupWindow(initPopWindows(),WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
			popupWindow.setAnimationStyle(R.style.popupAnimation);
			popupWindow.setFocusable(true);
			//注意要加下面的这行代码，back事件才起效
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
		popupWindow.showAtLocation(parnet, Gravity.CENTER, 0, 0);
	}
	/**
	 * 初始化PopupWindows
	 * @return
	 */
	public View initPopWindows(){
		View view = View.inflate(this, R.layout.zd_select_school_popupwindows, null);
		lv_province = (ListView) view.findViewById(R.id.lv_province);
		ll_bg_ll = (LinearLayout) view.findViewById(R.id.ll_bg);
		ll_bg_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});
		// The province list is the fixed ProvinceUtils.provinces array, so the tapped position
		// indexes it directly.
		ProvinceAdapter provinceAdapter = new ProvinceAdapter(_context,ProvinceUtils.provinces);
		lv_province.setAdapter(provinceAdapter);
		lv_province.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Without a network nothing changes: isNeedGps stays true and the popup stays
				// open.
				if(SystemTool.checkNet(_context)){
					// isNeedGps is also read by the location listener, so later fixes no longer
					// replace the chosen province.
					isNeedGps = false;
					ToastUtils.showProgressDialog(_context, getString(R.string.zd_get_school_list));
					//获取省份名称
					String province = ProvinceUtils.provinces[position];
					// Only the first two characters are sent as the query, so a name of four
					// characters yields its first two; each name must have at least two.
					getSchoolList(province.substring(0, 2));
					tv_province.setText(province);
					popupWindow.dismiss();
				}else{
					ViewInject.toast(getString(R.string.netWork_error));
				}
			}
		});
		return view;
	}
	/**
	 * 配置定位参数
	 */  
	private void initLocation(){
	    LocationClientOption option = new LocationClientOption();
	    option.setLocationMode(LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
	    option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
	    // A span of 1000 ms makes the client report a fix every second until onDestroy stops it,
	    // so the listener runs repeatedly.
	    int span=1000;
	    option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
	    option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
	    option.setOpenGps(true);//可选，默认false,设置是否使用gps
	    option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
	    option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
	    option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认杀死
	    option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
	    option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤gps仿真结果，默认需要
	    mLocationClient.setLocOption(option);
	  }
	/**
	 * 获取当前所在城市
	 */
	private void getPosition() {
		// A new client is built on each call and kept in mLocationClient, which onDestroy stops.
		mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
	    mLocationClient.registerLocationListener( myListener );    //注册监听函数
	    initLocation();
	    mLocationClient.start();
	  }
	/**
	 *  展示学校列表
	 */
	protected void showschoollist() {
		lv_school.setVisibility(View.VISIBLE);
		ll_noschool.setVisibility(View.GONE);
		lv_school.setBackgroundResource(R.color.zd_login_white);
		tv_province.setText(locations.substring(0, 2));
		// While isNeedGps stays true, each usable fix calls this again, sending a new request
		// every second.
		getSchoolList(locations.substring(0, 2));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The client exists only if positioning was started, so it may still be null here.
		if(mLocationClient != null){
			mLocationClient.stop();
		}
	}
	
	
	private void getSchoolList(String province) {
		// The callback runs after the request ends; the progress dialog opened by the caller is
		// dismissed on success, failure and finish.
		HttpUtils.getProvinceSchoolList(province, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				counts=10;
				ToastUtils.dismissProgressDialog();
				JSONObject json = JsonUtils.getObject(t);
				// The "list" field of the response is parsed into a fresh list that replaces
				// schoolbeanlist, so the click handler reads the new data.
				schoolbeanlist = JsonUtils.json2List(json.optString("list"), new TypeToken<List<SchoolBeanVo>>() {}.getType());
				if (!Utils.listIsNullOrEmpty(schoolbeanlist)) {
					lv_school.setBackgroundResource(R.color.zd_login_white);
					lv_school.setVisibility(View.VISIBLE);
					ll_noschool.setVisibility(View.GONE);
					schooladapter.setSchoollist(schoolbeanlist);
					schooladapter.notifyDataSetChanged();

				} else {
					// An empty or missing list is replaced by a new empty list, keeping the
					// adapter and click handler off null, and a toast says no school was found.
					schoolbeanlist = new ArrayList<SchoolBeanVo>();
					schooladapter.setSchoollist(schoolbeanlist);
					schooladapter.notifyDataSetChanged();
					lv_school.setBackgroundResource(R.color.zd_login_white);
					lv_school.setVisibility(View.VISIBLE);
					ll_noschool.setVisibility(View.GONE);
					ViewInject.toast(getString(R.string.zd_no_this_school));
				}

			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				ToastUtils.dismissProgressDialog();
				// On failure the list stays visible with its previous contents and only a toast
				// reports the error.
				lv_school.setBackgroundResource(R.color.zd_login_white);
				lv_school.setVisibility(View.VISIBLE);
				ll_noschool.setVisibility(View.GONE);
				ViewInject.toast(getString(R.string.zd_get_school_fail));
			}
			@Override
			public void onFinish() {
				super.onFinish();
				ToastUtils.dismissProgressDialog();
			} 

		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The search screen's choice is passed on unchanged under this screen's matching result
		// code, and this screen closes so the caller gets it directly.
		if(resultCode==ZD_seACCOUNT_RESULTCODE){
			setResult(ZD_ACCOUNT_RESULTCODE, data);
			finish();
		}
		if(resultCode==ZD_seCODELOGIN_RESULTCODE){
			setResult(ZD_CODELOGIN_RESULTCODE, data);
			finish();
		}
	}
	public class MyLocationListener implements BDLocationListener {  
        
	    @Override  
	    public void onReceiveLocation(BDLocation location) {  
	        //Receive Location   
	        StringBuffer sb = new StringBuffer(256);    
	        sb.append("time : ");    
	        sb.append(location.getTime());    
	        sb.append("\nerror code : ");    
	        sb.append(location.getLocType());    
	        sb.append("\nlatitude : ");    
	        sb.append(location.getLatitude());    
	        sb.append("\nlontitude : ");    
	        sb.append(location.getLongitude());    
	        sb.append("\nradius : ");    
	        sb.append(location.getRadius());    
	        // Only GPS and network fix types update locations; any other type asks for a new fix
	        // and keeps the previous value.
	        if (location.getLocType() == BDLocation.TypeGpsLocation){    
	        	locations = location.getProvince();
	        	Log.i("wh", "GPS");
	        }else if (location.getLocType() == BDLocation.TypeNetWorkLocation){    
	        	locations = location.getProvince();
	        	Log.i("wh", "WWW");
	        }else {
	        	mLocationClient.requestLocation();  //重新请求定位
			}
	        // Once a province has been picked by hand, fixes still update locations but no longer
	        // touch the list.
	        if(!isNeedGps){
	        	return;
	        }
	        // A non-empty province loads its schools; otherwise the no-school layout and a
	        // position-failed label are shown and the progress dialog is closed.
	        if(!Utils.isEmpty(locations)){
	        	showschoollist();
	        }else{
	        	ViewInject.toast(getString(R.string.zd_fix_position_fail));
	        	//显示没有学校
	        	lv_school.setVisibility(View.GONE);
	        	ll_noschool.setVisibility(View.VISIBLE);
	    		tv_province.setText(getString(R.string.zd_position_fail));
				ToastUtils.dismissProgressDialog();
	        }
	    }  
	} 
}
