/*
 * Runs the ZD start, school choice, login and trial screens against the stub server's login data.
 * Screens are launched one by one, and the flow is followed through the intents each one starts.
 * Where a screen would return a result, such as a chosen school with result code 9141, the test
 * hands that result over by hand. Values saved with SPUtils before launch give the login screens
 * an already chosen school. Login pages are found as fragments of the activity, and typing sets
 * EditText text directly.
 */
package com.sylefen.saas_reconfiguration.modules_zd;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.modules.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.AdvertisingActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.SplashActivity;
import com.sylefen.saas_reconfiguration.modules_zd.activity.ZdExperienceActivity;
import com.sylefen.saas_reconfiguration.modules_zd.activity.ZdGuidePageActivity;
import com.sylefen.saas_reconfiguration.modules_zd.activity.ZdLoginActivity;
import com.sylefen.saas_reconfiguration.modules_zd.activity.ZdLoginBeforeActivity;
import com.sylefen.saas_reconfiguration.modules_zd.activity.ZdSearchSchoolActivity;
import com.sylefen.saas_reconfiguration.modules_zd.activity.ZdSelectSchoolActivity;
import com.sylefen.saas_reconfiguration.modules_zd.fragment.ZdAccountLoginFragment;
import com.sylefen.saas_reconfiguration.modules_zd.fragment.ZdCodeLoginFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.sylefen.saas_reconfiguration.modules.login.LoginTest.assertStarted;
import static com.sylefen.saas_reconfiguration.modules.login.LoginTest.requested;
import static com.sylefen.saas_reconfiguration.modules.login.LoginTest.toastIs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ZD start and guide, login or trial, school by location and by name, account login, SMS-code login, trial. */
public class ZdLoginTest extends AppTestBase {

	@Override
	protected String dataFile() {
		return "src/test/resources/data/login.json";
	}

