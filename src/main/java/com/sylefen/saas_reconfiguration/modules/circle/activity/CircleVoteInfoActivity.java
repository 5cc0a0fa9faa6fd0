package com.sylefen.saas_reconfiguration.modules.circle.activity;

import com.sylefen.saas_reconfiguration.R;

/**
 * 投票详情 (extra "SubjectId"): a vote topic is shown like any topic, with its likes and comments.
 */
public class CircleVoteInfoActivity extends CircleTopicInfoActivity {

	@Override
	protected String getTitleText() {
		return getString(R.string.circle_voteInfo_title);
	}
}
