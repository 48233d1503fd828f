/*
 * Shows one page of share items. bind finds share_grid in the page view, applies the manager's
 * ShareStyle columns and spacing, and attaches a ShareGridAdapter with this page's items, using
 * itself as the click listener. A click hides the popup, creates the item's handler class by
 * reflection, gives it the activity and starts it with the manager. The handler is kept so the
 * lifecycle and activity-result calls below reach it.
 */
package General.Share.panel;

import General.Share.BaseShare;
import General.Share.ShareStyle;
import General.util.Logger;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.general.lib.R;

import java.util.ArrayList;

public class SharePage implements AdapterView.OnItemClickListener {
	
	private View view;
	private ArrayList<ShareItem> items = new ArrayList<ShareItem>();
	private ShareGridAdapter adapter;
	private GridView gridView;
	private BaseShare handler;
	private SharePresenter presenter;
	
	public SharePage(SharePresenter presenter,View view,ArrayList<ShareItem> list){
		this.presenter = presenter;
		this.view = view;
		this.items = list;
	}
	public int getHeight() {
		// Is 0 before layout; ShareSizeRunner polls this until it turns positive.
		return gridView!=null?gridView.getHeight():0;
	}
	protected void bind() {
		gridView = (GridView)view.findViewById(R.id.share_grid);
		if(gridView!=null) {
			ShareStyle style = this.presenter.getManager().style;
			gridView.setNumColumns(style.columnCount);
			gridView.setHorizontalSpacing(style.horizontalSpacing);
			gridView.setVerticalSpacing(style.verticalSpacing);
			// The adapter is created once, and later binds reuse it.
			if(adapter==null) {
				adapter = new ShareGridAdapter(presenter.getActivity(),items);
			}
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(this);
			adapter.notifyDataSetChanged();
		}
	}
	public void onResume() {
		if(handler!=null) {
			handler.onResume();
		}
	}
	public void onPause() {
		if(handler!=null) {
			handler.onPause();
		}
	}
	public void onDestroy() {
		if(handler!=null) {
			handler.onDestroy();
		}
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(handler!=null) {
			handler.onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        ShareItem item = (ShareItem) parent.getItemAtPosition(position);
        // The popup is hidden first, which also sends the WXShareReceiver default result, and only
        // then does the handler start.
        this.presenter.getPopup().hide();
        Class handlerClass = item.handlerClass;
		try{
			if(handlerClass!=null) {
				// The handler class needs a public no-argument constructor, which each handler
				// shown has.
				handler = (BaseShare)handlerClass.newInstance();
				handler.setActivity(presenter.getActivity());
				handler.start(presenter.getManager());
			}else {
				Logger.showToastResource(this.presenter.getActivity(), R.string.share_not_supported);
			}
		}catch(Exception e) {
			e.printStackTrace();
			Logger.showToastResource(this.presenter.getActivity(), R.string.share_not_supported);
		}
	}

	
}
