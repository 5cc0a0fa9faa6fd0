/*
 * Shows a bottom list menu in a full-screen PopupWindow. A background layer fills the screen, and
 * a content panel holds a ListView fed by MenuAdapter from a list of strings plus a cancel button.
 * showAtLocation starts fade-in and slide-in animations, then shows the window. dismiss plays the
 * reverse animations and removes the window only when the content slide-out ends. Callers attach
 * the item and cancel listeners; the cancel button does nothing until setOnCancel is called.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;

import java.util.List;

/**
 * 底栏列表菜单 选项列表是一个List<String>
 * 
 * **/
public class SimpleListMenu extends PopupWindow {
	
	MenuAdapter adapter;

	Activity mContext;

	LinearLayout bg;

	LinearLayout content;

	TextView btnCancel;

	ListView listview;

	public SimpleListMenu(Activity context, List<String> list) {
		this.mContext = context;
		View view = LayoutInflater.from(mContext).inflate(R.layout.simple_list_menu, null);
		bg = (LinearLayout) view.findViewById(R.id.bg);
		content = (LinearLayout) view.findViewById(R.id.content);
		btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
		listview = (ListView) view.findViewById(R.id.menu_item);

		adapter = new MenuAdapter(mContext, list);
		listview.setAdapter(adapter);

		this.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		// Full-screen size lets the bg layer cover everything, so a tap on it acts as the outside
		// tap that closes the menu.
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		ColorDrawable cd = new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent));
		this.setBackgroundDrawable(cd);
		this.setOutsideTouchable(true);
		bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * No default handler exists, so the cancel button is inert unless a listener is passed here.
	 */
	public void setOnCancel(View.OnClickListener listener) {
		btnCancel.setOnClickListener(listener);
	}

	public void setItemListener(AdapterView.OnItemClickListener listener) {
		listview.setOnItemClickListener(listener);	
	}
	
	/**
	 * Exposes the plain PopupWindow dismiss so the animation callback can close the window without
	 * re-entering the animated override.
	 */
	public void superDismiss(){
		super.dismiss();
	}

	/**
	 * The window stays on screen until anim1 ends. Calling this again during the animation
	 * restarts both animations.
	 */
	public void dismiss() {
		Animation anim1 = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_out_2);
		anim1.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {		
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// The window is removed only after the slide-out has fully played.
				superDismiss();
			}
		});
		
		Animation anim2 = AnimationUtils.loadAnimation(mContext, R.anim.popup_fade_out);
		bg.startAnimation(anim2);
		content.startAnimation(anim1);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		Animation anim1 = AnimationUtils.loadAnimation(mContext, R.anim.popup_fade_ins);
		Animation anim2 = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2);
		bg.startAnimation(anim1);
		content.startAnimation(anim2);
		// Both animations are set on the views first, then the window is shown.
		super.showAtLocation(parent, gravity, x, y);
	}

	public void setBtnCancelColor(int color){
		btnCancel.setTextColor(color);
	}
	
	/**
	 * The array is passed unchanged to MenuAdapter.setColor.
	 */
	public void setMenuListColor(int[] color){
		adapter.setColor(color);
	}
}
