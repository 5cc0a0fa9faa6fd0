/*
 * An edit text that can carry a fixed leading string. setHead records the string and attaches a
 * watcher. Once an edit leaves the text shorter than the head or not starting with it, the watcher
 * detaches itself, drops the head and rewrites the text. clearHead does the same detaching by
 * hand, and getHeadLength and isHaveHead report the current state.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class HeadStaticEditText extends EditText {

	private String headStr;// 固定的头部字符串
	private myTextWatcher tw;
	private boolean isHanveHead = false;// 标记是否已设置静态头
	
	public HeadStaticEditText(Context context) {
		super(context);
	}

	public HeadStaticEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeadStaticEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 设置头部字符串
	 * @param headStr 设置输入框头部的静态字符串
	 */
	public void setHead(String headStr){
		// An empty string leaves any current head in place.
		if(!"".equals(headStr)){
			this.headStr = headStr;
			tw = new myTextWatcher();
			addTextChangedListener(tw);
			isHanveHead = true;
		}
	}
	
	/**
	 * 清除头部字符串 
	 */
	public void clearHead(){
		headStr = "";
		removeTextChangedListener(tw);
		isHanveHead = false;
	}
	
	/**
	 * 获取头部静态子串的长度
	 * @return
	 */
	public int getHeadLength(){
		return headStr!=null?headStr.length():0;
	}
	
	/**
	 * 是否设置有静态头部字串
	 * @return
	 */
	public boolean isHaveHead(){
		return isHanveHead;
	}
	
	/**
	 * Checks every text change while a head is set.
	 */
	class myTextWatcher implements TextWatcher{
		
		private String orgStr;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// 输入内容不再以头部字符串开头时，移除头部
			if(headStr.length()>0&&(s.toString().length()<headStr.length()||!(s.toString().substring(0, headStr.length())).equals(headStr))){
				// Detached before setText so the rewrite does not run this check again.
				removeTextChangedListener(tw);
				isHanveHead  = false;
				// Text shorter than the head is cleared. Otherwise the text is kept from index
				// head length minus one; for example, head "ab" and text "xbc" become "bc".
				if(s.toString().length()<headStr.length())
					setText("");
				else
					setText(s.toString().substring((headStr.length()-1), s.length()));
				headStr = "";
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
	}
}
