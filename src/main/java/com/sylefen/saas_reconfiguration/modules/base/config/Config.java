/*
 * Holds process-wide settings in mutable static fields. init reads the installed package's version
 * name, version code and package name, then maps the package name to a PackageType and a
 * discrimination string. Until init runs, those fields keep their defaults: STAN, "000", empty
 * strings and 0. getLanguage turns the device locale into a language code stored in language, and
 * sets RESET whenever that code changes.
 */
package com.sylefen.saas_reconfiguration.modules.base.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;
import com.sylefen.saas_reconfiguration.modules.login.bean.AppSpecialConfigVo;

public class Config {
	/**
	 * Computed once, when the class is first loaded.
	 */
	public static final String CONFIG_FILE_PATH = FileUtils.getConfigDirectory();
	
	/**
	 * init can assign every constant except DEFAULT, and uses STAN as the fallback for unknown
	 * package names.
	 */
	public enum PackageType {
		/** 标准 */
		STAN,
		ZHIDE,
		ANHUIDIANXIN,
		FCMU,
		XINCHENG,
		UL,
		FIVEPLUS,
		CHERY,
		GQBT,
		ZLJY,
		ZHYJY,
		CTRIP,
		AKJT,
		CPS,
		NYBANK,
		POLY,
		SANHOME,
		CMGD,
		UD,
		NJCB,
		FOTILE,
		GZCSG,
		FORTE,
		KXK,
		CREDITEASE,
		YBS,
		NBCB,
		GMRY,
		/** 默认 */
		DEFAULT
	}

	/**
	 * Set by init's switch. It is usually the package-name suffix, but not always; for example,
	 * com.sylefen.manager_zd gives "schozd".
	 */
	public static String discriminationStr = "000";// 制定，替换
	public static PackageType currentPackage = PackageType.STAN;// 默认
	public static String appBuildVersion = "";
	public static int versionCode = 0;
	public static String packageName = "";
	public static boolean isAutoCheckUpdate = true;
	public static String language = "";
	/**
	 * Only ever set to true in this class, by getLanguage when language changes.
	 */
	public static boolean RESET = false;
	public static AppSpecialConfigVo configVo;

