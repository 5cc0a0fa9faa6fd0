/*
 * Tests the signed-in home screen and its start-up work against the request-recording server,
 * using the replies in login.json. Most tests call signIn first and launch HomeActivity or
 * SplashActivity. They then use waitUntil to wait for a request path in server.requests, for local
 * database rows or for a dialog, and check queries and bodies. Bluetooth tests turn on BLE on the
 * shadow package manager and adapter and set the stub.beacons property for the scan, clearing it
 * in finally. Replies are changed per test by editing server.data() paths before the launch.
 */
package com.sylefen.saas_reconfiguration.modules;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lidroid.xutils.db.sqlite.Selector;
import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.bdpush.service.PushStateService;
import com.sylefen.saas_reconfiguration.commonUtils.DBUtil;
import com.sylefen.saas_reconfiguration.commonUtils.LiteDBUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.RecordVo;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.base.utils.BluetoothSignThread;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseRecordInfoVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.OffLineLibrary;
import com.sylefen.saas_reconfiguration.modules.login.activity.SplashActivity;
import com.sylefen.saas_reconfiguration.modules_zd.activity.ZdGuidePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.sylefen.saas_reconfiguration.modules.login.LoginTest.assertStarted;
import static com.sylefen.saas_reconfiguration.modules.login.LoginTest.requested;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tabbed home, offline history sync, Bluetooth sign-in, push registration, the version check. */
public class HomeTest extends AppTestBase {

	/**
	 * The id the beacon scan reports, which the sign list request must send back as
	 * deviceUniqueId.
	 */
	private static final String BEACON = "FDA50693-A4E2-4FB1-AFCF-C6EB07647825";

	@Override
	protected String dataFile() {
		// Selects the reply data these tests use.
		return "src/test/resources/data/login.json";
	}

	/**
	 * Only ACTION_DOWN is sent, with no key-up.
	 */
	private static void back(HomeActivity act) {
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void homeBuildsTabsFromModulesAndExitsOnDoubleBack() {
		signIn("zhangsan", "123456");
		HomeActivity act = launch(HomeActivity.class);
		ShadowTabHost tabs = Shadow.extract((TabHost) act.findViewById(android.R.id.tabhost));
		// Every module name must be a tab tag, and the first one, 学习, is selected.
		for (String name : new String[]{"学习", "社区", "企业", "工作", "明星", "服务", "我的"}) {
			assertNotNull(name, tabs.getSpecByTag(name));
		}
		assertEquals("学习", tabs.getCurrentTabSpec().getTag());
		// The first Back only shows the exit toast. After 2.1 s of looper time that window has
		// passed, so the next Back warns again, and a third Back inside the new window finishes.
		back(act);
		assertEquals(act.getString(R.string.drop_out), ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(2100, TimeUnit.MILLISECONDS);
		back(act);
		assertFalse(act.isFinishing());
		back(act);
		assertTrue(act.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(2100, TimeUnit.MILLISECONDS);
	}

	@Test
	public void launcherWithStoredSessionOpensHome() {
		// With a stored session from signIn, the splash goes straight to HomeActivity.
		signIn("zhangsan", "123456");
		launch(SplashActivity.class);
		assertStarted(HomeActivity.class, nextStarted());
	}

	@Test
	public void homeSubmitsOfflineHistoryAndSeedsReadMarks() throws Exception {
		signIn("zhangsan", "123456");
		// An unsent course record for user 1001 and an offline library read are saved before
		// launch, so the home's sync finds both.
		CourseRecordInfoVo record = new CourseRecordInfoVo();
		record.setUserId("1001");
		record.setCourseId("203");
		record.setReadTime("1796864400000");
		DBUtil.getDB().saveOrUpdate(record);
		OffLineLibrary read = new OffLineLibrary();
		read.setLibraryId(5501);
		read.setReadTime(1796864400000L);
		DBUtil.getDB().saveOrUpdate(read);
		launch(HomeActivity.class);
		waitUntil(requested(server, "/front/basicCourse/markOffLineCourseReaded"));
		assertTrue(server.requests("/front/basicCourse/markOffLineCourseReaded").get(0).body.contains("203"));
		waitUntil(requested(server, "/front/celebrity/markOffLineLibraryReaded"));
		assertTrue(server.requests("/front/celebrity/markOffLineLibraryReaded").get(0).body.contains("5501"));
		// After the successful uploads both offline tables are empty and exactly one RecordVo read
		// mark for objectId 201 exists; all three checks are polled together because the writes
		// happen off the main thread.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return DBUtil.getDB().count(Selector.from(CourseRecordInfoVo.class)) == 0
						&& DBUtil.getDB().count(Selector.from(OffLineLibrary.class)) == 0
						&& DBUtil.getDB().count(Selector.from(RecordVo.class).where("objectId", "=", "201")) == 1;
			}
		});
	}

