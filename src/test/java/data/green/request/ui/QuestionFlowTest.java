package data.green.request.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.QuestionsFixture.account;
import static testsupport.QuestionsFixture.attachPhoto;
import static testsupport.ParentalFixture.confirm;
import static testsupport.QuestionsFixture.logIn;
import static testsupport.QuestionsFixture.next;
import static testsupport.QuestionsFixture.open;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.media.MediaRecorder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import data.green.request2.NewMain;
import data.green.request2.R;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

import stubserver.Store;
import stubserver.StoreApi;
import testsupport.QuestionsFixture;
import testsupport.TestSupport;

/**
 * A question's life from the AR home: a student asks it, a teacher takes it from the list and answers
 * (text, photo, voice), the student complains, resets, accepts and rates; a teacher gives questions up.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionFlowTest {
	final Application app = RuntimeEnvironment.getApplication();
	TimeZone zone;

	@Before
	public void evening() {
		zone = QuestionsFixture.atHour(20);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** The AR home's header menu, row 0 ask, 1 today, 2 solved, 3 ongoing. */
	static Intent fromHomeMenu(Intent home, int row) {
		open(HomeARActivity.class, home).findViewById(R.id.right).performClick();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ListView) menu.findViewById(R.id.general_menu_list)).performItemClick(null, row, row);
		return next();
	}

	/** The list's rows once loaded (its first position is the pull-down header). */
	static ListView rows(RequestActivity list) {
		ListView rows = (ListView) list.findViewById(R.id.listview);
		TestSupport.waitUntil(() -> rows.getAdapter() != null);
		return rows;
	}

	static ProblemDetailActivity thread(Intent intent) {
		ProblemDetailActivity thread = open(ProblemDetailActivity.class, intent);
		TestSupport.waitUntil(() -> thread.detailAdapter != null);
		return thread;
	}

	static Map<String, Object> question(int asker, String teacher) {
		return StoreApi.add("questions", "aid", Store.nextId(), "uid", String.valueOf(asker), "name", "用户" + asker, "face", "",
				"message", "一道题", "pic", "", "gid", 3, "cid", 2, "grade", "三年级", "money", 0, "addsorce", 0,
				"state", teacher.isEmpty() ? 0 : 1, "tid", teacher, "reset", false, "count", 0, "pushcount", 0,
				"time", System.currentTimeMillis() / 1000);
	}

	static ProblemDetailActivity openThread(Map<String, Object> question) {
		ProblemDetailActivity.start(TestSupport.screen(), (Integer) question.get("aid"));
		return thread(next());
	}

	@Test
	public void aStudentAsksATeacherAnswersAndTheStudentAcceptsAndRates() throws Exception {
		int student = account(2), teacher = account(3);
		logIn(student);
		NewMain.openHomeAR(TestSupport.screen());
		PublishProblemActivity publish = open(PublishProblemActivity.class, fromHomeMenu(next(), 0));
		publish.findViewById(R.id.send_btn).performClick();
		assertEquals(app.getString(R.string.re_pls_check_grade), TestSupport.lastToast());
		((GridView) publish.findViewById(R.id.grade_grid)).performItemClick(null, 2, 2);
		((GridView) publish.findViewById(R.id.subject_grid)).performItemClick(null, 1, 1);
		((GridView) publish.findViewById(R.id.add_money_grid)).performItemClick(null, 2, 2);
		((EditText) publish.findViewById(R.id.problem_content)).setText("三角形的面积怎么算？");
		attachPhoto(publish, R.id.usr_pic, 1);
		publish.findViewById(R.id.send_btn).performClick();

		ProblemDetailActivity asked = thread(next());
		assertTrue(publish.isFinishing());
		Map<String, Object> q = Store.find("questions", "uid", student).get(0);
		assertEquals(3, q.get("gid"));
		assertEquals(2, q.get("cid"));
		assertEquals(2, q.get("addsorce"));
		assertTrue(String.valueOf(q.get("pic")).contains("photo"));
		View head = asked.detailList.getAdapter().getView(1, null, asked.detailList);
		assertEquals("三角形的面积怎么算？", ((TextView) head.findViewById(R.id.title)).getText().toString());
		assertEquals("三年级", ((TextView) head.findViewById(R.id.grade)).getText().toString());
		assertEquals("0+2", ((TextView) head.findViewById(R.id.money)).getText().toString());
		// No teacher yet: the banner waits for one; leaving asks first.
		assertEquals(View.VISIBLE, asked.findViewById(R.id.push_fl).getVisibility());
		asked.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		confirm();
		assertTrue(asked.isFinishing());

		ListView ongoing = rows(open(RequestActivity.class, fromHomeMenu(logIn(teacher), 3)));
		View row = ongoing.getAdapter().getView(1, null, ongoing);
		assertEquals("三角形的面积怎么算？", ((TextView) row.findViewById(R.id.message)).getText().toString());
		row.findViewById(R.id.answertype).performClick();
		ProblemDetailActivity answering = thread(next());
		assertEquals(String.valueOf(teacher), q.get("tid"));
		((EditText) answering.findViewById(R.id.answer_msg)).setText("底乘高除以二");
		answering.findViewById(R.id.answer_send).performClick();
		TestSupport.waitUntil(() -> answering.detailAdapter.getCount() == 1);
		((EditText) answering.findViewById(R.id.answer_msg)).setText("再补一句");
		answering.findViewById(R.id.answer_send).performClick();
		assertEquals("您发言太快了，每次发言间隔5秒钟。", TestSupport.lastToast());
		assertEquals(1, Store.find("answers", "aid", q.get("aid")).size());

		logIn(student);
		NewMain.openHomeAR(TestSupport.screen());
		rows(open(RequestActivity.class, fromHomeMenu(next(), 3))).performItemClick(null, 1, 1);
		ProblemDetailActivity mine = thread(next());
		View answer = mine.detailAdapter.getView(0, null, mine.detailList);
		assertEquals("底乘高除以二", ((TextView) answer.findViewById(R.id.title)).getText().toString());
		mine.findViewById(R.id.right).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.accept).performClick();
		AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
		((RatingBar) rating.findViewById(R.id.comment_ratingbar)).setRating(4);
		confirm();
		TestSupport.waitUntil(() -> mine.findViewById(R.id.bot_layout).getVisibility() == View.GONE);
		assertFalse(rating.isShowing());
		assertEquals(2, q.get("state"));
		assertEquals(4, q.get("star"));
		assertEquals(1, Store.find("answers", "aid", q.get("aid")).get(0).get("state"));
	}

	@Test
	public void complaintAndResetReachTheServerAndATeacherGivesUpAtMostThreeADay() {
		int student = account(2), teacher = account(3);
		Map<String, Object> q = question(student, String.valueOf(teacher));
		logIn(student);
		ProblemDetailActivity thread = openThread(q);
		thread.findViewById(R.id.right).performClick();
		View panel = shadowOf(app).getLatestPopupWindow().getContentView();
		panel.findViewById(R.id.complaint).performClick();
		confirm();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).setText("回答太慢");
		confirm();
		TestSupport.waitUntil(() -> "回答太慢".equals(q.get("complain")));
		panel.findViewById(R.id.reset).performClick();
		confirm();
		TestSupport.waitUntil(() -> "重置成功".equals(TestSupport.lastToast()));
		assertEquals(0, q.get("state"));
		assertEquals("", q.get("tid"));
		assertEquals(View.VISIBLE, thread.findViewById(R.id.push_fl).getVisibility());
		thread.finish();

		Intent home = logIn(teacher);
		for (int i = 1; i <= 3; i++) {
			Map<String, Object> taken = question(student, String.valueOf(teacher));
			ProblemDetailActivity given = openThread(taken);
			given.findViewById(R.id.right).performClick();
			confirm();
			TestSupport.waitUntil(given::isFinishing);
			assertEquals("", taken.get("tid"));
			assertEquals(app.getString(R.string.re_del_info_title, 3 - i), TestSupport.lastToast());
		}
		Map<String, Object> waiting = question(student, "");
		ListView ongoing = rows(open(RequestActivity.class, fromHomeMenu(home, 3)));
		ongoing.getAdapter().getView(1, null, ongoing).findViewById(R.id.answertype).performClick();
		assertEquals(app.getString(R.string.re_del_answer_title), TestSupport.lastToast());
		assertEquals("", waiting.get("tid"));
	}

	/** The phone's microphone: a recording writes a few bytes to its file. */
	@Implements(MediaRecorder.class)
	public static class Microphone extends ShadowMediaRecorder {
		@Implementation
		@Override
		protected void start() {
			super.start();
			try {
				Files.write(Paths.get(getOutputPath()), "#!AMR\n".getBytes());
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@Test
	@Config(shadows = Microphone.class)
	public void theTeacherAnswersWithAPhotoAndAVoiceClip() throws Exception {
		int student = account(2), teacher = account(3);
		Map<String, Object> q = question(student, String.valueOf(teacher));
		logIn(teacher);
		ProblemDetailActivity thread = openThread(q);
		attachPhoto(thread, R.id.pic_btn, 0);
		TestSupport.waitUntil(() -> thread.detailAdapter.getCount() == 1);
		assertTrue(String.valueOf(Store.find("answers", "aid", q.get("aid")).get(0).get("pic")).contains("photo"));
		thread.detailList.performItemClick(null, 2, 0);
		assertEquals(PhotoActivity.class.getName(), next().getComponent().getClassName());

		thread.findViewById(R.id.audio_btn).performClick();
		View hold = thread.findViewById(R.id.audio_recorder);
		hold.performLongClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		TestSupport.waitUntil(() -> thread.detailAdapter.getCount() == 2);
		Map<String, Object> voice = Store.find("answers", "aid", q.get("aid")).get(1);
		assertTrue(String.valueOf(voice.get("media")).endsWith(".amr"));
		assertEquals("语音1's", voice.get("message"));
		View row = thread.detailAdapter.getView(1, null, thread.detailList);
		assertEquals(View.VISIBLE, row.findViewById(R.id.sound).getVisibility());
	}

	@Test
	public void askingIsRefusedOutsideTheHoursAndWithoutPaidDays() {
		TimeZone.setDefault(zone);
		QuestionsFixture.atHour(3);
		logIn(account(2));
		NewMain.openHomeAR(TestSupport.screen());
		open(HomeARActivity.class, next()).findViewById(R.id.btn_dayi).performClick();
		PublishProblemActivity publish = open(PublishProblemActivity.class, next());
		assertEquals(app.getString(R.string.re_quest_time_info),
				((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
		confirm();
		assertTrue(publish.isFinishing());

		int unpaid = account(2);
		Store.find("accounts", "uid", unpaid).get(0).put("modday", 0);
		logIn(unpaid);
		NewMain.openHomeAR(TestSupport.screen());
		open(HomeARActivity.class, next()).findViewById(R.id.btn_dayi).performClick();
		publish = open(PublishProblemActivity.class, next());
		assertEquals(app.getString(R.string.re_quest_day_error),
				((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
		confirm();
		assertTrue(publish.isFinishing());
	}
}
