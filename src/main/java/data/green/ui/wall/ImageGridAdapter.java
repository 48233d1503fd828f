/*
 * Supplies one grid cell per ImageBase entry, each cell inflated from img_uploading_item and
 * holding a single ImageView. Type 0 entries show their url loaded through BitmapUtils, or
 * usericon when the url is null or empty; any other type shows dadd_pic. setItems only swaps the
 * list reference and sends no change notification of its own.
 */
package data.green.ui.wall;

import General.util.BitmapUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import data.green.base.my.ImageBase;
import data.green.request2.R;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ImageBase> items = new ArrayList<ImageBase>();

	public ImageGridAdapter(Context c, ArrayList<ImageBase> list) {
		inflater = LayoutInflater.from(c);
		context=c;
		items =list;
	}

    public void setItems( ArrayList<ImageBase>  list ){
    	items=list;
    }

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns null and id 0 for every position, so a click listener gets nothing from these two
	 * methods and must read the list by position itself.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view already carries its ViewHolder as tag, so inflation and findViewById run
		// only for brand new cells.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.img_uploading_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.grid_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        
		ImageBase imgBase = items.get(position);
		// type 0 is a real image; any other type shows the "add picture" button
		if(imgBase.type==0){
			String url=imgBase.url;
			if(url!=null && url.length()>0){
				holder.image.setImageDrawable(BitmapUtils.loadDrawable(url));
			}else{
				holder.image.setImageResource(R.drawable.usericon);
			}
		}else{
			holder.image.setImageResource(R.drawable.dadd_pic);
		}
				
		return convertView;
	}
	
	private class ViewHolder {
		ImageView image;
	}

}
