package data.green.request.ui;

import static data.green.request.ui.QuestionFlowTest.fromHomeMenu;
import static data.green.request.ui.QuestionFlowTest.question;
import static data.green.request.ui.QuestionFlowTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.QuestionsFixture.account;
import static testsupport.ParentalFixture.confirm;
import static testsupport.QuestionsFixture.logIn;
import static testsupport.QuestionsFixture.next;
import static testsupport.QuestionsFixture.open;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.umeng.message.UmengIntentService;

import data.green.request.model.PushMessage;
import data.green.request.receiver.PushService;
import data.green.request2.NewMain;
import data.green.request2.R;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.Store;
import stubserver.StoreApi;
import testsupport.TestSupport;

/** The question lists, the menu and video tabs and the push intake, each showing what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class QuestionListsTest {
	final Application app = RuntimeEnvironment.getApplication();

	static String message(ListView list, int position) {
		return ((PushMessage) list.getAdapter().getItem(position)).content;
	}

	static int count(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** A finger drawn down (to > from) or up the list, the list laid out while it moves. */
	static void drag(ListView list, float from, float to) {
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, from, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, to, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, to, 0));
	}

	@Test
	public void theTodaySolvedAndSearchListsShowTheServersQuestionsPageByPage() {
		int student = account(2);
		String word = "梯形" + student;
		Map<String, Object> old = question(student, "");
		old.put("message", "昨天的" + word);
		old.put("time", System.currentTimeMillis() / 1000 - 86400);
		for (int i = 1; i <= 11; i++) {
			question(student, String.valueOf(student)).putAll(Map.of("state", 2, "message", word + i));
		}
		logIn(student);
		NewMain.openHomeAR(TestSupport.screen());
		Intent home = next();

		ListView solved = rows(open(RequestActivity.class, fromHomeMenu(home, 2)));
		assertEquals(word + "11", message(solved, 1));
		question(student, "").putAll(Map.of("state", 2, "message", "新解"));
		drag(solved, 10, 400);
		TestSupport.waitUntil(() -> "新解".equals(message(solved, 1)));

		ListView today = rows(open(RequestActivity.class, fromHomeMenu(home, 1)));
		assertEquals("新解", message(today, 1));

		HomeARActivity ar = open(HomeARActivity.class, home);
		((EditText) ar.findViewById(R.id.search)).setText(word);
		ar.findViewById(R.id.search_btn).performClick();
		ListView found = rows(open(RequestActivity.class, next()));
		assertEquals(10, count(found));
		assertEquals(word + "11", message(found, 1));
	}

	@Test
	public void theMenuAndVideoTabsShowTheServersRowsAndOpenThem() {
		Store.table("menu").clear();
		Store.table("videos").clear();
		StoreApi.add("menu", "id", "1", "icon", "", "title", "成绩", "url", "http://127.0.0.1:18080/score");
		StoreApi.add("menu", "id", "", "icon", "", "title", "", "url", "");
		StoreApi.add("videos", "img", "", "title", "三角形", "url", "asset://subject1.mp4");
		StoreApi.add("ads", "image", "http://127.0.0.1:18080/ad.png");
		logIn(account(2));
		NewMain.openHomeAR(TestSupport.screen());
		HomeARActivity home = open(HomeARActivity.class, next());

		home.findViewById(R.id.btn_news_ll).performClick();
		MenuActivity menu = open(MenuActivity.class, next());
		assertNotNull(((SeekBar) menu.findViewById(R.id.seekbar)).getProgressDrawable());
		GridView cells = (GridView) menu.findViewById(R.id.GridView);
		TestSupport.waitUntil(() -> cells.getAdapter() != null && menu.findViewById(R.id.Gallery).getVisibility() == View.VISIBLE);
		assertEquals(2, cells.getAdapter().getCount());
		View cell = cells.getAdapter().getView(0, null, cells);
		assertEquals("成绩", ((TextView) cell.findViewById(R.id.title)).getText().toString());
		assertEquals(View.INVISIBLE, cells.getAdapter().getView(1, null, cells).findViewById(R.id.title).getVisibility());
		cells.performItemClick(null, 0, 0);
		assertEquals("http://127.0.0.1:18080/score", next().getStringExtra("ie_url"));

		home.findViewById(R.id.btn_kc_ll).performClick();
		VideoActivity videos = open(VideoActivity.class, next());
		GridView grid = (GridView) videos.findViewById(R.id.GridView);
		TestSupport.waitUntil(() -> grid.getAdapter() != null && videos.findViewById(R.id.Gallery).getVisibility() == View.VISIBLE);
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		assertEquals(app.general.lib.VideoActivity.class.getName(), next().getComponent().getClassName());
	}

	void push(String type, Map<String, Object> results) {
		String json = "{\"state\":1,\"results\":" + new org.json.JSONObject(results) + "}";
		String body = new org.json.JSONObject(Map.of("type", type, "custom", json)).toString();
		Intent intent = new Intent(app, UmengIntentService.class).putExtra(UmengIntentService.EXTRA_BODY, body);
		Robolectric.buildService(UmengIntentService.class, intent).create().startCommand(0, 1);
		TestSupport.waitUntil(() -> true);
	}

	/** The intent the notification of that id opens. */
	Intent tap(int id) {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(nm).getNotification(id);
		return shadowOf(shown.contentIntent).getSavedIntent();
	}

	@Test
	public void aPushedQuestionReachesTheTeacherAndAPushedAnswerTheAsker() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		int student = account(2), teacher = account(3);
		Map<String, Object> q = question(student, "");
		logIn(teacher);
		push("request", q);
		Intent[] service = new Intent[1];
		do {
			service[0] = shadowOf(app).getNextStartedService();
		} while (!service[0].getComponent().getClassName().equals(PushService.class.getName()));
		Robolectric.buildService(PushService.class, service[0]).create().startCommand(0, 1);
		TestSupport.waitUntil(() -> (Integer) q.get("pushcount") == 1);

		HomeActivity card = open(HomeActivity.class, tap(200));
		assertEquals("一道题", ((TextView) card.findViewById(R.id.message)).getText().toString());
		card.findViewById(R.id.answertype).performClick();
		confirm();
		ProblemDetailActivity thread = open(ProblemDetailActivity.class, next());
		assertEquals(String.valueOf(teacher), q.get("tid"));

		Map<String, Object> answer = StoreApi.add("answers", "id", Store.nextId(), "aid", q.get("aid"), "state", 0,
				"uid", String.valueOf(teacher), "name", "老师", "face", "", "message", "先画高", "pic", "", "media", "", "time", 0);
		thread.finish();
		logIn(student);
		ProblemDetailActivity mine = QuestionFlowTest.openThread(q);
		push("answer", answer);
		assertEquals(1, mine.detailAdapter.getCount());
		Intent open = tap(100);
		assertEquals(q.get("aid"), open.getIntExtra("aid", -1));
		assertTrue(open.getComponent().getClassName().endsWith("ProblemDetailActivity"));
	}

	/** Nothing in the app starts the language lookup; it is opened here directly. */
	@Test
	public void theLanguageLookupShowsTheServersTexts() {
		int uid = account(2);
		StoreApi.add("languages", "word", "apple" + uid, "text", "苹果");
		StoreApi.add("languages", "word", "apple" + uid + "s", "text", "苹果们");
		logIn(uid);
		AZActivity az = Robolectric.buildActivity(AZActivity.class).setup().get();
		((EditText) az.findViewById(R.id.txt)).setText("apple" + uid);
		az.findViewById(R.id.az_ll).performClick();
		TestSupport.waitUntil(() -> az.resultText.getText().length() > 0);
		assertEquals("苹果,苹果们", az.resultText.getText().toString());
	}
}
