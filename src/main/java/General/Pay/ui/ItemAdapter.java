/*
 * Supplies the grid cells for one page of payment items, each an icon with an optional title. The
 * icon size is worked out once, in the constructor, from screen width, column count, horizontal
 * padding and width percent. That size is applied only to newly inflated cells; recycled cells
 * find their views again through the ViewHolder stored as the view tag.
 */
package General.Pay.ui;

import General.Pay.PayStyle;
import General.util.Logger;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.general.lib.R;

import java.util.ArrayList;

public class ItemAdapter extends BaseAdapter {
	private ArrayList<PayItem> items = new ArrayList<PayItem>();
	private LayoutInflater inflater;
	private Activity activity;
	private int mWidth = 0;
	private int mHeight = 0;
	private PayStyle settings;

	public ItemAdapter(Activity activity, ArrayList<PayItem> items,
			PayStyle settings) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.items = items;
		this.settings = settings;

		// The horizontal padding serves as the divider width.
		int dividerWidth = settings.paddingHorizontal;
		int maxColumn = settings.columnCount;
		int layRate = settings.itemWidthPercent;
		// The columns share the screen width minus one divider on each side of every column. For
		// example, 1080 px, 4 columns and padding 20 give (1080 - 5*20)/4 = 245, and at 80
		// percent, 245*80/100 = 196. Both divisions truncate, and a column count of zero throws
		// ArithmeticException.
		mWidth = (getScreenWidth(this.activity) - (maxColumn + 1)
				* dividerWidth)
				/ maxColumn;
		mWidth = mWidth * layRate / 100;
		// Icons are square.
		mHeight = mWidth;
	}

	public class ViewHolder {
		ImageView icon;
		TextView label;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Layout params are set only when a view is inflated; a recycled view keeps its first
		// size.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.pay_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.pay_item_icon);
			holder.label = (TextView) convertView
					.findViewById(R.id.pay_item_title);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					mWidth, mHeight);
			lp.gravity = Gravity.CENTER;
			holder.icon.setLayoutParams(lp);
			Logger.logClass(ItemAdapter.class, "mWidth:" + mWidth + " mHeight:"
					+ mHeight);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A position at or past the list end leaves the recycled view's old content.
		if (items != null && position < items.size()) {
			PayItem item = items.get(position);
			// The icon view is tagged with the channel id.
			holder.icon.setImageResource(item.iconRes);
			holder.icon.setTag(item.id);
			holder.label.setText(item.title);
			// The title is hidden unless the style sets showFooter; a null style also hides it.
			if (settings != null && settings.showFooter) {
				holder.label.setVisibility(View.VISIBLE);
			} else {
				holder.label.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Returns the pixel width of the activity's default display, as reported by its window
	 * manager.
	 */
	public int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}
