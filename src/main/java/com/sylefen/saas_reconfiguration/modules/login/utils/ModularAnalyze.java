/*
 * Reads the asset file named by tag through CommonUtils.getFromAssets and returns its text
 * unchanged.
 */
package com.sylefen.saas_reconfiguration.modules.login.utils;

import android.content.Context;

import com.sylefen.saas_reconfiguration.commonUtils.CommonUtils;

/** 
 * Description :从assets读取模块json
 */
public class ModularAnalyze {

	public static String jsonAnalyze(Context context,String tag){
		
		String result = CommonUtils.getFromAssets(context, tag);
		
		return result;	
	}
}
