package com.sylefen.saas_reconfiguration.modules.login;

import android.content.Intent;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.modules.login.activity.SplashActivity;
import com.sylefen.saas_reconfiguration.modules_zd.activity.ZdLoginBeforeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The launcher loads the org's first page and, with no session, opens the ZD choose-login-or-trial screen. */
public class StartTest extends AppTestBase {

	@Test
	public void launcherOpensLoginOrTrialWithoutSession() {
		launch(SplashActivity.class);
		Intent next = nextStarted();
		assertEquals(ZdLoginBeforeActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(server.requests("/front/newSvcconf/firstPage").isEmpty());
	}
}
