/*
 * Shows a swipeable full-screen pager of photo URLs. The static starters pack the URL list, start
 * position and style id into an intent for this activity. onCreate reads them back, builds a
 * UrlPagerAdapter and sets up the GalleryViewPager at the given position. The loader callbacks are
 * implemented but do no loading work.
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

public class PhotoActivity extends Activity implements LoaderManager.LoaderCallbacks<List<String>> {

	private static final String KEY_DATA = "key_data";
	private static final String KEY_POSITION = "key_position";
	private static final String KEY_STYLE_ID = "key_styleid";

	private ArrayList<String> photoUrls = new ArrayList<String>();

	private int position;
	private int styleId;
	private GalleryViewPager viewPager;

	/**
	 * Both short starters use position 0 or the given position, with the MyDivPhotoView style.
	 */
	public static void startPhotos(Context context, ArrayList<String> photos) {
		startPhotosAtStyle(context, photos, 0, R.style.MyDivPhotoView);
	}

	public static void startPhotosAt(Context context, ArrayList<String> photos, int position) {
		startPhotosAtStyle(context, photos, position, R.style.MyDivPhotoView);
	}

	public static void startPhotosAtStyle(Context context, ArrayList<String> photos, int position, int styleId) {
		Intent intent = new Intent();
		intent.putExtra(KEY_POSITION, position);
		intent.putExtra(KEY_STYLE_ID, styleId);
		intent.putStringArrayListExtra(KEY_DATA, photos);
		intent.setClass(context, PhotoActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_photo);

		// The list must be present in the intent, since its size is read below without a null
		// check.
		photoUrls = getIntent().getStringArrayListExtra(KEY_DATA);
		position = getIntent().getIntExtra(KEY_POSITION, 0);
		// DivPhotoView is used only when no style extra was passed, which differs from the
		// MyDivPhotoView default the starters supply.
		styleId = getIntent().getIntExtra(KEY_STYLE_ID, R.style.DivPhotoView);

		UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(this, photoUrls);
		pagerAdapter.setPageListener(new PhotoPageListener(this));

		viewPager = (GalleryViewPager) findViewById(R.id.viewer);
		// Setup receives the page count and style before the adapter is attached.
		viewPager.setup(this, photoUrls.size(), styleId);
		// Keeps one neighbouring page on each side loaded.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(position);
	}

	@Override
	public Loader<List<String>> onCreateLoader(int id, Bundle args) {
		return null;
	}

	public void onPhotosLoaded(Loader<List<String>> loader, List<String> items) {

	}

	@Override
	public void onLoadFinished(Loader<List<String>> loader, List<String> items) {
		onPhotosLoaded(loader, items);
	}

	@Override
	public void onLoaderReset(Loader<List<String>> loader) {

	}
}
