/*
 * Full-screen photo viewer that pages through a list of image URLs. start puts the list, the first
 * position and a style id in the intent. onCreate reads them back and sets up a GalleryViewPager
 * with a UrlPagerAdapter. The loader callbacks do no work: onCreateLoader returns null and
 * onLoadFinished passes its data to an empty setPhotoData.
 */
package ground.tie.ui;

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
    private static final String KEY_POSITION = "key_position";

    private static final String KEY_STYLE_ID = "key_styleid";

    private static final String KEY_DATA = "key_data";

    private GalleryViewPager viewPager;

    private int position, styleId;

    private ArrayList<String> photoUrls;

    @Override
    public void onLoadFinished(Loader<List<String>> loader, List<String> urls) {
        setPhotoData(loader, urls);
    }

    public static void start(Context context, ArrayList<String> urls) {
        // The short start forms open at position 0 with the Ground_MyDivPhotoView style.
        start(context, urls, 0, R.style.Ground_MyDivPhotoView);
    }

    public static void start(Context context, ArrayList<String> urls, int position) {
        start(context, urls, position, R.style.Ground_MyDivPhotoView);
    }

    public static void start(Context context, ArrayList<String> urls, int position, int styleId) {
        Intent intent = new Intent();
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_STYLE_ID, styleId);
        intent.putStringArrayListExtra(KEY_DATA, urls);
        intent.setClass(context, PhotoActivity.class);
        context.startActivity(intent);
    }

    public PhotoActivity() {
        // Starts empty, and onCreate replaces it with the list from the intent.
        photoUrls = new ArrayList<String>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_photo);

        photoUrls = getIntent().getStringArrayListExtra(KEY_DATA);
        position = getIntent().getIntExtra(KEY_POSITION, 0);
        // Without the extra the style falls back to DivPhotoView, not the Ground style that start
        // passes.
        styleId = getIntent().getIntExtra(KEY_STYLE_ID, R.style.DivPhotoView);
        UrlPagerAdapter adapter = new UrlPagerAdapter(this, photoUrls);

        adapter.setPageListener(new PhotoPageListener(this));

        viewPager = (GalleryViewPager) findViewById(R.id.viewer);
        // The pager is given the page count and style before its adapter, and the current item is
        // set last, once the adapter can supply that page.
        viewPager.setup(this, photoUrls.size(), styleId);
        // Keeps one page on each side of the shown one in memory.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
    }

    @Override
    public Loader<List<String>> onCreateLoader(int id, Bundle args) {
        return null;
    }

    public void setPhotoData(Loader<List<String>> loader, List<String> urls) {

    }

    @Override
    public void onLoaderReset(Loader<List<String>> loader) {

    }
}
