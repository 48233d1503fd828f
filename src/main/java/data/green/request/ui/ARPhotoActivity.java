/*
 * Shows a swipeable gallery of image URLs. The static starters put the URL list, a start page and
 * a style id into the Intent. onCreate reads them back, wraps the URLs in a UrlPagerAdapter with
 * an ARPhotoPageListener, and sets that adapter on the GalleryViewPager at the start page. The
 * loader callbacks create no loader and do no work.
 */
package data.green.request.ui;

import General.View.Photo.GalleryViewPager;
import General.View.Photo.UrlPagerAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import data.green.request2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络图片显示
 * 
 */
public class ARPhotoActivity extends Activity implements LoaderManager.LoaderCallbacks<List<String>> {

	private static final String KEY_POSITION = "key_position";
	private static final String KEY_DATA = "key_data";
	private static final String KEY_STYLE_ID = "key_styleid";

	/**
	 * Replaced in onCreate by the list from the Intent.
	 */
	private ArrayList<String> photoUrls = new ArrayList<String>();
	private int position;
	private int styleId;
	private GalleryViewPager viewPager;

	/**
	 * 启动网络图片查看器
	 */
	public static void startPhotoViewer(Context activity, ArrayList<String> photoUrls) {
		// Defaults to the first page and the DivPhotoView style.
		startPhotoViewer(activity, photoUrls, 0, R.style.DivPhotoView);
	}

	/**
	 * 启动网络图片查看器
	 */
	public static void startPhotoViewer(Context activity, ArrayList<String> photoUrls, int position) {
		startPhotoViewer(activity, photoUrls, position, R.style.DivPhotoView);
	}

	/**
	 * 启动网络图片查看器
	 */
	public static void startPhotoViewer(Context activity, ArrayList<String> photoUrls, int position, int style) {
		Intent inte = new Intent();
		inte.putExtra(ARPhotoActivity.KEY_POSITION, position);
		inte.putExtra(ARPhotoActivity.KEY_STYLE_ID, style);
		inte.putStringArrayListExtra(ARPhotoActivity.KEY_DATA, photoUrls);
		inte.setClass(activity, ARPhotoActivity.class);
		activity.startActivity(inte);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 照片查看界面
		setContentView(R.layout.view_photo);

		// 从启动Intent接收数据
		photoUrls = getIntent().getStringArrayListExtra(KEY_DATA);
		// Missing extras fall back to page 0 and DivPhotoView, the same defaults the shorter
		// starters pass.
		position = getIntent().getIntExtra(KEY_POSITION, 0);
		styleId = getIntent().getIntExtra(KEY_STYLE_ID, R.style.DivPhotoView);

		UrlPagerAdapter adapter = new UrlPagerAdapter(this, photoUrls);
		adapter.setPageListener(new ARPhotoPageListener(this));

		viewPager = (GalleryViewPager) findViewById(R.id.viewer);
		// The page count comes from the list size, so the Intent must carry a non-null URL list,
		// as startPhotoViewer does when it is given one.
		viewPager.setup(this, photoUrls.size(), styleId);
		// Keeps one page on each side of the current one.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(position);
	}

	public Loader<List<String>> onCreateLoader(int id, Bundle args) {
		return null;
	}

	public void onLoadFinished(Loader<List<String>> cursorLoader, List<String> patients) {
		onPhotosLoaded(cursorLoader, patients);
	}

	public void onPhotosLoaded(Loader<List<String>> cursorLoader, List<String> patients) {
	}

	@Override
	public void onLoaderReset(Loader cursorLoader) {

	}
}
