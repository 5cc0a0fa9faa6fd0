/*
 * Plays a quest end to end with responses from the course data file. start launches the play
 * screen for the quest that quest() builds and waits for its course page; answer then moves to the
 * questions page, picks an option for each of the two questions and submits. The tests follow the
 * resulting intent into the result screen. Pages are read through the pager's adapter as
 * PassFragment views. pause sleeps past the screens' half-second guard before each tap that
 * follows another, so no tap is dropped. Other tests cover collecting, liking and sharing the
 * course, the answer analysis, moving to the next quest, and the read-time reporting from the
 * course screen.
 */
package com.sylefen.saas_reconfiguration.modules.study.pass;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayHtmlActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.PassTwoVo;
import com.sylefen.saas_reconfiguration.modules.study.activity.PassActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.PassResultActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.PassResultAnalaysisActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.StartPassActivity;
import com.sylefen.saas_reconfiguration.modules.study.adapter.QuestionPagerAdapter;
import com.sylefen.saas_reconfiguration.modules.study.bean.PassAnalysVo;
import com.sylefen.saas_reconfiguration.modules.study.fragment.PassFragment;
import com.sylefen.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Play a quest (course page with collect, like and share; questions) and see its result. */
public class QuestPlayTest extends AppTestBase {

	@Override
	protected String dataFile() {
		return "src/test/resources/data/course.json";
	}

	/**
	 * Built with Gson from JSON so the fields are filled as from a parsed response. Game 801 and
	 * quest 9101 must exist in the data file.
	 */
	public static PassTwoVo quest() {
		// as PassActivity hands it on: the quest the backend described
		return new Gson().fromJson("{\"gameId\":\"801\",\"questId\":\"9101\",\"questName\":\"认识公司\",\"examFlag\":true}", PassTwoVo.class);
	}

