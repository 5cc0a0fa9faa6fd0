/*
 * Posts topics and votes into a circle and edits an existing topic, driving the real screens and
 * running CircleSendTopicService directly. A topic's submit starts the service.
 * runStartedService() takes that intent and runs the service through create and startCommand. The
 * tests then wait for the screen to finish or stay open. Pictures arrive as a SelectedPicsEvent on
 * the EventBus, posted the way the album's confirm would post it. openCircle() opens circle 601
 * and waits for its one topic, so later reload checks can see the newest list reach two rows.
 * Failure paths change the stub server's data, or delete the picture file, to make a request fail.
 */
package com.sylefen.saas_reconfiguration.modules.circle;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.album.ImgsActivity;
import com.sylefen.saas_reconfiguration.commonUtils.album.SelectedPicsEvent;
import com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.core.GalleryTest;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleCircleInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.PostTopicActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.PostVoteActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.circle.service.CircleSendTopicService;
import com.sylefen.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From a circle's page post a topic (with a picture, sent by CircleSendTopicService) or a vote; edit my topic from its page. */
public class PostTopicTest extends CircleTestBase {

	/** Runs the service the screen started, as the system would. */
	private static void runStartedService() {
		// Fails if the screen started no service, or a different one.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(CircleSendTopicService.class.getName(), service.getComponent().getClassName());
		// startCommand(0, 1) passes no flags and start id 1.
		Robolectric.buildService(CircleSendTopicService.class, service).create().startCommand(0, 1);
	}

