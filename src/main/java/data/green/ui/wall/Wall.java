/*
 * Lists photo wall posts fetched by a photo list request and opens a post's message screen when it
 * is tapped. onCreate picks the title by key validity, shows the talk button that leads to
 * uploading, and starts the first fetch. showPhotoList attaches the adapter to the request, and
 * onRefresh either redraws or refetches. A result code of 2 from a started screen resets paging,
 * scrolls to the top and fetches again.
 */
package data.green.ui.wall;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import data.green.adapter2.PhotoWallAdapter;
import data.green.base.my.PhotoBase;
import data.green.network.PhotoListRequest;
import data.green.request2.Main;
import data.green.request2.R;

/*
 * 主页显示微墙相关信息
 */
public class Wall extends ActivityBase implements AdapterView.OnItemClickListener{

	private PhotoListRequest photoRequest;
	private PhotoWallAdapter photoAdapter;

	private ListView listView;

	@Override
	public Bundle buildLayoutArgs(){
		Bundle args = new Bundle();
		args.putInt("layout_id", R.layout.dwall);
		return args;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Switches on resultCode, not requestCode, so any started screen that returns 2 triggers
		// the reload.
		switch (resultCode) {
			case 2: {
				photoRequest.initPage();
				listView.setSelection(0);
				photoRequest.connectionHttp(true);
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TitleBar titleBar = null;

		if(Main.isKeyValid(this)) {
			titleBar = new TitleBar(this, 3, R.string.name_home, null);
		}else {
			titleBar = new TitleBar(this, 3, R.string.label_wall, null);
		}

		titleBar.setTalkButton(View.VISIBLE, R.drawable.dicon_add);

		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);

		photoRequest = new PhotoListRequest(this, new WallMessageCallback(this), "weilist");
		photoRequest.connectionHttp(true);
	}

	@Override
	public void onRefresh(){
		// && binds tighter than ||, so the adapter is redrawn when it exists and photos are
		// loaded, or when the request is null. Otherwise the list is fetched again.
		if (photoAdapter != null && photoRequest.getPhotos().size() > 0 || photoRequest == null) {
			photoAdapter.notifyDataSetChanged();
		} else {
			photoRequest.connectionHttp(true);
		}
	}

	final void showPhotoList() {
		if (photoAdapter == null) {
			photoAdapter = new PhotoWallAdapter(this, listView);
		}
		photoAdapter.bindLoader(photoRequest);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Log.i("MSG", "click ---");
		// The position indexes the request's photo list directly, so the list rows must match that
		// list one to one.
		ImgMsg.start(this,(PhotoBase) photoRequest.getPhotos().get(position));
		

	}

}
