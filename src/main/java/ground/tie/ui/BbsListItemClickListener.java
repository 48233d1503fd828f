package ground.tie.ui;

import android.view.View;
import android.widget.AdapterView;

import data.green.request2.R;
import data.green.web.Web;

class BbsListItemClickListener implements AdapterView.OnItemClickListener {
	final BbsList bbsList;

	BbsListItemClickListener(BbsList parent){
		bbsList = parent;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes adGalleryRequest.ads directly, so the gallery must show those items
		// in the same order.
		Web.startWithUpdateTitle(bbsList.activity, bbsList.adGalleryRequest.ads.get(position).linkUrl,
				R.string.re_menu_new ,bbsList.adGalleryRequest.ads.get(position).name);
	}
}
