/*
 * Shows the current user's library items as a paged pull-to-refresh list, with three drop-down
 * filters for resource type, classify label and share status. Choosing a filter changes one of the
 * query fields, resets page to 1 and calls getDataList, which sends every query field to
 * HttpUtils.getAllData. The callback hands the result to initMyData, which appends it to dataList
 * and decides whether loading more is allowed. On first load a cached unfiltered first page may be
 * shown instead of fetching, and the classify labels are fetched separately to build the label
 * popup. A successful UploadDataEvent received through EventBus reloads the list from page 1.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.fragment;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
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
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoFragment;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView.IXListViewListener;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.adapter.MyDataAdapter;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UploadDataEvent;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryClassifyVo;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MyDataFragment extends SchoFragment implements OnClickListener {

	private LinearLayout ll_type;			//资源类型;
	private PopupWindow type_popupWindow;    //资源类型popup;
	private LinearLayout ll_label;		//分类标签;
	private PopupWindow label_popupWindow;	//分类标签popup;
	private LinearLayout ll_new;			//资源分享状态;
	private PopupWindow new_popupWindow;     //资源分享状态popup;
	private View divider;	//分隔线
	private TextView tv_Type, tv_Label, tv_New;		//资源类型;分类标签;资源分享状态;
	private ImageView iv_Type, iv_Label, iv_New;	//资源类型;分类标签;资源分享状态;
	/**
	 * rotateAnimation1 flips a filter arrow to -180 degrees when its popup opens, and
	 * rotateAnimation2 turns it back; fillAfter keeps the arrow in its end position between the
	 * two.
	 */
	private RotateAnimation rotateAnimation1, rotateAnimation2;	//旋转动画;
	/**
	 * Backing list shared with the adapter; it is cleared only when a page-1 response succeeds,
	 * and each page is appended to it.
	 */
	private List<UserLibraryVo> dataList = new ArrayList<UserLibraryVo>();
	private MyDataAdapter adapter;
	private XListView ls_Data;
	/**
	 * 1-based page index; onLoadMore increments it before the request and the error and failure
	 * callbacks step it back, so a failed page is requested again next time.
	 */
	private int page = 1;
	private int pageSize = 10;
	/**
	 * Share filter: -1 all, 1 already shared, 0 not shared, as set in onClick.
	 */
	private int isShare = -1;
	/**
	 * Resource type filter: -1 all, 1 to 9 for the types handled in onClick.
	 */
	private int resTypeId = -1;
	private String search = "";
	/**
	 * Filled from the "userid" preference, default "0", in onLazyLoadData and again on each upload
	 * event.
	 */
	private String creator = "";
	private String orderBy = "my";
	/**
	 * Selected classify id; an empty string means no label filter.
	 */
	private String classify = "";
	private List<UserLibraryClassifyVo> libraryClassifyVos =  new ArrayList<UserLibraryClassifyVo>();
	private static final String MY_DATA_CACHE = "my_data_cache";
	/**
	 * Value passed to CacheUtil.DeserializeObject when reading the cached first page; a
	 * pull-to-refresh sets it to 0.
	 */
	private long cacheType = 1000 * 60;

	@Override
	protected int getContentViewRes() {
		return R.layout.frg_my_data;
	}

	@Override
	protected void initView() {
		// Registered here and unregistered in onDestroy, so upload events only arrive while the
		// fragment exists.
		EventBus.getDefault().register(this);
		ll_type = getViewById(R.id.ll_type);
		ll_type.setOnClickListener(this);
		ll_label = getViewById(R.id.ll_tab);
		ll_label.setOnClickListener(this);
		ll_new = getViewById(R.id.ll_new);
		ll_new.setOnClickListener(this);
		divider = getViewById(R.id.divider);
		tv_Type = getViewById(R.id.tv_type);
		tv_Label = getViewById(R.id.tv_label);
		tv_New = getViewById(R.id.tv_new);
		tv_New.setText(getString(R.string.data_share_all));
		iv_Type = getViewById(R.id.iv_type);
		iv_Label = getViewById(R.id.iv_label);
		iv_New = getViewById(R.id.iv_new);
		//旋转动画;
		rotateAnimation1 = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation1.setDuration(250);
		rotateAnimation1.setRepeatCount(0);
		rotateAnimation1.setFillAfter(true);
		rotateAnimation1.setStartOffset(0);
		rotateAnimation2 = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation2.setDuration(250);
		rotateAnimation2.setRepeatCount(0);
		rotateAnimation2.setFillAfter(true);
		rotateAnimation2.setStartOffset(0);
		ls_Data = getViewById(R.id.my_data_ls);
		adapter = new MyDataAdapter(mContext, dataList, this);
		ls_Data.setAdapter(adapter);
		// Pull-down starts again at page 1, and pull-up asks for the next page with the same
		// filters.
		ls_Data.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				cacheType = 0;
				page = 1;
				// Dropping the label popup makes initLabelPopup rebuild it on its next opening
				// from whatever labels getDataLabel has stored by then.
				label_popupWindow = null;
				getDataLabel();
				getDataList();
			}

			@Override
			public void onLoadMore() {
				page++;
				getDataList();
			}
		});
	}

	@Override
	protected void onLazyLoadData() {
		// The creator id must be set before any list request, because it is sent with every
		// getAllData call.
		creator = SPUtils.getString("userid","0");
		getDataLabel();
		// A non-empty cached first page is shown without a network request; otherwise page 1 is
		// fetched.
		List<UserLibraryVo> userDatas = CacheUtil.DeserializeObject(MY_DATA_CACHE,cacheType);
		if(Utils.listIsNullOrEmpty(userDatas)){
			getDataList();
		}else{
			initMyData(userDatas);
		}
	}

	@Override
	public void onClick(View v) {
		// The three header rows open their popups. The radio-button cases come from the type and
		// share popups, which register this fragment as their click listener. Each filter case
		// reloads only when the value actually changes, for example picking video twice fetches
		// once, and the popup is dismissed either way.
		switch (v.getId()) {
		case R.id.ll_type:			//资源类型;
			iv_Type.startAnimation(rotateAnimation1);
			tv_Type.setTextColor(ThemeUtils.getThemeColor(mContext));
			initTypePopup();
			break;
		case R.id.ll_tab: 			//分类标签;
			iv_Label.startAnimation(rotateAnimation1);
			tv_Label.setTextColor(ThemeUtils.getThemeColor(mContext));
			initLabelPopup();
			break;
		case R.id.ll_new:			//资源分享状态;
			iv_New.startAnimation(rotateAnimation1);
			tv_New.setTextColor(ThemeUtils.getThemeColor(mContext));
			initSharePopup();
			break;
		case R.id.rb_type_all:
			if(resTypeId!=-1){
				resTypeId = -1;
				page = 1;
				getDataList();
				tv_Type.setText(getString(R.string.data_type));
			}
			type_popupWindow.dismiss();
			break;
		case R.id.rb_type_video:	//视频;
			if(resTypeId!=1){
				resTypeId = 1;
				page = 1;
				getDataList();
				tv_Type.setText(getString(R.string.data_type_video));
			}
			type_popupWindow.dismiss();
			break;
		case R.id.rb_type_picture:	//图片;
			if(resTypeId!=2){
				resTypeId = 2;
				page = 1;
				getDataList();
				tv_Type.setText(getString(R.string.data_type_picture));
			}
			type_popupWindow.dismiss();
			break;
		case R.id.rb_type_pdf:		//文档;	
			if(resTypeId!=3){
				resTypeId = 3;
				page = 1;
				getDataList();
				tv_Type.setText(getString(R.string.data_type_pdf));
			}
			type_popupWindow.dismiss();
			break;
		case R.id.rb_type_ppt:		//演示;
			if(resTypeId!=4){
				resTypeId = 4;
				page = 1;
				getDataList();
				tv_Type.setText(getString(R.string.data_type_ppt));
			}
			type_popupWindow.dismiss();
			break;
		case R.id.rb_type_word:		//WORD;
			if(resTypeId!=5){
				resTypeId = 5;
				page = 1;
				getDataList();
				tv_Type.setText(getString(R.string.data_type_word));
			}
			type_popupWindow.dismiss();
			break;
		case R.id.rb_type_url:		//超链接;
			if(resTypeId!=6){
				resTypeId = 6;
				page = 1;
				getDataList();
				tv_Type.setText(getString(R.string.data_type_url));
			}
			type_popupWindow.dismiss();
			break;
		case R.id.rb_type_text:		//文本;
			if(resTypeId!=7){
				resTypeId = 7;
				page = 1;
				getDataList();
				tv_Type.setText(getString(R.string.data_type_text));
			}
			type_popupWindow.dismiss();
			break;
		case R.id.rb_type_html5:	//HTML5;
			if(resTypeId!=8){
				resTypeId = 8;
				page = 1;
				getDataList();
				tv_Type.setText(getString(R.string.data_type_html5));
			}
			type_popupWindow.dismiss();
			break;
		case R.id.rb_type_audio:	//音频;
			if(resTypeId!=9){
				resTypeId = 9;
				page = 1;
				getDataList();
				tv_Type.setText(getString(R.string.data_type_audio));
			}
			type_popupWindow.dismiss();
			break;
		case R.id.rb_data_share_all:		//全部共享资源;
			if(isShare!=-1){
				isShare = -1;
				page = 1;
				getDataList();
				tv_New.setText(getString(R.string.data_share_all));
			}
			new_popupWindow.dismiss();
			break;
		case R.id.rb_data_already_share:	//已发资源;
			if(isShare!=1){
				isShare = 1;
				page = 1;
				getDataList();
				tv_New.setText(getString(R.string.data_already_share));
			}
			new_popupWindow.dismiss();
			break;
		case R.id.rb_data_not_share:	//待发资源;
			if(isShare!=0){
				isShare = 0;
				page = 1;
				getDataList();
				tv_New.setText(getString(R.string.data_not_share));
			}
			new_popupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * The popup is built once and reused, so the selected radio button stays checked between
	 * openings.
	 */
	private void initTypePopup() {
		if (type_popupWindow == null) {
			View view_type = LayoutInflater.from(getActivity()).inflate(R.layout.popup_data_type, null);
			// A touch that reaches the root of the popup content, such as the dimmed area, closes
			// it. Returning false leaves the event unconsumed.
			view_type.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (type_popupWindow != null) {
						iv_Type.startAnimation(rotateAnimation2);
						type_popupWindow.dismiss();
						tv_Type.setTextColor(getResources().getColor(R.color.txt_grey_1));
						return false;
					}
					return false;
				}
			});

			view_type.findViewById(R.id.rb_type_all).setOnClickListener(this);
			view_type.findViewById(R.id.rb_type_video).setOnClickListener(this);
			view_type.findViewById(R.id.rb_type_picture).setOnClickListener(this);
			view_type.findViewById(R.id.rb_type_pdf).setOnClickListener(this);
			view_type.findViewById(R.id.rb_type_ppt).setOnClickListener(this);
			view_type.findViewById(R.id.rb_type_word).setOnClickListener(this);
			view_type.findViewById(R.id.rb_type_url).setOnClickListener(this);
			view_type.findViewById(R.id.rb_type_text).setOnClickListener(this);
			view_type.findViewById(R.id.rb_type_html5).setOnClickListener(this);
			view_type.findViewById(R.id.rb_type_audio).setOnClickListener(this);
			type_popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			type_popupWindow.setContentView(view_type);
			type_popupWindow.setFocusable(true);
			type_popupWindow.setOutsideTouchable(true);
			// Dismissal can come from a selection, an outside touch or the touch handler, so the
			// arrow and text colour are restored here for all of them.
			type_popupWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					iv_Type.startAnimation(rotateAnimation2);
					tv_Type.setTextColor(getResources().getColor(R.color.txt_grey_1));
				}
			});
			// The background drawable together with outside-touchable lets touches outside the
			// content dismiss the popup.
			type_popupWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.transparent_black));
		}
		// Anchored under the divider, so the full-size popup covers the list below the filter bar.
		type_popupWindow.showAsDropDown(divider);
	}


	/**
	 * Same lazy build-once pattern as the type popup, with the three share-status options.
	 */
	private void initSharePopup() {
		if (new_popupWindow == null) {
			View view_share = LayoutInflater.from(getActivity()).inflate(R.layout.popup_my_data_share, null);
			view_share.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (new_popupWindow != null) {
						iv_New.startAnimation(rotateAnimation2);
						new_popupWindow.dismiss();
						tv_New.setTextColor(getResources().getColor(R.color.txt_grey_1));
						return false;
					}
					return false;
				}
			});

			view_share.findViewById(R.id.rb_data_share_all).setOnClickListener(this);
			view_share.findViewById(R.id.rb_data_already_share).setOnClickListener(this);
			view_share.findViewById(R.id.rb_data_not_share).setOnClickListener(this);
			new_popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			new_popupWindow.setContentView(view_share);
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
	 * Builds one radio row for "all" and one per entry of libraryClassifyVos, each followed by a
	 * 1-pixel divider. Labels that arrive after the popup is first built appear only after a
	 * pull-to-refresh clears label_popupWindow.
	 */
	private void initLabelPopup(){
		if (label_popupWindow == null) {
			View view_label = LayoutInflater.from(getActivity()).inflate(R.layout.popup_data_label, null);
			view_label.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (label_popupWindow != null) {
						iv_Label.startAnimation(rotateAnimation2);
						label_popupWindow.dismiss();
						tv_Label.setTextColor(getResources().getColor(R.color.txt_grey_1));
						return false;
					}
					return false;
				}
			});
			RadioGroup radioGroup = (RadioGroup) view_label.findViewById(R.id.label_RadioGroup);
			final RadioButton allRadioButton = new RadioButton(mContext);
			allRadioButton.setBackgroundResource(R.color.white);
			allRadioButton.setButtonDrawable(R.color.transparent);
			allRadioButton.setTextColor(getResources().getColor(R.color.rb_text_color));
			allRadioButton.setTextSize(13);
			allRadioButton.setText(getString(R.string.data_all));
			allRadioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.data_icon_select), null);
			allRadioButton.setPadding(Utils.dp2px(mContext, 8), Utils.dp2px(mContext, 15), Utils.dp2px(mContext, 12), Utils.dp2px(mContext, 15));
			allRadioButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Choosing "all" clears the classify filter and reloads only if a label was
					// selected before.
					if(!classify.equals("")){
						classify = "";
						page = 1;
						getDataList();
						tv_Label.setText(getString(R.string.data_tab));
					}
					label_popupWindow.dismiss();
					ll_label.setBackgroundResource(R.color.white);
				}
			});
			radioGroup.addView(allRadioButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			View line1 = new View(mContext);
			line1.setBackgroundResource(R.color.divider);
			radioGroup.addView(line1, ViewGroup.LayoutParams.MATCH_PARENT, 1);
			// check runs after addView, because RadioGroup gives a RadioButton without an id a
			// generated id when it is added, and getId would otherwise not identify it.
			radioGroup.check(allRadioButton.getId());
			// Each listener captures its own classifyVo, so a click sends that label's id as the
			// classify filter.
			for(final UserLibraryClassifyVo classifyVo : libraryClassifyVos){
				RadioButton radioButton = new RadioButton(mContext);
				radioButton.setBackgroundResource(R.color.white);
				radioButton.setButtonDrawable(R.color.transparent);
				radioButton.setTextColor(getResources().getColor(R.color.rb_text_color));
				radioButton.setTextSize(13);
				radioButton.setText(classifyVo.getName());
				radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.data_icon_select), null);
				radioButton.setPadding(Utils.dp2px(mContext, 8), Utils.dp2px(mContext, 15), Utils.dp2px(mContext, 12), Utils.dp2px(mContext, 15));
				radioButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reloads only when a different label is picked; tapping the current label
						// just closes the popup.
						if(!classify.equals(classifyVo.getId())){
							classify = classifyVo.getId();
							page = 1;
							getDataList();
							tv_Label.setText(classifyVo.getName());
						}
						label_popupWindow.dismiss();
						ll_label.setBackgroundResource(R.color.white);
					}
				});
				radioGroup.addView(radioButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				View line2 = new View(mContext);
				line2.setBackgroundResource(R.color.divider);
				radioGroup.addView(line2, ViewGroup.LayoutParams.MATCH_PARENT, 1);
			}
			label_popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			label_popupWindow.setContentView(view_label);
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

	/**
	 * The blocking progress dialog appears only for page 1. Later pages rely on the list's
	 * load-more footer, which onLoad stops.
	 */
	private void getDataList() {
		if(page == 1){
			ToastUtils.showProgressDialog(mContext, getString(R.string.loading_tips));
		}
		getDataLists();
	}

	private void getDataLists() {
		CommonCallback callBack = new CommonCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				super.onSuccess(jsonArray);
				// Page 1 replaces the list and later pages append. The clear happens only on
				// success, so a failed refresh keeps the old items.
				if(page == 1){
					dataList.clear();
				}
				List<UserLibraryVo> userDatas = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<UserLibraryVo>>(){}.getType());
				// Only the unfiltered first page is cached, so the cache read in onLazyLoadData
				// never shows a filtered result as the default view.
				if(page == 1 && isShare == -1 && resTypeId == -1 && classify.equals("")){
					CacheUtil.SerializeObject(userDatas,MY_DATA_CACHE);
				}
				initMyData(userDatas);
			}

			@Override
			public void onError(int errorNo, String strMsg) {
				super.onError(errorNo, strMsg);
				// Rolls back the increment made by onLoadMore, for example from page 3 back to 2;
				// page 1 is never decremented.
				if(page > 1){
					page--;
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				if(page > 1){
					page--;
				}
			}

			@Override
			public void onFinish() {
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
		HttpUtils.getAllData(page, pageSize, isShare, resTypeId, search, creator, orderBy, classify, callBack);
	}

	/**
	 * Fills libraryClassifyVos for the label popup. An empty or null response keeps the previously
	 * loaded labels.
	 */
	private void getDataLabel(){
		HttpUtils.getDataLabel(new CommonCallback(){
			@Override
			public void onSuccess(JSONArray jsonArray) {
				super.onSuccess(jsonArray);
				if(jsonArray!=null && jsonArray.length()>0){
					libraryClassifyVos = JsonUtils.json2List(jsonArray.toString(), UserLibraryClassifyVo[].class);
				}
			}

			@Override
			public void onError(int errorNo, String strMsg) {
				super.onError(errorNo, strMsg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

		});
	}


	/**
	 * Sets whether loading more is allowed from the page size. With pageSize 10, 7 items means the
	 * last page, so pull-up is disabled; exactly 10 enables it; an empty result disables it. A
	 * result larger than pageSize leaves the setting unchanged.
	 */
	private void initMyData(List<UserLibraryVo> userDatas) {
		if(!Utils.listIsNullOrEmpty(userDatas)){
			int size = userDatas.size();
			if (size < pageSize) {
				ls_Data.setPullLoadEnable(false);
			} else if (size == pageSize) {
				ls_Data.setPullLoadEnable(true);
			}
		}else{
			ls_Data.setPullLoadEnable(false);
		}
		dataList.addAll(userDatas);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Reloads page 1 with the current filters and no progress dialog; onSuccess clears the list
	 * because page is 1.
	 */
	public void refreshData() {
		page = 1;
		getDataLists();
	}

	/**
	 * Both calls are made because one callback ends either a pull-down refresh or a pull-up load,
	 * and this code does not track which one started.
	 */
	private void onLoad() {
		ls_Data.stopRefresh();
		ls_Data.stopLoadMore();
	}

	/**
	 * With EventBus, an onEventMainThread method is called on the UI thread, so list and adapter
	 * updates here run on the UI thread. Only successful uploads trigger a reload.
	 */
	public void onEventMainThread(UploadDataEvent event) {
		if(event.isSucceed()){
			creator = SPUtils.getString("userid","0");
			refreshData();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
