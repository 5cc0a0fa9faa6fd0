/*
 * Shows the details of one circle passed in as the serializable intent extra "myCircle".
 * initWidget sets up the header and copies the circle's name, counts, remark, description and icon
 * into the bound views. When the extra is null, only the header is set up.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.view.CircleImageView;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;

import org.kymjs.kjframe.ui.BindView;

/**
 * 圈子-圈子-详情
 */
public class CircleCircleInfoDetailActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader mNormalHeader;
	@BindView(id = R.id.iv_icon)
	private CircleImageView mIvIcon;
	@BindView(id = R.id.tv_name)
	private TextView mTvTopicName;
	@BindView(id = R.id.tv_topic_num)
	private TextView mTvTopicNum;
	@BindView(id = R.id.tv_people_num)
	private TextView mTvPeopleNum;
	@BindView(id = R.id.tv_all_people)
	private TextView mTvAllPeople;
	@BindView(id = R.id.tv_people_num_people)
	private TextView mTvPeopleNumPeople;
	@BindView(id = R.id.rl_remark)
	private RelativeLayout mRlRemark;
	@BindView(id = R.id.tv_notice)
	private TextView mTvNotice;
	@BindView(id = R.id.tv_content)
	private TextView mTvContent;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_circle_circle_info_detail);
	}

	@Override
	public void initWidget() {

		// Only the left button acts: it finishes the activity. The right-button callback is empty.
		mNormalHeader.initView(getString(R.string.the_circle_activity_title), new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View v) {
				finish();
			}

			@Override
			public void onRightClick(View v) {

			}
		});

		// getExtras() must be non-null, so the launching intent needs at least one extra. A
		// missing "myCircle" key yields null, which skips all the filling below.
		MyCircleVo circle = (MyCircleVo) this.getIntent().getExtras().getSerializable("myCircle");
		if (circle != null) {
			mTvTopicName.setText(circle.getName());
			mTvTopicNum.setText(circle.getSubjectsCount());
			mTvPeopleNum.setText(circle.getMembersCount());
			// A group type of "AT00" hides the member count and its unit label and shows the
			// all-people label. Any other value, including null, does the reverse.
			if ("AT00".equals(circle.getGroupType())) {
				mTvAllPeople.setVisibility(View.VISIBLE);
				mTvPeopleNum.setVisibility(View.GONE);
				mTvPeopleNumPeople.setVisibility(View.GONE);
			} else {
				mTvPeopleNum.setText(circle.getMembersCount());
				mTvAllPeople.setVisibility(View.GONE);
				mTvPeopleNum.setVisibility(View.VISIBLE);
				mTvPeopleNumPeople.setVisibility(View.VISIBLE);
			}
			String strRemark = circle.getRemark();
			// A null or empty remark hides the remark row. Otherwise the row is shown and the
			// remark gets six leading spaces.
			if (TextUtils.isEmpty(strRemark)) {
				Utils.hideView(mRlRemark);
			} else {
				Utils.showView(mRlRemark);
				mTvNotice.setText("      " + circle.getRemark());
			}

			mTvNotice.setText("      " + circle.getRemark());
			// The icon is loaded from the circle's icon URL, with circle_defaultpic passed as the
			// fallback drawable.
			ImageUtils.LoadImgWithErr(ViewHolder.get(mIvIcon, R.id.iv_icon), circle.getIconURL(), R.drawable.circle_defaultpic);
			mTvContent.setText(circle.getDesc());
		}

	}
}
