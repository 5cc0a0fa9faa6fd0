/*
 * Builds one topic from its title, content, anonymity flag and picture paths, checks it on the
 * device, and hands it to CircleSendTopicService rather than posting it here. The screen stays
 * open behind a progress dialog until a SendEvent comes back over EventBus. The target circle is
 * either fixed (the circle extra or the edited topic's group) or read from the CirclePicker filled
 * by the my-circles request, and getCircle chooses between the two. localUrls is shared by the
 * grid adapter, the album launch and the send, so the pictures shown are the pictures sent. The
 * screen registers on EventBus when it is built and unregisters in onDestroy, where an unsent new
 * topic is saved as a draft.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.commonUtils.album.ImgsActivity;
import com.sylefen.saas_reconfiguration.commonUtils.album.SelectedPicsEvent;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.circle.bean.ImgUrlVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.SendEvent;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.EmojiUtils;
import com.sylefen.saas_reconfiguration.modules.circle.service.CircleSendTopicService;
import com.sylefen.saas_reconfiguration.modules.circle.util.CirclePicker;
import com.sylefen.saas_reconfiguration.modules.circle.util.CircleRepeatCheckUtils;
import com.sylefen.saas_reconfiguration.modules.circle.util.CircleTopicDraftUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 发表话题. With the extra "circle" the topic goes to that circle; otherwise it is picked from my
 * circles; with "ImgUrlBean" (a topic of mine, from its page) it edits that topic. Unsent new text
 * is kept as a draft (CircleTopicDraftUtils) when the screen is left.
 * Pictures come from the album (ImgsActivity, tap one to drop it), emoji from the panel.
 * CircleSendTopicService uploads the pictures, posts the topic and answers with a SendEvent.
 */
