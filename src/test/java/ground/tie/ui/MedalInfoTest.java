package ground.tie.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import data.green.request2.R;

import ground.tie.request.LoginRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StoreApi;
import testsupport.TestSupport;

/**
 * A post opened as the app opens one (MedalInfo.start): its detail and comments come from the
 * server; the reader votes, marks and unmarks it, and comments on it from the comment screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MedalInfoTest {
	final Context app = RuntimeEnvironment.getApplication();
	int postId;

	@Before
	public void setUp() {
		TestSupport.server();
		int uid = Store.nextId();
		String z = "z" + uid;
		StoreApi.add("forum_users", "uid", uid, "username", "家长" + uid, "face", "", "z", z);
		LoginRequest.saveKey(app, z);
		postId = Store.nextId();
		StoreApi.add("forum_posts", "bid", postId, "type", "memal", "uid", uid, "tid", 1, "title", "第一次骑车",
				"info", "今天学会了", "img", "", "images", "", "good", 0, "bad", 0, "commend", 0, "clientdate", 0);
	}

	MedalInfo open() {
		MedalInfo.start(TestSupport.screen(), postId);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		MedalInfo info = Robolectric.buildActivity(MedalInfo.class, intent).setup().get();
		TestSupport.waitUntil(() -> list(info) != null && list(info).getCount() > 2);
		return info;
	}

	static ListView view(MedalInfo info) {
		return (ListView) info.findViewById(android.R.id.list);
	}

	static ListAdapter list(MedalInfo info) {
		return view(info).getAdapter();
	}

	static View header(MedalInfo info) {
		return list(info).getView(1, null, view(info));
	}

	@Test
	public void openAndVoteOnce() {
		MedalInfo info = open();
		View header = header(info);
		assertEquals("第一次骑车", ((TextView) header.findViewById(R.id.title)).getText().toString());

		header.findViewById(R.id.btn_up).performClick();
		TestSupport.waitUntil(() -> "1".equals(((TextView) header.findViewById(R.id.btn_up_num)).getText().toString()));
		assertEquals(1, Store.find("forum_posts", "bid", postId).get(0).get("good"));
		header.findViewById(R.id.btn_down).performClick();
		TestSupport.waitUntil(() -> "您已经评价过了".equals(toast()));
		assertEquals("0", ((TextView) header.findViewById(R.id.btn_down_num)).getText().toString());
	}

	@Test
	public void markAndUnmark() {
		MedalInfo info = open();
		ImageView mark = (ImageView) info.findViewById(R.id.btn_mark);
		mark.performClick();
		TestSupport.waitUntil(() -> icon(mark) == R.drawable.ground_icon_mark_fill);
		assertEquals(1, Store.find("forum_marks", "id", postId).size());
		mark.performClick();
		TestSupport.waitUntil(() -> icon(mark) == R.drawable.ground_icon_mark);
		assertEquals(0, Store.find("forum_marks", "id", postId).size());
	}

	@Test
	public void commentFromTheCommentScreen() {
		MedalInfo info = open();
		info.findViewById(R.id.btn_edite).performClick();
		Intent intent = shadowOf(info).getNextStartedActivity();
		Comment comment = Robolectric.buildActivity(Comment.class, intent).setup().get();
		comment.findViewById(R.id.btn_comment).performClick();
		assertEquals(app.getString(R.string.ground_comment_error), toast());
		((TextView) comment.findViewById(R.id.text)).setText("真棒");
		comment.findViewById(R.id.btn_comment).performClick();
		TestSupport.waitUntil(() -> comment.isFinishing());
		assertEquals("真棒", Store.find("forum_comments", "sid", postId).get(0).get("comment"));
		TestSupport.waitUntil(() -> list(info).getCount() > 3);
		View row = list(info).getView(2, null, view(info));
		assertEquals("真棒", ((TextView) row.findViewById(R.id.info)).getText().toString());
	}

	@Test
	public void shareReportsItsResult() {
		MedalInfo info = open();
		info.findViewById(R.id.btn_share).performClick();
		View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ViewPager pager = (ViewPager) panel.findViewById(R.id.share_pager);
		GridView platforms = (GridView) pager.getAdapter().instantiateItem(pager, 0);
		platforms.performItemClick(null, 6, 6); // SMS: the message composer opens with the text
		assertEquals(Intent.ACTION_SENDTO, shadowOf(info).getNextStartedActivity().getAction());
		TestSupport.waitUntil(() -> Store.find("forum_shares", "id", postId).size() == 1);
	}

	static int icon(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	static String toast() {
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
	}
}
