package com.sylefen.saas_reconfiguration.commonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The push tags of the signed-in user: a message for one of them is shown.
 */
public class PushTagUtils {
	public static List<String> getTags() {
		List<String> tags = new ArrayList<String>();
		String orgId = SPUtils.getString("orgId", "");
		String userId = SPUtils.getString("userid", "");
		String personGrpId = SPUtils.getString("personGrpId", "");
		if (!Utils.isEmpty(orgId)) tags.add("org_" + orgId);
		if (!Utils.isEmpty(userId)) tags.add("user_" + userId);
		if (!Utils.isEmpty(personGrpId)) tags.add("grp_" + personGrpId);
		return tags;
	}
}
