/*
 * Activity that lists nearby shops by category. On create it builds the category banner and a
 * loader preset to "shop". onRefresh then either waits in the background for a fresh location or
 * sends the request at once. Each loader result comes back through StoreMessageHandler, which
 * calls bindAdapter; the adapter is created on the first result and reused after that. Banner
 * clicks change the loader's category and request the list again.
 */
package data.green.store;

import General.util.BackgroundTaskDialog;
import General.util.TaskCallback;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import data.green.network.StoreCategoryLoader;
import data.green.request2.R;
import data.green.service.LocationHelper;
import data.green.ui.wall.ActivityBase;

public class Store extends ActivityBase implements View.OnClickListener{

	private ListView listView;
	private StoreAdBanner adBanner;
	StoreListAdapter adapter;
	
	StoreCategoryLoader shopLoader ;

	
	LocationHelper locationService;
	/**
	 * Run behind the progress dialog; when it finishes it stops locationService and sends the
	 * first request.
	 */
	TaskCallback locationCallback  = new StoreLocationWaiter(this);
	/**
	 * StoreMessageHandler clears this after the first result, so its one-time notice is shown only
	 * once.
	 */
	boolean firstLoad = true;
	
	@Override
	public Bundle buildLayoutArgs() {
		Bundle b = new Bundle();
		b.putInt("layout_id", R.layout.new_store);
		b.putInt("title_id", R.string.store_shop);
		return b;
	}
	
	@Override
	public void onRefresh() {
		// Location is refreshed only while nothing is loaded and the stored location is stale;
		// StoreLocationWaiter polls while the dialog shows. Otherwise a request is sent only if no
		// adapter exists yet, so a refresh after data is shown does nothing here.
		if(adapter == null && LocationHelper.isLocationExpired(context) ){
			locationService = new LocationHelper(context);
			new BackgroundTaskDialog(context,"地图定位",context.getString(R.string.store_loc),locationCallback);
		}else{
			if(adapter == null && shopLoader != null)
				shopLoader.connectionHttp(true);

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		adBanner = new StoreAdBanner(this,this);
		listView = (ListView) findViewById(android.R.id.list);
		 
		shopLoader = new StoreCategoryLoader(context,
				new StoreMessageHandler(this));
		shopLoader.setCategory("shop");

		onRefresh();
		
	}

	
	
	final void bindAdapter(){
		//第一次加载成功需要绑定到适配器
		if(adapter == null){
			adapter = new StoreListAdapter(context, listView);
		}
		adapter.bind(shopLoader,adBanner);
	}
	
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_food){
			shopLoader.setCategory("foot");
		}else if(v.getId() == R.id.btn_movie){
			shopLoader.setCategory("movie");
		}else if(v.getId() == R.id.btn_hotal){
			shopLoader.setCategory("hotal");
		}else if(v.getId() == R.id.btn_ktv){
			shopLoader.setCategory("ktv");
		}else if(v.getId() == R.id.btn_beat){
			shopLoader.setCategory("beautiful");
		}else if(v.getId() == R.id.btn_buy){
			shopLoader.setCategory("shop");
		}else if(v.getId() == R.id.btn_live){
			shopLoader.setCategory("life");
		}else if(v.getId() == R.id.btn_travel){
			shopLoader.setCategory("tour");
		}
		// Clearing the adapter's next-page state lets the next bind add a fresh footer for the new
		// category.
		if(adapter != null){
			adapter.clearCaches();
		}
		shopLoader.connectionHttp(true);
	}
	
	
}
