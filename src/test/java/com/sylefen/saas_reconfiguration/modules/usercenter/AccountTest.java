/*
 * Drives the user center's settings and profile screens under Robolectric, against the stub server
 * loaded with the user-center data. Each test signs in, opens the Mine tab and waits for the
 * profile name. It then clicks through to a sub-screen with MineTest.open, which checks the
 * started intent and launches it. Results are read from three places: the toasts and dialogs
 * shown, whether the screen is finishing, and the requests the stub server recorded. Some tests
 * edit server.data() partway through, so a second click on the same entry gets a different reply.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.core.SelectedItemsEvent;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.famousteacher.TeacherTest;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.BingingPhoneActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.ChangePwdActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.FeedbackActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.HelpActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.HtmlPowerActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.ModifyinfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MoreActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.UserCenterActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.UserInfoActivity;
import com.sylefen.stubserver.StubServer;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static com.sylefen.saas_reconfiguration.modules.login.LoginTest.requested;
import static com.sylefen.saas_reconfiguration.modules.login.LoginTest.toastIs;
import static com.sylefen.saas_reconfiguration.modules.login.LoginTest.type;
import static com.sylefen.saas_reconfiguration.modules.usercenter.MineTest.loadedUrl;
import static com.sylefen.saas_reconfiguration.modules.usercenter.MineTest.open;
import static com.sylefen.saas_reconfiguration.modules.usercenter.MineTest.textIs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen (MoreActivity) and the profile screen (UserInfoActivity). */
public class AccountTest extends AppTestBase {

	/**
	 * Names the JSON the base class's stub server serves. MineTest uses the same file, so the
	 * signed-in profile and the mobile number are the same fixtures in both.
	 */
	@Override
	protected String dataFile() {
		return "src/test/resources/data/usercenter.json";
	}

	/**
	 * Signs in before launching so the Mine tab can load the profile. Waiting for the name means
	 * the profile reply has arrived before any entry is clicked.
	 */
	private UserCenterActivity mine() {
		signIn("zhangsan", "123456");
		UserCenterActivity act = launch(UserCenterActivity.class);
		waitUntil(textIs(act, R.id.user_center_name, "张三"));
		return act;
	}

	/**
	 * Opens settings from the Mine tab and checks that the profile's mobile number is shown, so
	 * every settings test starts from a filled screen.
	 */
	private MoreActivity more() {
		MoreActivity more = open(mine(), R.id.rl_more, MoreActivity.class);
		assertEquals("13800000001", ((TextView) more.findViewById(R.id.tv_mobile)).getText().toString());
		return more;
	}