	/**
	 * Returns the first attached fragment of the given type. It throws AssertionError when none is
	 * attached, so the test fails at the lookup.
	 */
	private static Fragment fragment(FragmentActivity act, Class<?> cls) {
		for (Fragment f : act.getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f)) {
				return f;
			}
		}
		throw new AssertionError(cls + " not shown");
	}

	/**
	 * Takes a root view rather than an activity, so it works inside a fragment's view as well as a
	 * decor view.
	 */
	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/**
	 * Counts adapter items, so unlike MineTest.rows any header or footer is counted too. It stays
	 * false until an adapter is set.
	 */
	private static Callable<Boolean> rows(final ListView lv, final int n) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return lv.getAdapter() != null && lv.getAdapter().getCount() == n;
			}
		};
	}

	/**
	 * Clicks the given position with a null view and the adapter's item id for that position.
	 */
	private static void clickRow(ListView lv, int pos) {
		lv.performItemClick(null, pos, lv.getAdapter().getItemId(pos));
	}

	@Test
	public void zdStartShowsGuidePagesOnFirstRun() {
		launch(SplashActivity.class);
		Intent guide = nextStarted();
		assertStarted(ZdGuidePageActivity.class, guide);
		assertEquals("schozd", server.requests("/front/newSvcconf/firstPage").get(0).query.get("svcCode"));
		ZdGuidePageActivity act = launch(guide);
		act.findViewById(R.id.btstart).performClick();
		assertStarted(ZdLoginBeforeActivity.class, nextStarted());
		// the second start goes straight to the login-or-trial screen
		launch(SplashActivity.class);
		assertStarted(ZdLoginBeforeActivity.class, nextStarted());
	}

	@Test
	public void zdStartWithRefusedConfigClosesTheLoadingDialog() {
		// The config reply is replaced with a refusal that carries a message. That message must be
		// toasted and the loading dialog closed.
		server.data().getAsJsonObject("paths").add("/front/newSvcconf/firstPage?svcCode=schozd",
				JsonParser.parseString("{\"$reply\":{\"flag\":false,\"code\":1,\"msg\":\"配置维护中\",\"result\":\"\"}}"));
		launch(SplashActivity.class);
		waitUntil(toastIs("配置维护中"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void zdLoginBeforeOpensLoginOrTrial() {
		launch(ZdLoginBeforeActivity.class).findViewById(R.id.tv_login_btn).performClick();
		assertStarted(ZdLoginActivity.class, nextStarted());
		launch(ZdLoginBeforeActivity.class).findViewById(R.id.tv_tryout_btn).performClick();
		assertStarted(ZdExperienceActivity.class, nextStarted());
	}

	@Test
	public void selectSchoolListsSchoolsOfLocatedProvince() {
		// GPS is enabled so the screen can find a province. The province is sent as provinceLike
		// and shown, and clicking row 1 returns result 9141 with that school's org id and name.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZdSelectSchoolActivity.class);
		intent.putExtra("logintype", "accountlogin");
		ZdSelectSchoolActivity act = launch(intent);
		ListView lv = (ListView) act.findViewById(R.id.lv_school);
		waitUntil(rows(lv, 2));
		assertEquals("北京", server.requests("/front/register/queryAvailableOrgs").get(0).query.get("provinceLike"));
		assertEquals("北京", ((TextView) act.findViewById(R.id.tv_province)).getText().toString());
		clickRow(lv, 1);
		assertEquals(9141, shadowOf(act).getResultCode());
		assertEquals("101", shadowOf(act).getResultIntent().getStringExtra("orgid"));
		assertEquals("北京市第二中学", shadowOf(act).getResultIntent().getStringExtra("selectschoolname"));
	}

	@Test
	public void searchSchoolByName() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZdSearchSchoolActivity.class);
		intent.putExtra("logintype", "codelogin");
		ZdSearchSchoolActivity act = launch(intent);
		type(act.getWindow().getDecorView(), R.id.et_search, "二中");
		act.findViewById(R.id.btn_search).performClick();
		ListView lv = (ListView) act.findViewById(R.id.list_school);
		waitUntil(rows(lv, 1));
		clickRow(lv, 0);
		assertTrue(act.isFinishing());
		assertEquals("101", shadowOf(act).getResultIntent().getStringExtra("orgid"));
		assertEquals("二中", server.requests("/front/register/queryAvailableOrgs").get(0).query.get("nameLike"));
	}

	@Test
	public void accountLoginWithChosenSchoolShowsAd() {
		ZdLoginActivity act = launch(ZdLoginActivity.class);
		Fragment account = fragment(act, ZdAccountLoginFragment.class);
		View root = account.getView();
		root.findViewById(R.id.bt_login).performClick();
		assertEquals(act.getString(R.string.login_checkCompany_school_tip), ShadowToast.getTextOfLatestToast());
		root.findViewById(R.id.rl_select_school).performClick();
		Intent select = nextStarted();
		assertStarted(ZdSelectSchoolActivity.class, select);
		assertEquals("accountlogin", select.getStringExtra("logintype"));
		Intent chosen = new Intent();
		chosen.putExtra("selectschoolname", "北京市第一中学");
		chosen.putExtra("orgid", "100");
		shadowOf(act).receiveResult(select, 9141, chosen);
		assertEquals("北京市第一中学", ((TextView) root.findViewById(R.id.tv_select_school)).getText().toString());
		type(root, R.id.et_account, "zhangsan");
		type(root, R.id.et_password, "123456");
		root.findViewById(R.id.bt_login).performClick();
		assertStarted(AdvertisingActivity.class, nextStarted());
		// Only checks that 100 appears somewhere in the text of the recorded login request.
		assertTrue(server.requests("/front/login/unp").get(0).toString().contains("100"));
		assertEquals("1001", SPUtils.getString("userid"));
	}

	@Test
	public void accountLoginWithFailedAdRequestGoesHome() {
		server.data().getAsJsonObject("paths").add("/front/activityManage/getAdvPage",
				JsonParser.parseString("{\"$reply\":{\"flag\":false,\"code\":1,\"msg\":\"没有广告\",\"result\":\"\"}}"));
		SPUtils.setValue("selectschoolname", "北京市第一中学");
		SPUtils.setValue("orgid", "100");
		ZdLoginActivity act = launch(ZdLoginActivity.class);
		View root = fragment(act, ZdAccountLoginFragment.class).getView();
		type(root, R.id.et_account, "zhangsan");
		type(root, R.id.et_password, "wrong");
		root.findViewById(R.id.bt_login).performClick();
		waitUntil(toastIs("用户名或密码错误"));
		type(root, R.id.et_password, "123456");
		root.findViewById(R.id.bt_login).performClick();
		Intent ad = nextStarted();
		assertStarted(AdvertisingActivity.class, ad);
		launch(ad);
		assertStarted(HomeActivity.class, nextStarted());
	}

	@Test
	public void accountLoginWithAdServerDownGoesHome() {
		server.data().getAsJsonObject("paths").add("/front/activityManage/getAdvPage", JsonParser.parseString("{\"$reply\":{\"$status\":502}}"));
		SPUtils.setValue("selectschoolname", "北京市第一中学");
		SPUtils.setValue("orgid", "100");
		View root = fragment(launch(ZdLoginActivity.class), ZdAccountLoginFragment.class).getView();
		type(root, R.id.et_account, "zhangsan");
		type(root, R.id.et_password, "123456");
		root.findViewById(R.id.bt_login).performClick();
		Intent ad = nextStarted();
		assertStarted(AdvertisingActivity.class, ad);
		launch(ad);
		assertStarted(HomeActivity.class, nextStarted());
	}

	/** On the chosen school's code login page, asks for a code and types it; gives the page. */
	private View typeSmsCode(ZdLoginActivity act) {
		((RadioGroup) act.findViewById(R.id.login_radiogroup)).getChildAt(1).performClick();
		// Clicking the second radio button must move the pager to page 1, where the code login
		// fragment is.
		assertEquals(1, ((ViewPager) act.findViewById(R.id.indexviewpager)).getCurrentItem());
		View root = fragment(act, ZdCodeLoginFragment.class).getView();
		type(root, R.id.et_account, "13800000001");
		root.findViewById(R.id.bt_getcode).performClick();
		// The test reads the code only once the request is recorded.
		waitUntil(requested(server, "/front/login/askForCheckNumSafe"));
		type(root, R.id.et_password, server.smsCode("13800000001"));
		return root;
	}

	@Test
	public void smsCodeLogin() {
		SPUtils.setValue("selectschoolname", "北京市第一中学");
		SPUtils.setValue("orgid", "100");
		typeSmsCode(launch(ZdLoginActivity.class)).findViewById(R.id.bt_login).performClick();
		assertStarted(HomeActivity.class, nextStarted());
		assertTrue(server.requests("/front/login/mnc").get(0).toString().contains("13800000001"));
		assertEquals("1001", SPUtils.getString("userid"));
	}

	@Test
	public void smsCodeLoginAnsweredAfterTheScreenIsLeftOpensNothing() {
		SPUtils.setValue("selectschoolname", "北京市第一中学");
		SPUtils.setValue("orgid", "100");
		// Built with a controller rather than launch, so the test can pause, stop and destroy the
		// screen itself.
		ActivityController<ZdLoginActivity> screen = Robolectric.buildActivity(ZdLoginActivity.class).setup();
		View page = typeSmsCode(screen.get());
		// the server holds its answer until the screen is gone
		synchronized (server) {
			// The click and the destruction both happen while the test holds the server's monitor,
			// so the screen is destroyed before the reply comes back.
			page.findViewById(R.id.bt_login).performClick();
			waitUntil(requested(server, "/front/login/mnc"));
			screen.pause().stop().destroy();
		}
		// Once the reply has been let through, no activity may have been started by it.
		settle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void trialAccountWithSmsCode() {
		ZdExperienceActivity act = launch(ZdExperienceActivity.class);
		waitUntil(requested(server, "/front/newSvcconf/firstPage"));
		View root = act.getWindow().getDecorView();
		type(root, R.id.et_mobile, "13800000002");
		act.findViewById(R.id.bt_getcode).performClick();
		waitUntil(requested(server, "/front/register/askForCheckNum"));
		type(root, R.id.et_checknumber, server.smsCode("13800000002"));
		act.findViewById(R.id.bt_login).performClick();
		assertStarted(HomeActivity.class, nextStarted());
		assertTrue(server.requests("/front/login/quick/mnc").get(0).toString().contains("schozd"));
		assertEquals("schozd", SPUtils.getString("discriminationStr"));
		assertEquals("1002", SPUtils.getString("userid"));
	}
}