	private StartPassActivity start() {
		signIn("zhangsan", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartPassActivity.class);
		intent.putExtra("passTwo", quest());
		final StartPassActivity play = launch(intent);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// page returns null until the adapter has that many pages, so the poll keeps
				// waiting instead of failing.
				View page = page(play, 0);
				return page != null && "企业文化与价值观".equals(((TextView) page.findViewById(R.id.tv_content_title)).getText().toString());
			}
		});
		return play;
	}

	static View page(StartPassActivity play, int index) {
		ViewPager pager = (ViewPager) play.findViewById(R.id.image_slide_page);
		QuestionPagerAdapter adapter = (QuestionPagerAdapter) pager.getAdapter();
		// Returns null for an index beyond the adapter's count.
		return adapter.getCount() > index ? ((PassFragment) adapter.getItem(index)).getView() : null;
	}

	public static void pause() {
		try {
			Thread.sleep(550); // the screens ignore a second tap within half a second
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Goes to the question page, picks one option per question and submits; returns the result screen's intent. */
	private Intent answer(final StartPassActivity play, long first, long second) {
		// Sleeps past the guard since the previous tap before moving on to the questions page.
		pause();
		play.findViewById(R.id.task_lesson_next_btn).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View page = page(play, 1);
				// Two views in layout_list mean both questions are bound to the page.
				return ((ViewGroup) page.findViewById(R.id.layout_list)).getChildCount() == 2;
			}
		});
		// Each question has its own ListView of options. The third argument to performItemClick is
		// the item id, here the chosen option id: 3111 and 3121 score 100, 3112 and 3122 score 0.
		ViewGroup questions = (ViewGroup) page(play, 1).findViewById(R.id.layout_list);
		((ListView) questions.getChildAt(0).findViewById(R.id.lv_questions)).performItemClick(null, 0, first);
		((ListView) questions.getChildAt(1).findViewById(R.id.lv_questions)).performItemClick(null, 1, second);
		// Sleeps again so the submit tap isn't dropped right after the option taps.
		pause();
		play.findViewById(R.id.task_lesson_submit).performClick();
		Intent next = nextStarted();
		assertEquals(PassResultActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void playCourseThenQuestionsAndPass() {
		StartPassActivity play = start();
		// 1/2 means the course page is the first of two pages.
		assertEquals("1/2", ((TextView) play.findViewById(R.id.tv_show_jindu)).getText().toString());
		// The ternary turns a check that the start request body contains 9101 into an equality
		// check.
		assertEquals("9101", server.requests("/front/game/startGame.action").get(0).body.contains("9101") ? "9101" : "");
		Intent result = answer(play, 3111, 3121);
		StubServer.Recorded saved = server.requests("/front/game/saveQuestResult").get(0);
		// Passing the body as the message shows the whole saved result if the full score is
		// missing.
		assertTrue(saved.body, saved.body.contains("\"currScore\":100"));
		assertTrue(server.requests("/front/exam/submitExamWithQuestions").get(0).body.contains("3111"));
		final PassResultActivity shown = launch(result);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "恭喜你，闯关成功".equals(((TextView) shown.findViewById(R.id.tv_message)).getText().toString());
			}
		});
		assertEquals("100", ((TextView) shown.findViewById(R.id.passscore)).getText().toString());
		// The result screen's request body must carry quest instance id 7001.
		assertEquals("7001", server.requests("/front/game/getQuestResultNew").get(0).body.contains("7001") ? "7001" : "");
	}

	@Test
	public void wrongAnswersFailTheQuest() {
		StartPassActivity play = start();
		Intent result = answer(play, 3112, 3122);
		assertTrue(server.requests("/front/game/saveQuestResult").get(0).body.contains("\"currScore\":0"));
		final PassResultActivity shown = launch(result);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "很遗憾，闯关失败".equals(((TextView) shown.findViewById(R.id.tv_message)).getText().toString());
			}
		});
		assertEquals("0", ((TextView) shown.findViewById(R.id.passscore)).getText().toString());
		// No option was right, so the count of right answers is 0.
		assertEquals("0题答对", ((TextView) shown.findViewById(R.id.tv_this_test_num)).getText().toString());
		// the next quest stays locked until this one is passed
		shown.findViewById(R.id.ll_next).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "本关尚未通过".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// A failed quest keeps the result screen open instead of moving on.
		assertFalse(shown.isFinishing());
	}

	@Test
	public void unansweredQuestionsAreNotSubmitted() {
		final StartPassActivity play = start();
		pause();
		play.findViewById(R.id.task_lesson_next_btn).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((ViewGroup) page(play, 1).findViewById(R.id.layout_list)).getChildCount() == 2;
			}
		});
		pause();
		play.findViewById(R.id.task_lesson_submit).performClick();
		assertEquals("还有未完成的题目", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// Nothing is sent when a question is unanswered; only a toast is shown.
		assertTrue(server.requests("/front/exam/submitExamWithQuestions").isEmpty());
	}

	@Test
	public void collectLikeAndShareTheQuestCourse() {
		StartPassActivity play = start();
		final View course = page(play, 0);
		pause();
		course.findViewById(R.id.iv_collect).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "已收藏".equals(((TextView) course.findViewById(R.id.colect_text)).getText().toString());
			}
		});
		List<StubServer.Recorded> collect = server.requests("/front/studyCommon/collect");
		// The collect request names course 201, the quest's course in the data.
		assertEquals("201", collect.get(0).query.get("objId"));
		pause();
		course.findViewById(R.id.zan).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "赞(13)".equals(((TextView) course.findViewById(R.id.zan_num)).getText().toString());
			}
		});
		// The latest dialog must be closed once the like count has updated.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		pause();
		course.findViewById(R.id.zan).performClick();
		// A second like is refused with a toast, and the count stays at 13.
		assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
		pause();
		course.findViewById(R.id.share).performClick();
		Intent chooser = nextStarted();
		// Sharing opens a system chooser that wraps the actual send intent.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text ends with the link path for course 201.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/wx/course/201"));
	}

	@Test
	public void lastResultOpensTheAnswerAnalysis() {
		signIn("zhangsan", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassResultActivity.class);
		intent.putExtra("passTwo", quest());
		// Launched with isLast and no instance ids or answers, the screen shows the stored last
		// result: a score of 50 and one exam row.
		intent.putExtra("isLast", "isLast");
		final PassResultActivity shown = launch(intent);
		final ListView rows = (ListView) shown.findViewById(R.id.lv_pass_num);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows.getAdapter() != null && rows.getAdapter().getCount() == 2; // one exam and the footer
			}
		});
		assertEquals("50", ((TextView) shown.findViewById(R.id.passscore)).getText().toString());
		// The list, then the grid inside its first row, are measured and laid out by hand so their
		// child views exist to be clicked.
		rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 480, 2000);
		GridView numbers = (GridView) rows.getChildAt(0).findViewById(R.id.gv_result_num);
		numbers.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		numbers.layout(0, 0, 480, 400);
		assertEquals(2, numbers.getAdapter().getCount());
		// Clicking grid child 1 must open the analysis at index 1, the second question.
		numbers.getChildAt(1).performClick();
		Intent next = nextStarted();
		assertEquals(PassResultAnalaysisActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("index", -1));
		PassResultAnalaysisActivity analysis = launch(next);
		// The analysis lists both questions of that exam.
		assertEquals(2, ((ListView) analysis.findViewById(R.id.lv_list)).getAdapter().getCount());
	}

	@Test
	public void analysisAudioRowSurvivesScrollingBack() {
		// The first question carries an audio url and time, the second none, so reusing the first
		// row's view for the second must clear the audio part.
		ExamQuestionVo[] questions = new Gson().fromJson("[{\"content\":\"听录音\",\"questionTypeId\":4,\"quesType\":\"5\",\"url\":\"/files/a.mp3\",\"audioTime\":\"30\"},{\"content\":\"简答\",\"questionTypeId\":4}]", ExamQuestionVo[].class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassResultAnalaysisActivity.class);
		intent.putExtra("questionsList", new ArrayList<ExamQuestionVo>(Arrays.asList(questions)));
		PassResultAnalaysisActivity analysis = launch(intent);
		ListView list = (ListView) analysis.findViewById(R.id.lv_list);
		// the audio row scrolls away and its view is reused for the next question, then the audio row comes back
		View row = list.getAdapter().getView(0, null, list);
		list.getAdapter().getView(1, row, list);
		View back = list.getAdapter().getView(0, null, list);
		// Exactly one child in ll_audio: the rebuilt audio row is neither empty nor doubled.
		assertEquals(1, ((ViewGroup) back.findViewById(R.id.ll_audio)).getChildCount());
	}

	@Test
	public void nextQuestAfterAPassOpensInTheQuestDetail() {
		signIn("zhangsan", "123456");
		Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), PassActivity.class);
		detailIntent.putExtra("passTwo", quest());
		final PassActivity detail = launch(detailIntent);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "闯关：认识公司".equals(((TextView) detail.findViewById(R.id.tv_pass_title)).getText().toString());
			}
		});
		// the result screen as the quest run opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassResultActivity.class);
		intent.putExtra("passTwo", quest());
		intent.putExtra("questInstId", "7001");
		intent.putExtra("gameInstId", "5001");
		// An empty answer list is passed along with the instance ids 7001 and 5001.
		intent.putExtra("userAnswer", new ArrayList<PassAnalysVo>());
		final PassResultActivity shown = launch(intent);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "恭喜你，闯关成功".equals(((TextView) shown.findViewById(R.id.tv_message)).getText().toString());
			}
		});
		shown.findViewById(R.id.ll_next).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits for the result screen to finish and for two getNextQuest requests before
				// the detail is checked.
				return shown.isFinishing() && server.requests("/front/game/getNextQuest").size() == 2;
			}
		});
		// the quest detail received the result screen's broadcast and now shows the next quest
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "闯关：门店礼仪".equals(((TextView) detail.findViewById(R.id.tv_pass_title)).getText().toString());
			}
		});
	}

	@Test
	public void questCourseCountsAsReadAfterFifteenSeconds() {
		StartPassActivity play = start();
		page(play, 0).findViewById(R.id.rl_normal_thumb).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(play).getNextStartedActivityForResult();
		assertEquals(DisplayHtmlActivity.class.getName(), opened.intent.getComponent().getClassName());
		// resUrl is the server domain followed by the course's file path.
		assertEquals(server.domain() + "/files/course201/index.html", opened.intent.getStringExtra("resUrl"));
		// the course screen reports how long it was read: 5 s, then 12 s more
		Intent read = new Intent().putExtra("objectId", "201").putExtra("read_time", 5000L);
		// receiveResult delivers the read time to the play screen as a returning activity would.
		shadowOf(play).receiveResult(opened.intent, Activity.RESULT_OK, read);
		// 5 s alone is under the 15 s threshold, so no mark request is sent yet.
		assertTrue(server.requests("/front/basicCourse/201/markCourseReaded.action").isEmpty());
		// The same intent now reports 12 s; 5 + 12 = 17 s reaches the threshold, and exactly one
		// mark request must follow.
		shadowOf(play).receiveResult(opened.intent, Activity.RESULT_OK, read.putExtra("read_time", 12000L));
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.requests("/front/basicCourse/201/markCourseReaded.action").size() == 1;
			}
		});
	}
}
