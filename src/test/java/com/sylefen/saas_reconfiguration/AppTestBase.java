package com.sylefen.saas_reconfiguration;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.saas_reconfiguration.commonUtils.DBUtil;
import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;
import com.sylefen.saas_reconfiguration.commonUtils.LiteDBUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.ApiUrls;
import com.sylefen.saas_reconfiguration.modules.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.base.NewModuleUtils;
import com.sylefen.stubserver.StubServer;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in backend for each test and points the app at it; drives screens as the program starts them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		// each test has a new application: drop what the program cached from the previous one
		for (Class<?> holder : new Class<?>[]{SPUtils.class, DBUtil.class, LiteDBUtils.class}) {
			for (Field field : holder.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		HomeActivity.isRunning = false; // earlier tests' home screens are never destroyed
		Field lastClick = Utils.class.getDeclaredField("lastClickTime");
		lastClick.setAccessible(true);
		lastClick.setLong(null, 0);
		// FileUtils keeps the first test's storage path, so files of earlier tests (caches, downloads) stayed in sight
		Field sdRoot = FileUtils.class.getDeclaredField("mSdRootPath");
		sdRoot.setAccessible(true);
		sdRoot.set(null, Environment.getExternalStorageDirectory().getPath());
		FileUtils.SDPATH = Environment.getExternalStorageDirectory() + "/formats/";
		// FileProvider keeps the folders of the first test that used it
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
		// screens of earlier tests stay subscribed to the default event bus
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
		// under NATIVE graphics the first bitmap decode and the native runtime's one-time lookup of java.nio classes
		// (run by the first buffer copy or file-descriptor decode) must happen on this thread: on an image-loading
		// worker the JVM may abort ("Class not found: java/nio/FloatBuffer")
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
		bitmap.copyPixelsToBuffer(ByteBuffer.allocate(4));
		server = StubServer.start(Integer.getInteger("stub.server.port", 0), dataFile());
		ApiUrls.DOMAIN = server.domain();
	}

	/** The backend's data file: the setting stub.server.data, else the sample; a test class may name its own. */
	protected String dataFile() {
		return System.getProperty("stub.server.data", "stubs/stubserver/sample-data.json");
	}

	/** Logs in with the backend and keeps the session and module configuration as the login screens do. */
	protected void signIn(String username, String password) {
		JsonObject body = new JsonObject();
		body.addProperty("username", username);
		body.addProperty("password", password);
		body.addProperty("svcCode", "0");
		JsonObject login = call("POST", "/front/login/unp", body.toString()).getAsJsonObject("result");
		for (String key : new String[]{"svcCode", "nickname", "username", "mobile", "authToken", "accessToken", "avatar", "gender"}) {
			if (login.has(key)) {
				SPUtils.setValue(key, login.get(key).getAsString());
			}
		}
		SPUtils.setValue("userid", login.get("userId").getAsString());
		SPUtils.setValue("orgId", login.get("orgId").getAsString());
		NewModuleUtils.setSetting(call("GET", "/front/newSvcconf/moduleConfig?svcCode=0&orgId=" + login.get("orgId").getAsString(), null)
				.get("result").toString());
	}

	private JsonObject call(String method, String path, String body) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(server.domain() + path).openConnection();
			conn.setRequestMethod(method);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				conn.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
			}
			InputStreamReader in = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8);
			JsonObject reply = JsonParser.parseReader(in).getAsJsonObject();
			in.close();
			return reply;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper, its clock following real time, until the condition holds (requests run on other threads and answer on the main one). */
	protected static void waitUntil(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("condition not met in time");
	}

	/** Runs the main looper for about a second, so that replies already on their way are handled. */
	protected static void settle() {
		final long end = System.currentTimeMillis() + 1000;
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return System.currentTimeMillis() >= end;
			}
		});
	}

	/** Creates, starts and resumes the activity as the system would for this intent. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T launch(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static <T extends Activity> T launch(Class<T> cls) {
		return launch(new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** Waits for the next screen the program starts and returns its intent. */
	protected static Intent nextStarted() {
		final Intent[] next = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}
}
