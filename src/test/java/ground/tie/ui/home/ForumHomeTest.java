package ground.tie.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import General.Listener.ScaleListener;
import General.View.XListView;

import app.general.lib.CropImageActivity;

import data.green.request.ui.HomeARActivity;
import data.green.request2.R;

import ground.tie.model.UserInfo2;
import ground.tie.request.LoginRequest;
import ground.tie.request.RegisterRequest;
import ground.tie.ui.BbsList;
import ground.tie.ui.MedalInfo;
import ground.tie.ui.PhotoActivity;
import ground.tie.ui.Post;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StoreApi;
import testsupport.TestSupport;

/**
 * The forum, opened from the app's main screen by its tab: the lists (邀请我的: the questions that
 * invited the user) and the brands come from the server; a user opens a brand's board, posts a question with a photo there, finds it by search
 * and opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumHomeTest {
	final Context app = RuntimeEnvironment.getApplication();
	int tid;

	@Before
	public void setUp() {
		TestSupport.server();
		tid = Store.nextId();
		StoreApi.add("forum_brands", "gid", tid, "gname", "学习", "tid", tid, "name", "作业帮" + tid, "info", "", "img", "",
				"url", "");
		RegisterRequest.register(app);
		TestSupport.waitUntil(() -> LoginRequest.getKey(app).length() > 0);
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
				: shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The rows of a page's list, without the list's own header and footer views. */
	static ListAdapter rows(BbsList page) {
		ListView list = (ListView) page.rootView.findViewById(android.R.id.list);
		return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	static String title(BbsList page, int position) {
		ListView list = (ListView) page.rootView.findViewById(android.R.id.list);
		return ((TextView) rows(page).getView(position, null, list).findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void listsAndBrandsFromTheServer() {
		int uid = Store.nextId();
		StoreApi.add("forum_users", "uid", uid, "username", "小明妈妈", "face", "");
		int invited = Store.nextId();
		for (int bid : new int[] {invited, Store.nextId()}) {
			StoreApi.add("forum_posts", "bid", bid, "type", "ask", "uid", uid, "tid", tid, "title", bid == invited ? "怎么背单词" : "谁来答",
					"info", "", "img", "", "images", "", "good", 0, "bad", 0, "commend", 0, "clientdate", 0);
		}
		// a comment on the first question addresses this user: the question invited them
		StoreApi.add("forum_comments", "id", Store.nextId(), "sid", invited, "touid", UserInfo2.getCurrentUser().userId);
		StoreApi.add("forum_ads", "aid", Store.nextId(), "tid", 0, "name", "暑期班", "img", "", "url", "http://127.0.0.1/");
		HomeARActivity main = Robolectric.buildActivity(HomeARActivity.class).setup().get();
		main.findViewById(R.id.btn_ra_ll).performClick(); // the forum's tab
		CompassActivity home = next(main, CompassActivity.class);
		BbsList asks = (BbsList) home.content.items.get(0); // 邀请我的
		TestSupport.waitUntil(() -> rows(asks) != null && rows(asks).getCount() > 0);
		assertEquals(1, rows(asks).getCount());
		assertEquals("怎么背单词", title(asks, 0));
		ListView list = (ListView) asks.rootView.findViewById(android.R.id.list);
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.Gallery).getVisibility());
		// a drag on the list reports its start, each step, then its end
		StringBuilder drag = new StringBuilder();
		((XListView) list).setPullListener(new ScaleListener() {
			public void onScaleStart(float y) { drag.append("start "); }
			public void onScale(float y) { drag.append("step "); }
			public void onScaleEnd(float y) { drag.append("end"); }
		});
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
		}
		assertEquals("start step end", drag.toString());

		home.content.viewPager.setCurrentItem(home.content.items.size() - 1);
		ListView brands = (ListView) home.content.items.get(home.content.items.size() - 1).rootView
				.findViewById(android.R.id.list);
		TestSupport.waitUntil(() -> brands.getAdapter() != null && brands.getAdapter().getCount() > 2);
		View group = brands.getAdapter().getView(1, null, brands);
		assertEquals("学习", ((TextView) group.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void postWithAPhotoInABoardThenFindIt() throws Exception {
		// the board beside it in the group is made at once too; the post goes to the shown one
		StoreApi.add("forum_brands", "gid", tid, "gname", "学习", "tid", Store.nextId(), "name", "口算", "info", "", "img", "", "url", "");
		CompassActivity.start(TestSupport.screen(), BbsList.TYPE_0);
		CompassActivity home = next(null, CompassActivity.class);
		int last = home.content.items.size() - 1;
		home.content.viewPager.setCurrentItem(last);
		ListView brands = (ListView) home.content.items.get(last).rootView.findViewById(android.R.id.list);
		TestSupport.waitUntil(() -> brands.getAdapter() != null && brands.getAdapter().getCount() > 2);
		AdapterView<?> icons = (AdapterView<?>) brands.getAdapter().getView(1, null, brands).findViewById(R.id.gridview);
		icons.performItemClick(null, 0, 0);

		// the brand's board, and its post button
		PagerActivity board = next(home, PagerActivity.class);
		BbsList questions = (BbsList) board.content.items.get(0);
		TestSupport.waitUntil(() -> BbsList.currentBoardId == tid && rows(questions) != null); // loaded, though no ads
		board.findViewById(R.id.right).performClick();
		Post post = next(board, Post.class);
		assertEquals("作业帮" + tid, ((TextView) post.findViewById(R.id.menuname)).getText().toString());
		((TextView) post.findViewById(R.id.post_title)).setText("分数怎么约分");
		((TextView) post.findViewById(R.id.post_text)).setText("约到最简");

		// a photo from the gallery, cropped
		AdapterView<?> photos = (AdapterView<?>) post.findViewById(R.id.post_img);
		photos.performItemClick(null, 0, 0);
		AdapterView.OnItemClickListener sources = (AdapterView.OnItemClickListener) ShadowDialog.getLatestDialog();
		sources.onItemClick(null, null, 1, 1); // the gallery
		File photo = File.createTempFile("photo", ".png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
		shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent cropping = shadowOf(post).getNextStartedActivityForResult().intent;
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
		crop.findViewById(R.id.crop_confirm).performClick();
		shadowOf(post).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		assertEquals(2, photos.getCount());
		// the photo, not sent yet, shows in the viewer
		photos.performItemClick(null, 0, 0);
		ViewGroup pages = (ViewGroup) next(post, PhotoActivity.class).findViewById(R.id.viewer);
		TestSupport.waitUntil(() -> ((ImageView) pages.getChildAt(0)).getDrawable() != null);

		post.findViewById(R.id.post_btn).performClick();
		TestSupport.waitUntil(() -> post.isFinishing());
		List<Map<String, Object>> posted = Store.find("forum_posts", "title", "分数怎么约分");
		assertEquals(tid, posted.get(0).get("tid"));
		assertTrue(String.valueOf(posted.get(0).get("img")).startsWith("files/"));

		// found by search from the main screen, and opened with its photo
		((TextView) home.findViewById(R.id.search)).setText("约分");
		home.findViewById(R.id.search_btn).performClick();
		SearchActivity search = next(home, SearchActivity.class);
		BbsList found = (BbsList) search.content.items.get(0);
		TestSupport.waitUntil(() -> rows(found) != null && rows(found).getCount() > 0);
		assertEquals("分数怎么约分", title(found, 0));
		ListView list = (ListView) found.rootView.findViewById(android.R.id.list);
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		MedalInfo info = next(search, MedalInfo.class);
		ListView detail = (ListView) info.findViewById(android.R.id.list);
		TestSupport.waitUntil(() -> detail.getAdapter() != null);
		View header = detail.getAdapter().getView(1, null, detail);
		assertEquals(View.VISIBLE, header.findViewById(R.id.img1).getVisibility());
		header.findViewById(R.id.img1).performClick();
		Intent viewer = shadowOf(info).getNextStartedActivity();
		assertEquals(PhotoActivity.class.getName(), viewer.getComponent().getClassName());
		assertTrue(viewer.getStringArrayListExtra("key_data").get(0).endsWith(String.valueOf(posted.get(0).get("img"))));
		Robolectric.buildActivity(PhotoActivity.class, viewer).setup();
	}
}
