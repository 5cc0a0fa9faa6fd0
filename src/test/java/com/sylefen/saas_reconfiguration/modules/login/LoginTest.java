/*
 * Drives the login screens under Robolectric against a stub server whose replies come from
 * login.json. Each test launches an activity, fills fields through type, clicks buttons and checks
 * with assertStarted which activity the click started next. What the app sent is read back from
 * the requests the stub server recorded, and what it saved is read from SPUtils. toastIs and
 * requested wrap checks as Callables for waitUntil, which the tests use wherever the answer
 * arrives asynchronously. Some tests edit server.data() before launching, so the app gets the
 * changed reply.
 */
package com.sylefen.saas_reconfiguration.modules.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.modules.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.AdvertisingActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.CheckcompanyActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.ExperienceActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.ForgetPassword;
import com.sylefen.saas_reconfiguration.modules.login.activity.GuidePageActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginOrTrialActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.ReSetPassword;
import com.sylefen.saas_reconfiguration.modules.login.activity.ReloginTipsActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.SplashActivity;

import com.sylefen.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Login or trial, enterprise ID and branding, password login, forgot password, re-login on 401. */
public class LoginTest extends AppTestBase {

	/**
	 * Names the JSON file that the stub server's replies come from; the paths entries edited in
	 * tests below are entries of this data.
	 */
	@Override
	protected String dataFile() {
		return "src/test/resources/data/login.json";
	}

	/**
	 * Compares the started intent's component class name with the full name of cls, so a failure
	 * shows both names; next must name an explicit component, otherwise getComponent() returns
	 * null and this throws NullPointerException.
	 */
	public static void assertStarted(Class<?> cls, Intent next) {
		assertEquals(cls.getName(), next.getComponent().getClassName());
	}

	/**
	 * Sets the text of the EditText with the given id; a view of another type throws
	 * ClassCastException, and an id not in act gives null and a NullPointerException.
	 */
	public static void type(Activity act, int id, String text) {
		((EditText) act.findViewById(id)).setText(text);
	}