	/**
	 * A waitUntil condition that turns true once the screen has called finish. It is used where
	 * finishing follows an asynchronous reply.
	 */
	private static Callable<Boolean> finishing(final Activity act) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return act.isFinishing();
			}
		};
	}

	/**
	 * Stays false while there is no dialog or while the latest one is hidden, so it can be polled
	 * from the moment the request starts.
	 */
	private static Callable<Boolean> dialogShown() {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// the answer dialog, not the loading one shown while the request runs
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
						&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null;
			}
		};
	}

	/**
	 * The first attempt uses two different passwords and is refused locally with a toast. The
	 * matching pair then sends the update, and its confirming dialog must be acknowledged before
	 * the screen finishes. Signing in again shows that the backend now holds the new password.
	 */
	@Test
	public void changedPasswordLogsInAndOldOneDoesNot() {
		ChangePwdActivity act = open(more(), R.id.tv_change_pwd, ChangePwdActivity.class);
		type(act, R.id.et_newpwd, "newpass123");
		type(act, R.id.et_surepwd, "newpass124");
		act.findViewById(R.id.bt_complete).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(act, R.id.et_surepwd, "newpass123");
		act.findViewById(R.id.bt_complete).performClick();
		waitUntil(dialogShown());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertTrue(act.isFinishing());
		// Exactly one update request is expected, so the mismatched first attempt must never have
		// reached the server.
		assertEquals(1, server.requests("/front/personalCenter/updateMyInfo").size());
		signIn("zhangsan", "newpass123");
		// signIn is expected to throw a RuntimeException when the backend refuses the credentials.
		// Reaching fail means the old password was still accepted.
		try {
			signIn("zhangsan", "123456");
			fail("old password still logs in");
		} catch (RuntimeException expected) {
			// the backend refuses it
		}
	}

	/**
	 * The code is requested first so the stub server has a code for the number. A wrong code keeps
	 * the screen open; the code taken from server.smsCode closes it.
	 */
	@Test
	public void bindingPhoneNeedsTheSmsCode() {
		BingingPhoneActivity act = open(more(), R.id.tv_bind_phone, BingingPhoneActivity.class);
		assertEquals("更换手机号", ((NormalHeader) act.findViewById(R.id.binging_head)).tv_title.getText().toString());
		type(act, R.id.et_mobile, "13900000009");
		act.findViewById(R.id.bt_getcode).performClick();
		waitUntil(requested(server, "/front/register/askForCheckNum"));
		type(act, R.id.et_checknumber, "000000");
		act.findViewById(R.id.bt_complete).performClick();
		waitUntil(toastIs("验证码错误"));
		assertFalse(act.isFinishing());
		type(act, R.id.et_checknumber, server.smsCode("13900000009"));
		act.findViewById(R.id.bt_complete).performClick();
		waitUntil(finishing(act));
		// The new number comes back to the caller under mobilephone. Relaunching the profile then
		// checks that the server stored it, not only that the result carried it.
		assertEquals("13900000009", shadowOf(act).getResultIntent().getStringExtra("mobilephone"));
		UserInfoActivity info = launch(new Intent(act, UserInfoActivity.class));
		waitUntil(textIs(info, R.id.tv_mobile, "13900000009"));
	}

	/**
	 * Saving an unchanged nickname is refused with a toast and the edit screen stays open. After a
	 * real change, the edit screen finishes and the profile screen that was already open must show
	 * the new name.
	 */
	@Test
	public void nicknameEditShowsOnProfile() {
		UserInfoActivity info = open(mine(), R.id.rl_userinfo, UserInfoActivity.class);
		assertEquals("张三", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());
		ModifyinfoActivity edit = open(info, R.id.ll_nickname, ModifyinfoActivity.class);
		NormalHeader header = (NormalHeader) edit.findViewById(R.id.normal_head);
		header.tv_right.performClick(); // unchanged: the backend refuses it, the screen stays
		waitUntil(toastIs("昵称未修改"));
		assertFalse(edit.isFinishing());
		type(edit, R.id.edit_info, "张小三");
		header.tv_right.performClick();
		waitUntil(finishing(edit));
		waitUntil(textIs(info, R.id.tv_nickname, "张小三"));
	}

	@Test
	public void feedbackSendsPickedPictureAndPhoto() throws Exception {
		FeedbackActivity act = open(more(), R.id.tv_feedback, FeedbackActivity.class);
		File pic = new File(act.getCacheDir(), "shot.jpg");
		FileOutputStream out = new FileOutputStream(pic);
		// A 4x4 JPEG is written to the cache dir so a real file exists to upload. It is then
		// handed over by posting a SelectedItemsEvent on the default EventBus.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		out.close();
		EventBus.getDefault().post(new SelectedItemsEvent("", new ArrayList<String>(Arrays.asList(pic.getPath())), SelectedItemsEvent.ItemType.pic));
		act.findViewById(R.id.choose_img_icon).performClick();
		// With one picture the grid holds two tiles: the picture at position 0, and then the add
		// tile.
		final GridView grid = (GridView) act.findViewById(R.id.noScrollgridview);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return grid.getChildCount() == 2;
			}
		});
		grid.performItemClick(grid.getChildAt(1), 1, 1); // the add tile
		TeacherTest.takePhoto(act);
		type(act, R.id.edit_feekback, "首页加载有点慢，希望能优化一下速度。");
		((NormalHeader) act.findViewById(R.id.ll_header)).tv_right.performClick();
		waitUntil(finishing(act));
		// Only the first recorded feedback request is checked. userId 1001 is the account that
		// signIn uses.
		StubServer.Recorded sent = server.requests("/front/helpAndSupport/feedback").get(0);
		assertEquals("1001", sent.query.get("userId"));
		assertTrue(sent.body, sent.body.contains("首页加载有点慢"));
		// Splitting on /uploads/ gives one more piece than there are upload paths: the picked
		// picture plus the photo are 2 paths, so 3 pieces.
		assertEquals(sent.body, 3, sent.body.split("/uploads/").length); // the picked picture and the photo
	}

	/**
	 * Five pictures are picked at once with no add-tile click. Five upload paths split into 6
	 * pieces, so none of them was dropped.
	 */
	@Test
	public void feedbackSendsAllFivePictures() throws Exception {
		FeedbackActivity act = open(more(), R.id.tv_feedback, FeedbackActivity.class);
		ArrayList<String> pics = new ArrayList<String>();
		for (int i = 0; i < 5; i++) {
			File pic = new File(act.getCacheDir(), "shot" + i + ".jpg");
			FileOutputStream out = new FileOutputStream(pic);
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			pics.add(pic.getPath());
		}
		EventBus.getDefault().post(new SelectedItemsEvent("", pics, SelectedItemsEvent.ItemType.pic));
		type(act, R.id.edit_feekback, "首页加载有点慢，希望能优化一下速度。");
		((NormalHeader) act.findViewById(R.id.ll_header)).tv_right.performClick();
		waitUntil(finishing(act));
		String body = server.requests("/front/helpAndSupport/feedback").get(0).body;
		assertEquals(body, 6, body.split("/uploads/").length);
	}

	@Test
	public void helpAndFeatureIntroductionPages() {
		MoreActivity more = more();
		HelpActivity help = open(more, R.id.tv_help, HelpActivity.class);
		// The help page is found through the shared webview container. For the feature
		// introduction page only the path suffix is checked.
		assertEquals(server.domain() + "/wx/help.html", loadedUrl(help));
		HtmlPowerActivity power = open(more, R.id.tv_power, HtmlPowerActivity.class);
		assertTrue(shadowOf((android.webkit.WebView) power.findViewById(R.id.wb_us)).getLastLoadedUrl().endsWith("/mobile/index.html"));
	}

	/**
	 * The first reply has a full download URL, and OK on the update dialog opens it as an
	 * ACTION_VIEW intent.
	 */
	@Test
	public void versionCheckOffersUpdate() {
		MoreActivity more = more();
		more.findViewById(R.id.tv_version).performClick();
		waitUntil(dialogShown());
		Dialog update = ShadowDialog.getLatestDialog();
		assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.tv_message)).getText().toString());
		update.findViewById(R.id.btn_ok).performClick();
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(server.domain() + "/files/app.apk", view.getDataString());
		// an address without its scheme opens with https:// added, not the default download page
		server.data().getAsJsonObject("paths").getAsJsonObject("/front/version/queryVersion")
				.addProperty("downloadURL", server.domain().replace("http://", "") + "/files/app.apk");
		// A fresh click is needed so that the version query is asked again and meets the edited
		// downloadURL.
		more.findViewById(R.id.tv_version).performClick();
		waitUntil(dialogShown());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertEquals(server.domain().replace("http://", "https://") + "/files/app.apk", nextStarted().getDataString());
	}

	@Test
	public void forcedUpdateMayBeCancelledHereAndNoUpdateSaysNewest() {
		MoreActivity more = more();
		server.data().getAsJsonObject("paths").getAsJsonObject("/front/version/queryVersion").addProperty("important", 999);
		more.findViewById(R.id.tv_version).performClick();
		waitUntil(dialogShown());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
		// Runs the main looper's pending tasks so the cancel click's effects are applied before
		// the dialog is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// No toast at all is expected after cancelling here.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		server.data().getAsJsonObject("paths").remove("/front/version/queryVersion");
		more.findViewById(R.id.tv_version).performClick();
		waitUntil(toastIs("已是最新版本"));
	}
}
