/*
 * Robolectric tests of push handling against the backend loaded from live-push-search.json, each
 * run after signing in. Each message carries a title, content, a "uri" route and one id extra.
 * Messages are either queued on SchoPushService, whose output is read from the shadow
 * NotificationManager, or passed straight to JPushReceiverActivity as its "data" extra. The tests
 * then follow the started intents, dialogs, toasts and recorded server requests for a live
 * recording, a missing live, a training class, a task and an unknown route.
 */
package com.sylefen.saas_reconfiguration.JPush;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.JPush.bean.MyPushMessageVo;
import com.sylefen.saas_reconfiguration.modules.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.live.activity.VideoPlayerActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.SplashActivity;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message becomes a notification; opening one opens its target (live recording, class, task), also when the program isn't running. */
public class PushTest extends AppTestBase {

	/**
	 * Uses the data file that holds the records these assertions read, such as the live name, the
	 * review file and the task title.
	 */
	@Override
	protected String dataFile() {
		return "src/test/resources/data/live-push-search.json";
	}

	/**
	 * Every message has the same title and content; only the route and the one extra key and value
	 * differ.
	 */
	private static MyPushMessageVo message(String uri, String key, String value) {
		MyPushMessageVo vo = new MyPushMessageVo();
		vo.setTitle("直播提醒");
		vo.setContent("新品培训直播的回放已生成");
		vo.getExtras().put("uri", uri);
		vo.getExtras().put(key, value);
		return vo;
	}

	@Test
	public void pushBecomesANotification() {
		signIn("zhangsan", "123456");
		// The service is created and started first, and messages are then offered to its static
		// queue.
		Robolectric.buildService(SchoPushService.class).create().startCommand(0, 1);
		SchoPushService.messageQueue.offer(message("/live/review", "liveId", "77"));
		MyPushMessageVo other = message("/live/review", "liveId", "78");
		// The second message also carries a tag. The test expects only the untagged message,
		// liveId 77, to become the notification.
		other.getExtras().put("tag", "org_999");
		SchoPushService.messageQueue.offer(other);
		final NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(nm).size() == 1;
			}
		});
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		// Tapping the notification reopens JPushReceiverActivity with the message serialized in
		// its "data" extra.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(JPushReceiverActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("77", ((MyPushMessageVo) open.getSerializableExtra("data")).getExtrasByKey("liveId"));
	}

	@Test
	public void livePushPlaysTheRecording() {
		signIn("zhangsan", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JPushReceiverActivity.class);
		launch(intent.putExtra("data", message("/live/review", "liveId", "77")));
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		// not on WiFi: the player starts once the user accepts the data use
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent play = nextStarted();
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		LiveSimpleVo live = (LiveSimpleVo) play.getSerializableExtra("liveVo");
		assertEquals("新品培训直播", live.getLiveName());
		assertTrue(live.getReviewUrl().endsWith("/files/live-77.mp4"));
		// Checks that the first request recorded for that path carried the pushed id as its liveId
		// query parameter.
		assertEquals("77", server.requests("/front/live/getLiveSimpleInfo").get(0).query.get("liveId"));
	}

	@Test
	public void classPushOpenedWhileNotRunningOpensOnceTheUserIsIn() {
		signIn("zhangsan", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JPushReceiverActivity.class);
		launch(intent.putExtra("data", message("/traingclass/detail", "classId", "901")));
		// the program isn't running: the launcher carries the message, the stored session leads home
		Intent launcher = nextStarted();
		assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
		launch(launcher);
		Intent home = nextStarted();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		launch(home);
		// the message goes back to JPushReceiverActivity, which opens the target over the running program
		Intent push = nextStarted();
		assertEquals(JPushReceiverActivity.class.getName(), push.getComponent().getClassName());
		launch(push);
		// The two intents are taken in the order they were recorded, and whichever one names
		// ClassDetailActivity is used as the target. The class id travels under the key "classid".
		Intent target = nextStarted(), under = nextStarted(); // the target and the launcher that brings the program forward
		if (!target.getComponent().getClassName().equals(ClassDetailActivity.class.getName())) {
			target = under;
		}
		assertEquals(ClassDetailActivity.class.getName(), target.getComponent().getClassName());
		assertEquals("901", target.getStringExtra("classid"));
	}

	@Test
	public void taskPushShowsTheTaskAndItsDeadline() {
		signIn("zhangsan", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JPushReceiverActivity.class);
		launch(intent.putExtra("data", message("/task/item/list", "taskId", "501")));
		final TaskDetailActivity task = launch(nextStarted());
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((TextView) task.findViewById(R.id.tv_task_expired)).getText().toString().contains("2027.01.01");
			}
		});
		assertEquals("完成入职必修课程", ((TextView) task.findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void missingLiveIsReported() {
		signIn("zhangsan", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JPushReceiverActivity.class);
		final JPushReceiverActivity push = launch(intent.putExtra("data", message("/live/detail", "liveId", "78")));
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return push.isFinishing();
			}
		});
		assertEquals("直播不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pushWithAnUnknownRouteClosesAtOnce() {
		signIn("zhangsan", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JPushReceiverActivity.class);
		JPushReceiverActivity push = launch(intent.putExtra("data", message("/unknown/page", "id", "1")));
		assertTrue(push.isFinishing());
	}
}
