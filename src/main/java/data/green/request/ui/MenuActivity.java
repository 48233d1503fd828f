/*
 * Shows a grid menu page whose items list is shared with a MenuAdapter. initViews starts a
 * MenuRequest with a MenuDataHandler, and refreshGrid builds the adapter on first call and
 * notifies it afterwards. initGallery hides the gallery and seekbar and starts an InviteRequest,
 * and push listening is turned off in initConfig.
 */
package data.green.request.ui;

import General.View.AD.AdBanner;
import General.View.AD.AutoGallery;
import General.View.SeekBarView;

import android.view.View;
import android.widget.GridView;

import data.green.child.InviteRequest;
import data.green.request.adapter.MenuAdapter;
import data.green.request.model.MenuItem2;
import data.green.request.api.MenuRequest;
import data.green.request2.R;

import java.util.ArrayList;

public class MenuActivity extends PushActivityBase {

	private GridView gridView;

	@Override
	public Class getPageClass() {
		return MenuActivity.class;
	}

	InviteRequest newsLoader;

	SeekBarView seekBar;
	AutoGallery gallery;
	AdBanner adView;

	@Override
	public void initConfig() {
		setLayoutId(R.layout.re_menu_pager);
		setFooterIndex(3);
		setTitleId(R.string.child_footer_news);
		// This page opts out of push handling, which is why getPushTags returns null and
		// onPushMessage is empty.
		disablePushListen();
	}

	@Override
	public String[] getPushTags() {
		return null;
	}

	@Override
	public void onPushMessage(String table, String detailId) {

	}

	/**
	 * The same list instance is handed to MenuAdapter, so filling it and calling refreshGrid
	 * updates the grid.
	 */
	ArrayList<MenuItem2> items = new ArrayList<>();
	public MenuRequest menuLoader;

	public void initGallery() {

		gallery = (AutoGallery) findViewById(R.id.Gallery);
		seekBar = (SeekBarView) findViewById(R.id.seekbar);
		gallery.setSeekBar(seekBar);

		gallery.setVisibility(View.GONE);
		seekBar.setVisibility(View.GONE);
		if (newsLoader == null) {
			newsLoader = new InviteRequest(this, new MenuAdHandler(this));
		}
		// Unlike the loader creation above, the request is restarted on every call to initGallery.
		newsLoader.connectionHttp(true);
	}

	@Override
	public void initViews() {

		gridView = (GridView) findViewById(R.id.GridView);
		menuLoader = new MenuRequest(this, new MenuDataHandler(this));
		menuLoader.connectionHttp(true);
	}

	private MenuAdapter menuAdapter;

	/**
	 * The adapter is created only once, on the first call, and later calls just notify it of
	 * changes to items.
	 */
	final void refreshGrid() {
		if (this.menuAdapter == null) {
			menuAdapter = new MenuAdapter(this.hostActivity, gridView, items);
			gridView.setAdapter(menuAdapter);
		}
		menuAdapter.notifyDataSetChanged();
	}
}
