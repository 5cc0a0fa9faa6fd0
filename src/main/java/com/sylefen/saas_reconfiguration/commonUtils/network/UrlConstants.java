package com.sylefen.saas_reconfiguration.commonUtils.network;

import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.ApiUrls;

/**
 * Addresses of the later screens' pages and calls, all under ApiUrls' DOMAIN.
 */
public class UrlConstants {
	/** The online service (chat) page. */
	public static String getOnlineServiceUrl() {
		return ApiUrls.getDOMAIN() + "/wx/online-service.html";
	}

	/** Base of the live calls. */
	public static String getLiveUrl(String path) {
		return ApiUrls.getBASEPATH() + "/live/" + path;
	}
}
