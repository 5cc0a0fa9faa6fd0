/*
 * Form element that shows a location field and fills it with an address from the location SDK. The
 * constructor inflates the layout and binds the views from the element data. When location is
 * allowed, it also configures a single-shot LocationClient. That client starts at once if GPS is
 * on; otherwise a dialog is shown first, and both of its buttons end in getPosition. Results
 * arrive in onReceiveLocation, which passes either the address or a failure string to
 * updateLocationText. That method asks before replacing differing text when the element has a
 * default value. updateData copies the trimmed field text back into the element data, and stopLBS
 * stops the client.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.element_viewholder;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.GpsUtils;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.SchoDialog;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.FormElementsBean;

public class LocationViewHolder extends ElementViewHolder implements OnClickListener, BDLocationListener
{
	private LinearLayout root;
	
	private ImageView requireFlag;
	private TextView label;
	private TextView location;
	private LinearLayout btnLocate;
	
	/**
	 * Stays null unless the constructor ran with canLocate true; getPosition and stopLBS both
	 * check for null before touching it.
	 */
	public LocationClient mLocationClient = null; // 声明LocationClient类
	
	/**
	 * canLocate decides whether a LocationClient is created at all; without it the locate button
	 * still reacts to taps, but getPosition then does nothing.
	 */
	public LocationViewHolder(Context context, ViewGroup parent, String target_id, FormElementsBean data,
			boolean canLocate)
	{
		super(context, target_id, data);
		
		root = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.element_location_viewholder, parent, false);
		
		label = (TextView)root.findViewById(R.id.label);
		location = (TextView)root.findViewById(R.id.single_text_input);
		requireFlag = (ImageView)root.findViewById(R.id.flag_require);
		btnLocate = (LinearLayout)root.findViewById(R.id.btn_locate);
		
		// initView runs before the location setup, so the label, default text, required marker and
		// button look are applied whether or not location is enabled.
		initView();
		
		if (canLocate)
		{
			initLBS();
			
			if (GpsUtils.IsGPSOpen(mContext))
			{
				// With GPS already on, the client is started directly and no dialog is shown.
				mLocationClient.start();
			}
			else
			{
				// With GPS off, the user is offered the GPS settings; both the OK and the cancel
				// path close the dialog and still request a position, so a fix is attempted either
				// way.
				final SchoDialog sd = new SchoDialog(mContext, mContext.getString(R.string.zd_dialog_gps_tip_title),
						mContext.getString(R.string.zd_dialog_gps_tip_msg),
						mContext.getString(R.string.zd_dialog_gps_tip_yes),
						mContext.getString(R.string.zd_dialog_gps_tip_no));
				sd.setOkListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						sd.dismiss();
						GpsUtils.OpenGPSSetting(mContext);
						getPosition();
					}
				});
				sd.setCancelListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						sd.dismiss();
						getPosition();
					}
				});
				sd.show();
			}
		}
	}
	
	@Override
	public LinearLayout getRoot()
	{
		return root;
	}
	
	/**
	 * Returns false only when showMessage is true and the trimmed location text is empty; with
	 * showMessage false the result is always true.
	 */
	@Override
	public boolean checkFinish(boolean showMessage)
	{
		boolean result = true;
		
		if (showMessage)
		{
			if (TextUtils.isEmpty(location.getText().toString().trim()))
			{
				result = false;
			}
		}
		else
		{
			if (showMessage)
			{
				result = false;
			}
		}
		
		return result;
	}
	
	public TextView getLabel()
	{
		return label;
	}
	
	public TextView getLocation()
	{
		return location;
	}
	
	public void initView()
	{
		label.setText(data.getLabel());
		
		if (!TextUtils.isEmpty(data.getDefaultValue()))
		{
			location.setText(data.getDefaultValue());
		}
		
		// The required marker is shown only when required is exactly the string "1"; null or any
		// other value hides it.
		requireFlag.setVisibility("1".equals(data.getRequired()) ? View.VISIBLE : View.GONE);
		
		btnLocate.setOnClickListener(this);
		
		int statePressed = android.R.attr.state_pressed;
		int stateEnable = android.R.attr.state_enabled;
		
		// A StateListDrawable uses the first state set that matches, so the pressed-and-enabled
		// icon must be added before the empty set, which matches every state.
		StateListDrawable img = new StateListDrawable();
		img.addState(new int[] { statePressed, stateEnable }, mContext.getResources().getDrawable(R.drawable.work_icon_locationed));
		img.addState(new int[] {}, mContext.getResources().getDrawable(R.drawable.work_icon_location));
		
		btnLocate.findViewById(R.id.img).setBackgroundDrawable(img);
		
		// The negated attribute means not pressed, and rows pair with colors by index, so the text
		// is blue while pressed and gray otherwise.
		int[][] state = { { statePressed }, { -statePressed } };
		int blue = mContext.getResources().getColor(R.color.txt_blue_1);
		int gray = mContext.getResources().getColor(R.color.txt_grey_2);
		int[] color = { blue, gray };
		ColorStateList colorStateList = new ColorStateList(state, color);
		((TextView)btnLocate.findViewById(R.id.text)).setTextColor(colorStateList);
	}
	
	/**
	 * Creates the client on the application context, registers this holder as its listener and
	 * applies the options; it does not start the client, which happens in the constructor or in
	 * getPosition.
	 */
	public void initLBS()
	{
		mLocationClient = new LocationClient(mContext.getApplicationContext()); // 声明LocationClient类
		
		mLocationClient.registerLocationListener(this); // 注册监听函数
		
		LocationClientOption option = new LocationClientOption();
		
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式：高精度
		
		option.setCoorType("bd09ll");// 设置返回经纬度坐标类型：百度经纬度坐标
		
		option.setScanSpan(0);// 设置发起定位请求的间隔，0代表单次定位
		
		option.setIsNeedAddress(true);// 设置是否需要地址信息
		
		option.setOpenGps(true);// 设置是否使用gps
		
		option.setLocationNotify(false);// 设置是否当GPS有效时按照1S/1次频率输出GPS结果
		
		option.setIsNeedLocationDescribe(true);// 设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
		
		option.setIsNeedLocationPoiList(false);// 设置是否需要POI结果，可以在BDLocation.getPoiList里得到
		
		option.setIgnoreKillProcess(true);// 设置是否在stop的时候杀死定位SDK的进程
		
		option.SetIgnoreCacheException(true);// 设置是否收集CRASH信息
		
		option.setEnableSimulateGps(false);// 设置是否需要过滤GPS仿真结果
		
		mLocationClient.setLocOption(option);// 注册定位请求
	}
	
	public void setLocationText(String text)
	{
		location.setText(text);
	}
	
	/**
	 * With null data nothing happens. Otherwise the text is set directly unless the element has a
	 * non-empty default value and the new text differs from what is shown, in which case the user
	 * confirms first. Example: default "A", field shows "A", new text "B" opens the dialog, and
	 * cancel keeps "A". Failure strings take the same path, so a failed fix on a prefilled field
	 * also asks before replacing.
	 */
	public void updateLocationText(final String text)
	{
		if (data != null)
		{
			if (!TextUtils.isEmpty(data.getDefaultValue()))
			{
				if (!location.getText().toString().equals(text))
				{
					final SchoDialog sd = new SchoDialog(mContext, mContext.getString(R.string.form_xundian_relocate),
							mContext.getString(R.string.form_xundian_location_changed),
							mContext.getString(R.string.confirm),
							mContext.getString(R.string.cancle));
					sd.setOkListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							sd.dismiss();
							setLocationText(text);
						}
					});
					sd.setCancelListener(new OnClickListener()
					{
						
						@Override
						public void onClick(View v)
						{
							sd.dismiss();
						}
					});
					sd.show();
				}
				else
				{
					setLocationText(text);
				}
			}
			else
			{
				setLocationText(text);
			}
		}
	}
	
	/**
	 * Besides the base editable state, disabling both blocks clicks on the locate button and hides
	 * it, while enabling restores both.
	 */
	@Override
	public void setEditable(boolean editable)
	{
		super.setEditable(editable);
		
		btnLocate.setEnabled(editable);
		
		if (editable)
		{
			btnLocate.setVisibility(View.VISIBLE);
		}
		else
		{
			btnLocate.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Stores the trimmed field text as the element's default value, then notifies the first
	 * listener; callers must pass at least one argument because listener[0] is read directly.
	 */
	@Override
	public void updateData(UpDateDataListener... listener)
	{
		data.setDefaultValue(location.getText().toString().trim());
		
		if (listener[0] != null)
		{
			listener[0].onUploadFinish();
		}
	}
	
	/**
	 * Only the locate button is handled, and only while editable; the loop over drawable states
	 * only writes log lines before the toast and the position request.
	 */
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_locate:
			{
				if (editable)
				{
					int[] states = ((ImageView)btnLocate.findViewById(R.id.img)).getDrawableState();
					for (int s : states)
					{
						switch (s)
						{
							case android.R.attr.state_focused:
								Log.d("states", "focused");
								break;
							case android.R.attr.state_enabled:
								Log.d("states", "enabled");
								break;
							case android.R.attr.state_pressed:
								Log.d("states", "pressed");
								break;
						}
						
					}
					Log.d("states", "end");
					ToastUtils.showToast(mContext, "定位中");
					
					getPosition();
				}
			}
		}
	}
	
	/**
	 * Does nothing when location was never enabled or the client is not running.
	 */
	public void stopLBS()
	{
		if (mLocationClient != null && mLocationClient.isStarted())
		{
			mLocationClient.stop();
		}
	}
	
	/**
	 * Only request code 888 triggers another position request; the result code and the intent are
	 * not read.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 888)
		{
			getPosition();
		}
	}
	
	/**
	 * A running client gets a fresh request, and a stopped one is started instead; without a
	 * client (canLocate false) the call does nothing.
	 */
	public void getPosition()
	{
		if (mLocationClient != null)
		{
			if (mLocationClient.isStarted())
			{
				mLocationClient.requestLocation();
			}
			else
			{
				mLocationClient.start();
			}
		}
	}
	
	/**
	 * The parameter shadows the location TextView field, so inside this method location is the SDK
	 * result. Network, offline and GPS results close the progress dialog and pass the address
	 * string. The server, network and criteria errors pass the localized failure text and leave
	 * the dialog open. Any other type leaves the field untouched.
	 */
	@Override
	public void onReceiveLocation(BDLocation location)
	{
		StringBuilder sb = new StringBuilder();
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
		
		switch (location.getLocType())
		{
			case BDLocation.TypeNetWorkLocation:
			{
				sb.append("\naddr : ").append(location.getAddrStr());
				sb.append("\noperationers : ").append(location.getOperators());
				sb.append("\ndescribe : ").append("网络定位成功");
				ToastUtils.dismissProgressDialog();
				updateLocationText(location.getAddrStr());
				break;
			}
			case BDLocation.TypeOffLineLocation:
			{
				sb.append("\ndescribe : ").append("离线定位成功，离线定位结果也是有效的");
				ToastUtils.dismissProgressDialog();
				updateLocationText(location.getAddrStr());
				break;
			}
			case BDLocation.TypeGpsLocation:
			{
				sb.append("\nspeed : ").append(location.getSpeed());
				sb.append("\nsatellite : ").append(location.getSatelliteNumber());
				sb.append("\nheight : ").append(location.getAltitude());
				sb.append("\ndirection : ").append(location.getDirection());
				sb.append("\naddr : ").append(location.getAddrStr());
				sb.append("\ndescribe : ").append("gps定位成功");
				ToastUtils.dismissProgressDialog();
				updateLocationText(location.getAddrStr());
				break;
			}
			case BDLocation.TypeServerError:
			{
				sb.append("\ndescribe : ").append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
				updateLocationText(mContext.getString(R.string.form_xundian_locate_fail));
				break;
			}
			case BDLocation.TypeNetWorkException:
			{
				sb.append("\ndescribe : ").append("网络不同导致定位失败，请检查网络是否通畅");
				updateLocationText(mContext.getString(R.string.form_xundian_locate_fail));
				break;
			}
			case BDLocation.TypeCriteriaException:
			{
				sb.append("\ndescribe : ").append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
				updateLocationText(mContext.getString(R.string.form_xundian_locate_fail));
				break;
			}
		}
		sb.append("\nlocationdescribe : ").append(location.getLocationDescribe());// 位置语义化信息
	}
}