	/**
	 * 初始化配置信息
	 * @param context
	 */
	public static void init(Context context) {
		PackageManager pmg = context.getPackageManager();
		PackageInfo info = null;
		try {
			// Flags 0 requests only the basic package info needed for the three fields read below.
			info = pmg
					.getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		appBuildVersion = info.versionName;
		versionCode = info.versionCode;
		packageName = info.packageName;
		// Matches the whole package name exactly; for example, "com.sylefen.manager_ul" gives UL
		// and "ul", and any other name falls to the default branch.
		switch (packageName) {
			case "com.sylefen.manager_zd":
				currentPackage = PackageType.ZHIDE;
				discriminationStr = "schozd";
				break;
			case "com.sylefen.manager_ahdx":
				currentPackage = PackageType.ANHUIDIANXIN;
				discriminationStr = "ahdx";
				break;
			case "com.sylefen.manager_fcmu":
				currentPackage = PackageType.FCMU;
				discriminationStr = "fcmu";
				break;
			case "com.sylefen.manager_xinchengschool":
				currentPackage = PackageType.XINCHENG;
				discriminationStr = "xcdc";
				break;
			case "com.sylefen.manager_ul":
				currentPackage = PackageType.UL;
				discriminationStr = "ul";
				break;
			case "com.sylefen.manager_fiveplus":
				currentPackage = PackageType.FIVEPLUS;
				discriminationStr = "fiveplus";
				break;
			case "com.sylefen.manager_chery":
				currentPackage = PackageType.CHERY;
				discriminationStr = "chery";
				break;
			case "com.sylefen.manager_gqbt":
				currentPackage = PackageType.GQBT;
				discriminationStr = "gqbt";
				break;
			case "com.sylefen.manager_zljyscho":
				currentPackage = PackageType.ZLJY;
				discriminationStr = "zljyscho";
				break;
			case "com.sylefen.manager_zhyjy":
				currentPackage = PackageType.ZHYJY;
				discriminationStr = "zhyjy";
				break;
			case "com.sylefen.manager_ctrip":
				currentPackage = PackageType.CTRIP;
				discriminationStr = "ctrip";
				break;
			case "com.sylefen.manager_poly":
				currentPackage = PackageType.POLY;
				discriminationStr = "poly";
				break;
			case "com.sylefen.manager_akjt":
				currentPackage = PackageType.AKJT;
				discriminationStr = "akjt";
				break;
			case "com.sylefen.manager_cps":
				currentPackage = PackageType.CPS;
				discriminationStr = "cps";
				break;
			case "com.sylefen.manager_nybank":
				currentPackage = PackageType.NYBANK;
				discriminationStr = "nybank";
				break;
			case "com.sylefen.manager_sanhome":
				currentPackage = PackageType.SANHOME;
				discriminationStr = "sanhome";
				break;
			case "com.sylefen.manager_cmgd":
				currentPackage = PackageType.CMGD;
				discriminationStr = "cmgd";
				break;
			case "com.sylefen.manager_ud":
				currentPackage = PackageType.UD;
				discriminationStr = "ud";
				break;
			case "com.sylefen.manager_kxk":
				currentPackage = PackageType.KXK;
				discriminationStr = "kxk";
				break;
			case "com.sylefen.manager_creditease":
				currentPackage = PackageType.CREDITEASE;
				discriminationStr = "creditease";
				break;
			case "com.sylefen.manager_ybs":
				currentPackage = PackageType.YBS;
				discriminationStr = "ybs";
				break;
			case "com.sylefen.manager_njcb":
				currentPackage = PackageType.NJCB;
				discriminationStr = "njcb";
				break;
			case "com.sylefen.manager_fotile":
				currentPackage = PackageType.FOTILE;
				discriminationStr = "fotile";
				break;
			case "com.sylefen.manager_gzcsg":
				currentPackage = PackageType.GZCSG;
				discriminationStr = "gzcsg";
				break;
			case "com.sylefen.manager_forte":
				currentPackage = PackageType.FORTE;
				discriminationStr = "forte";
				break;
			case "com.sylefen.manager_nbcb":
				currentPackage = PackageType.NBCB;
				discriminationStr = "nbcb";
				break;
			case "com.sylefen.manager_gmry":
				currentPackage = PackageType.GMRY;
				discriminationStr = "gmry";
				break;
			// Unmatched names get the same values the fields start with.
			default:
				currentPackage = PackageType.STAN;
				discriminationStr = "000";
				break;
		}
	}

	/**
	 * 获得语言的参数
	 * @param context
	 * @return String类型的参数
	 */
	public static String getLanguage(Context context) {
		Configuration config = context.getResources().getConfiguration();
		context.getResources().getDisplayMetrics();

		// Branch order matters. zh-CN gives "", then any TW country gives "zh-tw", then other zh
		// locales such as zh-HK give "zh-tw", US or GB give "en", and everything else, such as
		// en-AU, gives "".
		if(config.locale.getLanguage().equals("zh") && config.locale.getCountry().equals("CN")){
			// Each branch writes the value and raises RESET only when the value differs, so
			// repeated calls with the same locale leave RESET untouched.
			if(!language.equals("")){
				language = "";
				RESET = true;
			}
		}else if(config.locale.getCountry().equals("TW")){
			if(!language.equals("zh-tw")){
				language = "zh-tw";
				RESET = true;
			}
		}else if(config.locale.getLanguage().equals("zh") && !config.locale.getCountry().equals("CN")){
			if(!language.equals("zh-tw")){
				language = "zh-tw";
				RESET = true;
			}
		}else if(config.locale.getCountry().equals("US") || config.locale.getCountry().equals("GB")){
			if(!language.equals("en")){
				language = "en";
				RESET = true;
			}
		}else{
			if(!language.equals("")){
				language = "";
				RESET = true;
			}
		}
		// Returns the static value, which is the previous one when nothing changed.
		return language;
	}

}