	/**
	 * Builds a check that becomes true once the latest toast's text equals text; text must be
	 * non-null because equals is called on it.
	 */
	public static Callable<Boolean> toastIs(final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	/**
	 * Becomes true as soon as at least one request for path has been recorded, which does not by
	 * itself mean the reply has been handled.
	 */
	public static Callable<Boolean> requested(final StubServer server, final String path) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !server.requests(path).isEmpty();
			}
		};
	}

	@Test
	public void loginOrTrialOpensCompanyCheckOrTrial() {
		// Both buttons are clicked on this one activity; nextStarted is read after each click, so
		// each check sees the intent that click started.
		LoginOrTrialActivity act = launch(LoginOrTrialActivity.class);
		act.findViewById(R.id.btn_login).performClick();
		assertStarted(CheckcompanyActivity.class, nextStarted());
		act.findViewById(R.id.btn_trail).performClick();
		assertStarted(ExperienceActivity.class, nextStarted());
	}

	@Test
	public void enterpriseIdLoadsBrandingThenLogin() {
		CheckcompanyActivity act = launch(CheckcompanyActivity.class);
		type(act, R.id.acc_orgId, "gqbt");
		act.findViewById(R.id.btn_next).performClick();
		assertStarted(LoginActivity.class, nextStarted());
		// get(0) is the first recorded firstPage request; its svcCode query parameter must be the
		// code typed above.
		assertEquals("gqbt", server.requests("/front/newSvcconf/firstPage").get(0).query.get("svcCode"));
		assertEquals("gqbt", SPUtils.getString("discriminationStr"));
		// The stored orgId differs from the typed code, so it must have been taken from the
		// firstPage reply.
		assertEquals("100", SPUtils.getString("orgId"));
	}

	@Test
	public void themeColourWithoutHashStillLeadsToLogin() {
		// Sets orgTheme.themeValue to a colour with no leading #, before launch so that the
		// request gets the changed reply; the test checks only that LoginActivity still starts.
		server.data().getAsJsonObject("paths").getAsJsonObject("/front/newSvcconf/firstPage").getAsJsonObject("orgTheme").addProperty("themeValue", "1E88E5");
		CheckcompanyActivity act = launch(CheckcompanyActivity.class);
		type(act, R.id.acc_orgId, "gqbt");
		act.findViewById(R.id.btn_next).performClick();
		assertStarted(LoginActivity.class, nextStarted());
	}

	@Test
	public void loginAfterEnterpriseIdShowsOrgLogoAndSendsOrgId() {
		CheckcompanyActivity check = launch(CheckcompanyActivity.class);
		type(check, R.id.acc_orgId, "gqbt");
		check.findViewById(R.id.btn_next).performClick();
		// Launches the very intent the click produced, so LoginActivity receives whatever extras
		// CheckcompanyActivity put in it.
		LoginActivity act = launch(nextStarted());
		final ImageView logo = (ImageView) act.findViewById(R.id.login_logo);
		// Polls until the logo holds a BitmapDrawable 64 pixels wide; any other drawable, or a
		// bitmap of another width, keeps the wait going.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return logo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 64;
			}
		});
		type(act, R.id.login_username, "zhangsan");
		type(act, R.id.login_password, "123456");
		act.findViewById(R.id.btn_login_password).performClick();
		// Waits until the login call has been sent before its body is read below.
		waitUntil(requested(server, "/front/login/unp"));
		// The body is parsed as a JSON object and its orgId must be the string "100", not the
		// number 100, because JsonPrimitive equality tells a string from a number.
		assertEquals(new JsonPrimitive("100"), JsonParser.parseString(server.requests("/front/login/unp").get(0).body).getAsJsonObject().get("orgId"));
	}

	@Test
	public void newEnterpriseShowsDownloadedGuidePagesThenLogin() {
		// Adds an introducePages map keyed by a screen size and holding one image URL on the stub
		// server's own domain, so the app has a guide page to download.
		server.data().getAsJsonObject("paths").getAsJsonObject("/front/newSvcconf/firstPage").add("introducePages",
				JsonParser.parseString("{\"1280*720\":[\"" + server.domain() + "/files/placeholder.png\"]}"));
		CheckcompanyActivity act = launch(CheckcompanyActivity.class);
		type(act, R.id.acc_orgId, "gqbt");
		act.findViewById(R.id.btn_next).performClick();
		Intent guide = nextStarted();
		assertStarted(GuidePageActivity.class, guide);
		GuidePageActivity pages = launch(guide);
		// The pager's adapter must hold exactly one page, matching the single URL added above.
		assertEquals(1, ((ViewPager) pages.findViewById(R.id.vp_guidepage)).getAdapter().getCount());
		pages.findViewById(R.id.btstart).performClick();
		assertStarted(LoginActivity.class, nextStarted());
	}

	@Test
	public void passwordLoginSavesSessionAndShowsAdThenHome() {
		LoginActivity act = launch(LoginActivity.class);
		type(act, R.id.login_username, "zhangsan");
		type(act, R.id.login_password, "123456");
		act.findViewById(R.id.btn_login_password).performClick();
		Intent ad = nextStarted();
		assertStarted(AdvertisingActivity.class, ad);
		// The session values are checked before AdvertisingActivity is launched, so LoginActivity
		// must store them itself.
		assertEquals("1001", SPUtils.getString("userid"));
		assertFalse(SPUtils.getString("accessToken").isEmpty());
		// The module config request must also have been sent during login.
		assertFalse(server.requests("/front/newSvcconf/moduleConfig").isEmpty());
		AdvertisingActivity adAct = launch(ad);
		adAct.findViewById(R.id.tv_skip).performClick();
		assertStarted(HomeActivity.class, nextStarted());
	}

	@Test
	public void passwordLoginChecksFieldsAndServerAnswer() {
		// The three clicks run in order on one activity: an empty user name, then a missing
		// password, then a wrong one; each step keeps the fields typed in earlier steps.
		LoginActivity act = launch(LoginActivity.class);
		type(act, R.id.login_username, "");
		act.findViewById(R.id.btn_login_password).performClick();
		// Asserted without waiting, so this toast must appear synchronously on the click.
		assertEquals(act.getString(R.string.login_loginWithpwd_account), ShadowToast.getTextOfLatestToast());
		type(act, R.id.login_username, "zhangsan");
		act.findViewById(R.id.btn_login_password).performClick();
		assertEquals(act.getString(R.string.login_loginWithpwd_password), ShadowToast.getTextOfLatestToast());
		type(act, R.id.login_password, "wrong");
		act.findViewById(R.id.btn_login_password).performClick();
		// Only the wrong-password case reaches the server, so it is polled rather than asserted at
		// once.
		waitUntil(toastIs("用户名或密码错误"));
		// A rejected login must leave no token stored.
		assertTrue(SPUtils.getString("accessToken", "").isEmpty());
	}

	@Test
	public void failedAdRequestStillOpensHome() {
		// Replaces the ad reply with a failure (flag false, code 1) before login; HomeActivity
		// must then start straight after login, with no AdvertisingActivity in between.
		server.data().getAsJsonObject("paths").add("/front/activityManage/getAdvPage",
				JsonParser.parseString("{\"$reply\":{\"flag\":false,\"code\":1,\"msg\":\"没有广告\",\"result\":\"\"}}"));
		LoginActivity act = launch(LoginActivity.class);
		type(act, R.id.login_username, "zhangsan");
		type(act, R.id.login_password, "123456");
		act.findViewById(R.id.btn_login_password).performClick();
		assertStarted(HomeActivity.class, nextStarted());
	}

	@Test
	public void forgotPasswordChecksSmsCodeAndResets() {
		final ForgetPassword act = launch(ForgetPassword.class);
		type(act, R.id.et_mobile, "13800000001");
		act.findViewById(R.id.bt_getcode).performClick();
		// First waits for the code request to be sent, then for the get-code button to become
		// disabled, before the code is typed.
		waitUntil(requested(server, "/front/resPwd/checkMobileAndGetCheckNum"));
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !act.findViewById(R.id.bt_getcode).isEnabled();
			}
		});
		// smsCode returns the code the stub server issued for this number, so the typed code
		// matches whatever the server generated.
		type(act, R.id.et_code, server.smsCode("13800000001"));
		act.findViewById(R.id.bt_next).performClick();
		Intent next = nextStarted();
		assertStarted(ReSetPassword.class, next);
		ReSetPassword reset = launch(next);
		type(reset, R.id.et_newpwd, "654321");
		type(reset, R.id.et_surepwd, "654321");
		reset.findViewById(R.id.bt_complete).performClick();
		// Polls the stub's users array until its first user's password is the new one; this relies
		// on that first user being the account tied to the number.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "654321".equals(server.data().getAsJsonArray("users").get(0).getAsJsonObject().get("password").getAsString());
			}
		});
	}

	@Test
	public void expiredSessionOpensReloginTips() {
		// Signs in, then makes the stub server drop its tokens, so the next authenticated request
		// from HomeActivity is refused and the re-login path starts.
		signIn("zhangsan", "123456");
		server.dropTokens();
		launch(HomeActivity.class);
		Intent next = nextStarted();
		assertStarted(ReloginTipsActivity.class, next);
		ReloginTipsActivity tips = launch(next);
		assertEquals("登录已失效，请重新登录", ((TextView) tips.findViewById(R.id.tv_message)).getText().toString());
		tips.findViewById(R.id.btn_ok).performClick();
		assertStarted(SplashActivity.class, nextStarted());
		// Confirming the tip clears the stored userid to an empty string and returns to
		// SplashActivity.
		assertEquals("", SPUtils.getString("userid"));
	}
}
