package data.green.lock.map;

import General.util.DateFormatUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import data.green.base.ActionBase;
import data.green.request2.R;

import java.util.ArrayList;

/**
 * Adapter that shows each entry's open mode and its time.
 */
public class LocationListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<ActionBase> items = new ArrayList<ActionBase>();
	
	public LocationListAdapter(Context context, ArrayList<ActionBase> appBaseList) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		// Keeps the caller's list, so later changes to it show up after notifyDataSetChanged.
		this.items = appBaseList;
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	class LocationItemHolder {
		TextView nameView;
		TextView dateView;
	}
	
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocationItemHolder holder = null;

		View result = convertView;

		if (result == null) {
			result = inflater.inflate(R.layout.location_item, null);

			holder = new LocationItemHolder();
			holder.nameView = (TextView) result.findViewById(R.id.name);
			holder.dateView = (TextView) result.findViewById(R.id.text);

			result.setTag(holder);
		} else {
			holder = (LocationItemHolder) convertView.getTag();
		}

		// Positions outside the list leave the recycled view's old text unchanged.
		if(position >= 0  && position < items.size()){
			ActionBase appBase = items.get(position);

			holder.nameView.setText(appBase.mOpenMode);
			holder.dateView.setText(DateFormatUtils.formatTime(appBase.mDate));
		}

		return result;
	}

}