public class PostTopicActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader header;
	@BindView(id = R.id.ll_circle)
	private LinearLayout ll_circle;
	@BindView(id = R.id.edt_title)
	private EditText edt_title;
	@BindView(id = R.id.edt_content)
	private EditText edt_content;
	@BindView(id = R.id.cb_anonymous)
	private CheckBox cb_anonymous;
	@BindView(id = R.id.gv_pics)
	private GridView gv_pics;
	@BindView(id = R.id.iv_add_pic, click = true)
	private ImageView iv_add_pic;
	@BindView(id = R.id.iv_emoji, click = true)
	private ImageView iv_emoji;
	@BindView(id = R.id.ll_emoji_panel)
	private LinearLayout ll_emoji_panel;

	/**
	 * Fixed target circle. Null means the user picks one from circlePicker, which is only created
	 * in that case.
	 */
	private MyCircleVo circle;
	private CirclePicker circlePicker;
	/**
	 * Set only by a successful SendEvent, so onDestroy does not save text that was already sent as
	 * a draft.
	 */
	private boolean sent = false;
	/**
	 * Picture paths chosen in the album, or the edited topic's existing addresses. The same list
	 * object backs PicAdapter, so every change must be followed by notifyDataSetChanged.
	 */
	private ArrayList<String> localUrls = new ArrayList<String>();
	private PicAdapter picAdapter;
	/** 编辑自己的话题（CircleTopicInfoActivity）：话题带着id和图片，由CircleSendTopicService的编辑模式发出 */
	private ImgUrlVo editTopic;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_post_topic);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		EventBus.getDefault().register(this);
		header.initView(getString(R.string.circle_postTopic_title), getString(R.string.circle_postTopic_send), new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View v) {
				finish();
			}

			@Override
			public void onRightClick(View v) {
				post();
			}
		});
		// The anonymity box is hidden when the stored flag is off or absent.
		cb_anonymous.setVisibility(SPUtils.getBoolean("circle_anonymous_allowed", false) ? View.VISIBLE : View.GONE);
		// The draft is loaded first. In edit mode it is overwritten just below by the topic's own
		// fields.
		edt_title.setText(CircleTopicDraftUtils.getDraftTitle());
		edt_content.setText(CircleTopicDraftUtils.getDraftContent());
		cb_anonymous.setChecked(CircleTopicDraftUtils.getAnonymous() == 1);
		picAdapter = new PicAdapter();
		gv_pics.setAdapter(picAdapter);
		EmojiUtils.initEmoji(this, ll_emoji_panel, edt_content);

		circle = (MyCircleVo) getIntent().getSerializableExtra("circle");
		editTopic = (ImgUrlVo) getIntent().getSerializableExtra("ImgUrlBean");
		// In edit mode the topic's title, content, anonymity and pictures replace the draft. Its
		// group becomes the fixed circle, so no picker is shown.
		if (editTopic != null) {
			edt_title.setText(editTopic.getTitle());
			edt_content.setText(editTopic.getContent());
			cb_anonymous.setChecked(editTopic.getAnonymous() == 1);
			if (editTopic.getImgURLs() != null) {
				localUrls.addAll(Arrays.asList(editTopic.getImgURLs()));
				picAdapter.notifyDataSetChanged();
			}
			// the topic stays in its circle
			circle = new MyCircleVo();
			circle.setGroupId(editTopic.getGroupId());
		}
		if (circle == null) {
			circlePicker = new CirclePicker(this, ll_circle);
			// Fetches the first page of up to 100 circles and passes the draft's saved circle id
			// to the picker along with the list.
			HttpUtils.getMyCircleList(1, 100, new CommonCallback() {
				@Override
				public void onSuccess(JSONArray jsonArray) {
					super.onSuccess(jsonArray);
					List<MyCircleVo> list = JsonUtils.json2List(jsonArray.toString(), MyCircleVo[].class);
					circlePicker.setDataListAndNotifyDataSetChanged(list, CircleTopicDraftUtils.getDraftCircleId());
				}
			});
		} else {
			ll_circle.setVisibility(View.GONE);
		}
	}

	private MyCircleVo getCircle() {
		// circlePicker is non-null whenever circle is null, because initWidget creates it in
		// exactly that branch. Its checked circle can still be null, and both post and onDestroy
		// handle that.
		return circle != null ? circle : circlePicker.getCheckedCircle();
	}

	private void post() {
		String title = edt_title.getText().toString().trim();
		String content = edt_content.getText().toString().trim();
		MyCircleVo target = getCircle();
		// Checks run in the order title, circle, repeat. Only the title is required; empty content
		// is allowed.
		if (Utils.isEmpty(title)) {
			ViewInject.toast(getString(R.string.circle_postTopic_noTitle));
			return;
		}
		if (target == null) {
			ViewInject.toast(getString(R.string.circle_postTopic_noCircle));
			return;
		}
		// The repeat key is title and content joined, e.g. "Hi" and "there" give "Hithere". The
		// time is recorded before the send starts, so a second tap while the service works is
		// checked against it.
		if (CircleRepeatCheckUtils.isTopicRepeat(title + content)) {
			ViewInject.toast(getString(R.string.circle_postTopic_repeat));
			return;
		}
		CircleRepeatCheckUtils.setTopic(title + content, System.currentTimeMillis());
		// In edit mode the incoming ImgUrlVo is changed and sent, so it keeps its own fields.
		// Otherwise a new one is built.
		ImgUrlVo topic = editTopic != null ? editTopic : new ImgUrlVo();
		topic.setGroupId(target.getGroupId());
		topic.setTitle(title);
		topic.setContent(content);
		topic.setAnonymous(cb_anonymous.isChecked() ? 1 : 0);
		// With no pictures, the local-URL field is left unset rather than given an empty list.
		if (!localUrls.isEmpty()) {
			topic.setLocalUrls(new ArrayList<String>(localUrls));
		}
		if (editTopic != null) {
			// the pictures kept are among localUrls (the service reuses web addresses without uploading)
			topic.setImgURLs(new String[0]);
		}
		ToastUtils.showProgressDialog(this, getString(R.string.circle_postTopic_sending));
		// The boolean extra selects the service's edit mode. The result arrives later as a
		// SendEvent, handled in onEventMainThread.
		startService(new Intent(this, CircleSendTopicService.class).putExtra("ImgUrlBean", topic).putExtra("editTopic", editTopic != null));
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		if (v.getId() == R.id.iv_add_pic) {
			Intent intent = new Intent(this, ImgsActivity.class);
			// The album gets the current selection and a cap of 9. Its answer comes back as a
			// SelectedPicsEvent, not as an activity result.
			intent.putExtra("maxNum", 9);
			intent.putStringArrayListExtra("selectedPicUrlList", new ArrayList<String>(localUrls));
			startActivity(intent);
		} else if (v.getId() == R.id.iv_emoji) {
			ll_emoji_panel.setVisibility(ll_emoji_panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
	}

	/** The album's choice replaces the pictures. */
	public void onEventMainThread(SelectedPicsEvent event) {
		// onEventMainThread is EventBus's main-thread delivery, so the adapter can be notified
		// directly.
		localUrls.clear();
		localUrls.addAll(event.getList());
		picAdapter.notifyDataSetChanged();
	}

	public void onEventMainThread(SendEvent event) {
		// The dialog opened in post is dismissed on either outcome. On success the draft is
		// cleared and the screen closes.
		ToastUtils.dismissProgressDialog();
		if (event.isSucceed()) {
			sent = true;
			CircleTopicDraftUtils.clearDraft(true);
			ViewInject.toast(getString(R.string.circle_postTopic_succeed));
			finish();
		} else {
			// A failed send clears the repeat-check record, so the same topic can be sent again.
			CircleRepeatCheckUtils.setTopic("", 0L);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		String title = edt_title.getText().toString();
		String content = edt_content.getText().toString();
		// A draft is saved only for a new topic that was not sent and has a title or content. The
		// circle id is null when none is picked, and anonymity is stored as 1 or 0.
		if (!sent && editTopic == null && (!Utils.isEmpty(title) || !Utils.isEmpty(content))) {
			MyCircleVo target = getCircle();
			CircleTopicDraftUtils.setDraft(title, content, target == null ? null : target.getGroupId(),
					cb_anonymous.isChecked() ? 1 : 0);
		}
	}

	private class PicAdapter extends SchoBaseAdapter<String> {

		PicAdapter() {
			super(PostTopicActivity.this, localUrls);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled cells are reused. The 160 by 160 size and centre crop are set again each
			// time.
			ImageView iv = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
			iv.setLayoutParams(new GridView.LayoutParams(160, 160));
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageUtils.LoadImgWithErr(iv, getItem(position), R.drawable.pic_load_failed);
			// Tapping a picture removes it at its position and redraws the grid. The listener is
			// replaced on every getView, so the captured position matches the cell.
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					localUrls.remove(position);
					notifyDataSetChanged();
				}
			});
			return iv;
		}
	}
}