	@Test
	public void refusedOfflineHistoryIsKeptForTheNextSend() throws Exception {
		// Before launch, this path's reply is replaced with flag false, so the server refuses the
		// course upload.
		server.data().getAsJsonObject("paths").add("/front/basicCourse/markOffLineCourseReaded",
				JsonParser.parseString("{\"$reply\":{\"flag\":false,\"code\":1,\"msg\":\"稍后再试\",\"result\":\"\"}}"));
		signIn("zhangsan", "123456");
		CourseRecordInfoVo record = new CourseRecordInfoVo();
		record.setUserId("1001");
		record.setCourseId("203");
		record.setReadTime("1796864400000");
		DBUtil.getDB().saveOrUpdate(record);
		launch(HomeActivity.class);
		waitUntil(requested(server, "/front/basicCourse/markOffLineCourseReaded"));
		// back to unsent (0), not left as being sent (1), so the next broadcast sends it again
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return DBUtil.getDB().count(Selector.from(CourseRecordInfoVo.class).where("sendState", "=", 0)) == 1;
			}
		});
	}

	@Test
	public void homeLoadsBeaconsAndAsksToEnableBluetooth() {
		signIn("zhangsan", "123456");
		HomeActivity act = launch(HomeActivity.class);
		// The beacon device list and the Bluetooth tips dialog come asynchronously, so the test
		// waits for both together.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return LiteDBUtils.getDeviceConnt() == 1 && ShadowDialog.getLatestDialog() != null;
			}
		});
		Dialog tips = ShadowDialog.getLatestDialog();
		assertEquals(act.getString(R.string.bluetooth_tips), ((TextView) tips.findViewById(R.id.tv_title)).getText().toString());
		// OK in the tips dialog asks the system to enable Bluetooth through
		// startActivityForResult.
		tips.findViewById(R.id.btn_ok).performClick();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(act).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void beaconOfClassOffersSignInAndIgnore() throws Exception {
		signIn("zhangsan", "123456");
		// Unlike the previous test, BLE is reported and the adapter is already on, so no enable
		// dialog is involved.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		System.setProperty("stub.beacons", BEACON); // the beacon the phone's scan finds
		Intent sign;
		// The property is cleared in finally even if launch throws, so it cannot carry into other
		// tests.
		try {
			launch(HomeActivity.class);
			sign = nextStarted();
		} finally {
			System.clearProperty("stub.beacons");
		}
		assertStarted(BluetoothSignActivity.class, sign);
		// The scanned beacon id is sent as deviceUniqueId when listing sign-ins.
		assertEquals(BEACON, server.requests("/front/classes/sign/list").get(0).query.get("deviceUniqueId"));
		BluetoothSignActivity act = launch(sign);
		LinearLayout rows = (LinearLayout) act.findViewById(R.id.list_content);
		assertEquals(1, rows.getChildCount());
		assertEquals("新员工培训班 上午签到", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_sign_name)).getText().toString());
		// Signing up sends signByUser with define id 801 and opens the class detail.
		rows.getChildAt(0).findViewById(R.id.btn_signup).performClick();
		Intent detail = nextStarted();
		assertStarted(ClassDetailActivity.class, detail);
		assertEquals("801", server.requests("/front/classes/signByUser").get(0).query.get("signDefineId"));

		// The same intent is launched again, so the other two buttons are tried on a fresh screen.
		BluetoothSignActivity again = launch(sign);
		again.findViewById(R.id.btn_remain).performClick();
		// signThread is a private field of SaasApplication, so reflection reads it from the _app
		// instance.
		Field thread = SaasApplication.class.getDeclaredField("signThread");
		thread.setAccessible(true);
		assertTrue(((BluetoothSignThread) thread.get(SaasApplication._app)).getRemainFlag());
		// Close sends ignoreByUser and finishes the screen.
		again.findViewById(R.id.btn_close).performClick();
		waitUntil(requested(server, "/front/classes/sign/ignoreByUser"));
		assertTrue(again.isFinishing());
	}

	@Test
	public void scanOfMoreBeaconsThanTheQueueHoldsSignsInOnce() {
		signIn("zhangsan", "123456");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// Twelve copies of the same beacon in one scan must still give exactly one list request
		// and one sign screen.
		System.setProperty("stub.beacons", String.join(",", Collections.nCopies(12, BEACON)));
		try {
			launch(HomeActivity.class);
			assertStarted(BluetoothSignActivity.class, nextStarted());
		} finally {
			System.clearProperty("stub.beacons");
		}
		// Lets the remaining queued scan results be handled before the requests are counted.
		settle();
		assertEquals(1, server.requests("/front/classes/sign/list").size());
		// Nothing else was started after the first sign screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void bluetoothTurnedOnStartsSignIn() throws Exception {
		signIn("zhangsan", "123456");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// The adapter turning on is broadcast; after the main looper idles, the application holds
		// a sign thread.
		Intent on = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED);
		on.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON);
		RuntimeEnvironment.getApplication().sendBroadcast(on);
		shadowOf(Looper.getMainLooper()).idle();
		Field thread = SaasApplication.class.getDeclaredField("signThread");
		thread.setAccessible(true);
		assertNotNull(thread.get(SaasApplication._app));
	}

	@Test
	public void homeStartsPushRegistrationAndDailyCheckIn() {
		signIn("zhangsan", "123456");
		launch(HomeActivity.class);
		// HomeActivity asks for PushStateService; Robolectric only records started services, so
		// the test builds it with the same intent and runs onStartCommand itself.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(PushStateService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(PushStateService.class, service).create().startCommand(0, 1);
		waitUntil(requested(server, "/front/heartBeat/android/DailyCheckIn/V1"));
		// The check-in body must carry the channel string "stub-channel".
		assertTrue(server.requests("/front/heartBeat/android/DailyCheckIn/V1").get(0).body.contains("stub-channel"));
	}

	@Test
	public void splashChecksVersionAndOffersUpdate() {
		// With isneedcheck set, the splash queries the version before going on.
		SPUtils.setValue("isneedcheck", true);
		SplashActivity act = launch(SplashActivity.class);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null;
			}
		});
		// The query reports appBuildVersion 1.2.32.
		assertEquals("1.2.32", server.requests("/front/version/queryVersion").get(0).query.get("appBuildVersion"));
		Dialog update = ShadowDialog.getLatestDialog();
		assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.tv_message)).getText().toString());
		// Accepting opens the server's APK URL with ACTION_VIEW, and after that the splash
		// finishes.
		update.findViewById(R.id.btn_ok).performClick();
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(server.domain() + "/files/app.apk", view.getDataString());
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return act.isFinishing();
			}
		});
	}

	@Test
	public void splashGoesOnWhenTheVersionReplyIsEmpty() {
		SPUtils.setValue("isneedcheck", true);
		// An empty JSON string as the reply must not stall the splash; it goes on to the guide
		// page.
		server.data().getAsJsonObject("paths").add("/front/version/queryVersion", new JsonPrimitive(""));
		launch(SplashActivity.class);
		assertEquals(ZdGuidePageActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
