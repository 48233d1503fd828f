/*
 * Feeds a list view from a list of VideoItem, showing each item's title in one inflated row.
 * getView reuses recycled rows through a ViewHolder kept as the row's tag, so findViewById runs
 * once per row view rather than once per bind.
 */
package app.general.lib.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.general.lib.R;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter  {
	
	private Context context;
	private ArrayList<VideoItem> items = new ArrayList<VideoItem>();
	private LayoutInflater inflater;

	public VideoListAdapter(Context ctx, ArrayList<VideoItem> newItems) {
		inflater = LayoutInflater.from(ctx);
		context = ctx;
		this.items = newItems;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the list keeps its order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the row is not attached here; the list adds the
			// returned view itself.
			convertView = inflater.inflate(R.layout.channel_list_item, null);

			holder.titleText = (TextView) convertView.findViewById(R.id.channel_name);

			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder from the branch above, so only new rows
			// look up the text view.
			holder = (ViewHolder) convertView.getTag();
		}

		if (items != null && position < items.size()) {
			VideoItem data = items.get(position);

			holder.titleText.setText(data.title);
		}
		return convertView;
	}

	public class ViewHolder {
        TextView titleText;
    }
	
}