	private CircleCircleInfoActivity openCircle() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CircleCircleInfoActivity.class)
				.putExtra("circle", CircleListTest.circle("601", "2"));
		final CircleCircleInfoActivity act = launch(i);
		// Feed index 5 is the circle's topic list; index 6, its newest list, is checked after
		// posting.
		waitUntil(() -> feed(act, 5) != null && rows(feed(act, 5)) == 1);
		return act;
	}

	@Test
	public void topicWithAPictureIsUploadedPostedAndShownInTheCircle() throws Exception {
		signIn("zhangsan", "123456");
		final CircleCircleInfoActivity circle = openCircle();
		// The send button opens a popup offering a topic or a vote.
		circle.findViewById(R.id._send_tip).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_send_topic).performClick();
		final PostTopicActivity post = launch(nextStarted());

		((EditText) post.findViewById(R.id.edt_title)).setText("新店开业");
		((EditText) post.findViewById(R.id.edt_content)).setText("欢迎大家来参观");
		// A real temporary file with three bytes, so the upload has content to read.
		File pic = File.createTempFile("shop", ".jpg");
		Files.write(pic.toPath(), new byte[]{1, 2, 3});
		post.findViewById(R.id.iv_add_pic).performClick();
		// Only the album's start is checked; the picture arrives by the event below.
		assertEquals(ImgsActivity.class.getName(), nextStarted().getComponent().getClassName());
		// the album's confirm hands back the chosen paths
		EventBus.getDefault().post(new SelectedPicsEvent(Collections.singletonList(pic.getPath())));
		// The event adds the path to the screen's picture grid straight away.
		assertEquals(1, ((GridView) post.findViewById(R.id.gv_pics)).getAdapter().getCount());
		post.findViewById(R.id.btn_right_str).performClick();
		runStartedService();

		waitUntil(() -> post.isFinishing());
		// One upload for the one picture; its returned path, under /uploads/, goes into the posted
		// body.
		assertEquals(1, sent("/sys/uploadImage").size());
		String body = sent("/discussGroup/postSubject").get(0).body;
		assertTrue(body, body.contains("新店开业") && body.contains("/uploads/"));
		assertEquals("601", sent("/discussGroup/postSubject").get(0).query.get("disGrpId"));
		// the circle's page reloads its newest topics and shows the new one
		waitUntil(() -> feed(circle, 6) != null && rows(feed(circle, 6)) == 2);
	}

	@Test
	public void albumShowsEachPickAsAThumbnailThatDropsIt() throws Exception {
		signIn("zhangsan", "123456");
		// Installs the media backing the album reads, then adds two images to one bucket; add
		// returns a picture's path, kept here for b.png.
		GalleryTest.Media.install();
		GalleryTest.Media.add("Camera", "a.png");
		String kept = GalleryTest.Media.add("Camera", "b.png");
		PostTopicActivity post = launch(new Intent(RuntimeEnvironment.getApplication(), PostTopicActivity.class).putExtra("circle", CircleListTest.circle("601", "2")));
		post.findViewById(R.id.iv_add_pic).performClick();
		ImgsActivity album = launch(nextStarted());
		LinearLayout thumbnails = (LinearLayout) album.findViewById(R.id.photogrally_selected_layout);
		// Picks 0, then 1, then 0 again; the second pick of 0 unselects it, leaving only b.png.
		GalleryTest.pick(album, 0);
		GalleryTest.pick(album, 1);
		GalleryTest.pick(album, 0);
		assertEquals(1, thumbnails.getChildCount());
		assertEquals(kept, thumbnails.getChildAt(0).getTag());
		// Tapping a thumbnail unselects its picture, so the strip empties and the done label
		// counts 0.
		thumbnails.getChildAt(0).performClick();
		assertEquals(0, thumbnails.getChildCount());
		assertEquals("完成(0)", ((Button) album.findViewById(R.id.photogrally_chose)).getText().toString());
	}

	@Test
	public void failedPictureUploadEndsTheSending() throws Exception {
		signIn("zhangsan", "123456");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PostTopicActivity.class).putExtra("circle", CircleListTest.circle("601", "2"));
		final PostTopicActivity post = launch(i);
		((EditText) post.findViewById(R.id.edt_title)).setText("新店开业");
		File pic = File.createTempFile("shop", ".jpg");
		Files.write(pic.toPath(), new byte[]{1, 2, 3});
		// The picture is given before submit, without opening the album.
		EventBus.getDefault().post(new SelectedPicsEvent(Collections.singletonList(pic.getPath())));
		post.findViewById(R.id.btn_right_str).performClick();
		// The sending dialog is up as soon as submit is tapped, before the service runs.
		final Dialog sending = ShadowDialog.getLatestDialog();
		assertTrue(sending.isShowing());
		// the picture is gone before it is sent, so its upload fails
		assertTrue(pic.delete());
		// With the file gone, the upload fails: the dialog closes, the screen stays open and no
		// post is sent.
		runStartedService();

		waitUntil(() -> !sending.isShowing());
		assertFalse(post.isFinishing());
		assertEquals(0, sent("/discussGroup/postSubject").size());
	}

	@Test
	public void emptyTopicIsRefusedAndKeptAsDraft() {
		signIn("zhangsan", "123456");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PostTopicActivity.class).putExtra("circle", CircleListTest.circle("601", "2"));
		PostTopicActivity post = launch(i);
		((EditText) post.findViewById(R.id.edt_content)).setText("只有正文");
		// A body without a title is refused before any service starts.
		post.findViewById(R.id.btn_right_str).performClick();
		assertEquals("请输入标题", toast());
		// getNextStartedService returns null when nothing was started.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		assertFalse(post.isFinishing());

		// the emoji panel opens under the text
		post.findViewById(R.id.iv_emoji).performClick();
		assertEquals(android.view.View.VISIBLE, post.findViewById(R.id.ll_emoji_panel).getVisibility());
	}

	@Test
	public void ownTopicIsEditedFromItsPage() {
		signIn("zhangsan", "123456");
		final CircleTopicInfoActivity topic = launch(new Intent(RuntimeEnvironment.getApplication(), CircleTopicInfoActivity.class).putExtra("SubjectId", "703"));
		// The edit control shows on the author's own topic 703 once its detail has loaded.
		waitUntil(() -> topic.findViewById(R.id.tv_edit).isShown());
		topic.findViewById(R.id.tv_edit).performClick();
		final PostTopicActivity post = launch(nextStarted());
		assertEquals("我的第一帖", ((EditText) post.findViewById(R.id.edt_title)).getText().toString());
		// The topic's existing picture fills the grid.
		assertEquals(1, ((GridView) post.findViewById(R.id.gv_pics)).getAdapter().getCount());
		((EditText) post.findViewById(R.id.edt_title)).setText("我的第一帖（修改）");
		post.findViewById(R.id.btn_right_str).performClick();
		// Editing runs through the same service, which sends an update request for an existing
		// topic.
		runStartedService();

		waitUntil(() -> post.isFinishing());
		StubServer.Recorded update = sent("/discussGroup/updateSubject").get(0);
		assertEquals("703", update.query.get("subjectId"));
		assertEquals("601", update.query.get("disGrpId"));
		// The existing picture's path is sent as it is.
		assertTrue(update.body, update.body.contains("修改") && update.body.contains("/files/placeholder.png"));
		// the picture it had is kept, not uploaded again
		assertEquals(0, sent("/sys/uploadImage").size());
		assertEquals(0, sent("/discussGroup/postSubject").size());
	}

	@Test
	public void voteIsPostedToTheCircle() {
		signIn("zhangsan", "123456");
		final CircleCircleInfoActivity circle = openCircle();
		circle.findViewById(R.id._send_tip).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_send_vote).performClick();
		final PostVoteActivity vote = launch(nextStarted());
		((EditText) vote.findViewById(R.id.edt_title)).setText("下周例会时间");
		// The first two children of the options layout are the option fields.
		LinearLayout options = (LinearLayout) vote.findViewById(R.id.ll_options);
		((EditText) options.getChildAt(0)).setText("周一");
		((EditText) options.getChildAt(1)).setText("周三");
		// No service is run here; the vote request and the finish come without
		// CircleSendTopicService.
		vote.findViewById(R.id.btn_right_str).performClick();
		waitUntil(() -> vote.isFinishing());
		assertEquals("601", sent("/discussGroup/postVoteSubject").get(0).query.get("disGrpId"));
		assertTrue(sent("/discussGroup/postVoteSubject").get(0).body.contains("周三"));
		// The circle's newest list reloads to two rows.
		waitUntil(() -> rows(feed(circle, 6)) == 2);
	}

	@Test
	public void topicWhoseSendFailedCanBeSentAgain() {
		signIn("zhangsan", "123456");
		PostTopicActivity post = launch(new Intent(RuntimeEnvironment.getApplication(), PostTopicActivity.class).putExtra("circle", CircleListTest.circle("601", "2")));
		((EditText) post.findViewById(R.id.edt_title)).setText("新店开业");
		// Keeps the stub's normal reply so it can be put back for the retry.
		JsonElement posted = server.data().getAsJsonObject("paths").get("/front/discussGroup/postSubject");
		// Makes the post endpoint answer with status 502.
		server.data().getAsJsonObject("paths").add("/front/discussGroup/postSubject", JsonParser.parseString("{\"$reply\": {\"$status\": 502}}"));
		post.findViewById(R.id.btn_right_str).performClick();
		runStartedService();
		// Waits for the failed request and for the sending dialog to close; the screen stays open.
		waitUntil(() -> sent("/discussGroup/postSubject").size() == 1 && !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(post.isFinishing());

		server.data().getAsJsonObject("paths").add("/front/discussGroup/postSubject", posted);
		// The retry reuses the title still in the field; it succeeds, making two post requests in
		// all.
		post.findViewById(R.id.btn_right_str).performClick();
		runStartedService();
		waitUntil(() -> post.isFinishing());
		assertEquals(2, sent("/discussGroup/postSubject").size());
	}

	@Test
	public void closingAnotherCirclesPageLeavesThisOneWorking() {
		signIn("zhangsan", "123456");
		// Controllers give direct control of each page's lifecycle; the first is set up, then
		// paused and stopped as a second page covers it.
		ActivityController<CircleCircleInfoActivity> first = Robolectric.buildActivity(CircleCircleInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CircleCircleInfoActivity.class).putExtra("circle", CircleListTest.circle("601", "2"))).setup();
		first.pause().stop();
		ActivityController<CircleCircleInfoActivity> second = Robolectric.buildActivity(CircleCircleInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CircleCircleInfoActivity.class).putExtra("circle", CircleListTest.circle("602", "2"))).setup();
		// back from the second circle's page to the first
		second.pause();
		// The first page resumes before the second is destroyed, the order that going back
		// follows.
		first.restart().resume();
		// Destroying page 602 here is what the test guards: page 601 must keep posting to its own
		// circle.
		second.stop().destroy();
		first.get().findViewById(R.id._send_tip).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_send_topic).performClick();
		Intent next = nextStarted();
		assertEquals(PostTopicActivity.class.getName(), next.getComponent().getClassName());
		// The post screen gets the first page's circle, 601, and not the destroyed page's 602.
		assertEquals("601", ((MyCircleVo) next.getSerializableExtra("circle")).getGroupId());
	}
}
