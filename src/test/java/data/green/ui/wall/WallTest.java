package data.green.ui.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.general.lib.CropImageActivity;

import data.green.base.my.PhotoBase;
import data.green.base.my.PhotoMsgBase;
import data.green.request2.R;
import data.green.request2.Tech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import testsupport.QuestionsFixture;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class WallTest {

	/**
	 * From the teaching list, the wall's add button posts a picked image with a message; the post opens with its poster
	 * and its age ("5秒前") and takes a reply, which shows its author, who can't reply to it.
	 */
	@Test
	public void postWithImageThenReply() {
		int uid = QuestionsFixture.account(2);
		QuestionsFixture.logIn(uid);
		Tech tech = Robolectric.buildActivity(Tech.class).setup().get();
		ListView rows = (ListView) tech.findViewById(R.id.remote_list);
		rows.performItemClick(null, 1, 1);
		Wall wall = Robolectric.buildActivity(Wall.class, shadowOf(tech).getNextStartedActivity()).setup().get();
		ListView posts = (ListView) wall.findViewById(android.R.id.list);
		TestSupport.waitForRequests();

		wall.findViewById(R.id.menu_talk).performClick();
		Intent upload = shadowOf(wall).getNextStartedActivity();
		ImgUploading uploading = Robolectric.buildActivity(ImgUploading.class, upload).setup().get();
		GridView grid = (GridView) uploading.findViewById(R.id.uploading_grid);
		((EditText) uploading.findViewById(R.id.uploading_msg)).setText("春游照片");
		// a message without an image is not sent
		uploading.findViewById(R.id.uploading_btn).performClick();
		assertEquals("请至少选择一张图片", TestSupport.lastToast());
		grid.performItemClick(null, 0, 0);
		PopupWindow popup = shadowOf(uploading.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.uploading_b2).performClick();
		Intent gallery = shadowOf(uploading).getNextStartedActivity();
		Intent picked = new Intent();
		picked.putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		shadowOf(uploading).receiveResult(gallery, Activity.RESULT_OK, picked);
		assertEquals(2, grid.getAdapter().getCount());
		// 拍照: the camera's shot goes through the crop screen
		grid.performItemClick(null, 1, 1);
		shadowOf(uploading.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.uploading_b1).performClick();
		Intent camera = shadowOf(uploading).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(uploading).receiveResult(camera, Activity.RESULT_OK, picked);
		Intent crop = shadowOf(uploading).getNextStartedActivity();
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
		uploading.findViewById(R.id.uploading_btn).performClick();
		TestSupport.waitUntil(uploading::isFinishing);
		assertEquals("发布成功", TestSupport.lastToast());
		shadowOf(wall).receiveResult(upload, shadowOf(uploading).getResultCode(), null);
		// the wall reloads with the new post first
		TestSupport.waitUntil(() -> posts.getAdapter() != null && posts.getAdapter().getCount() > 0
				&& "春游照片".equals(((PhotoBase) posts.getAdapter().getItem(0)).mItem.get(0).mTitle));
		assertEquals(1, Store.find("photos", "title", "春游照片").size());

		posts.getAdapter().getView(0, null, posts).findViewById(R.id.user_msg).performClick();
		ImgMsg msg = Robolectric.buildActivity(ImgMsg.class, shadowOf(wall).getNextStartedActivity()).setup().get();
		assertEquals("春游照片", ((TextView) msg.findViewById(R.id.photo_title)).getText().toString());
		String age = ((TextView) msg.findViewById(R.id.photo_time)).getText().toString();
		assertTrue(age, age.matches("\\d+秒前"));
		assertEquals("用户" + uid, ((TextView) msg.findViewById(R.id.user_name)).getText().toString());
		((EditText) msg.findViewById(R.id.send_msg_content)).setText("真好看");
		msg.findViewById(R.id.send_msg_btn).performClick();
		ListView replies = (ListView) msg.findViewById(R.id.list);
		TestSupport.waitUntil(() -> replies.getAdapter() != null && replies.getAdapter().getCount() > 0);
		assertEquals("真好看", ((PhotoMsgBase) replies.getAdapter().getItem(0)).mComment);
		assertEquals("用户" + uid, ((PhotoMsgBase) replies.getAdapter().getItem(0)).mUserName);
		replies.performItemClick(null, 0, 0);
		assertEquals("不能回复自己的留言", TestSupport.lastToast());
		TestSupport.waitForRequests();
	}

	/** A full grid of five images has no add slot; a long press removes one and brings the slot back. */
	@Test
	public void removingAnImageFromAFullGridBringsBackTheAddSlot() {
		ImgUploading uploading = Robolectric.buildActivity(ImgUploading.class).setup().get();
		GridView grid = (GridView) uploading.findViewById(R.id.uploading_grid);
		Intent picked = new Intent();
		picked.putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 5; i++) {
			grid.performItemClick(null, i, i);
			shadowOf(uploading.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.uploading_b2).performClick();
			shadowOf(uploading).receiveResult(shadowOf(uploading).getNextStartedActivity(), Activity.RESULT_OK, picked);
		}
		assertEquals(5, grid.getAdapter().getCount());
		PopupWindow last = shadowOf(uploading.getApplication()).getLatestPopupWindow();
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		assertEquals(5, grid.getAdapter().getCount());
		grid.performItemClick(null, 4, 4);
		assertTrue(shadowOf(uploading.getApplication()).getLatestPopupWindow() != last);
	}
}
