/*
 * Supplies ShareItem cells to a GridView. Each cell is inflated from share_grid_item once and
 * reused through a ViewHolder kept in its tag. Every icon gets the same square size, computed in
 * the constructor from the screen width, the column spacing, the column count and a width
 * percentage. These values are read from library resources, not from ShareStyle, so a custom
 * style's columns or spacing change the grid but not the icon size.
 */
package General.Share.panel;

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

public class ShareGridAdapter extends BaseAdapter {
	
	/**
	 * Replaced by the list passed to the constructor, which the adapter keeps by reference.
	 */
	private ArrayList<ShareItem> items = new ArrayList<ShareItem>();
	private LayoutInflater inflater;
	private Activity context;
    private int itemWidth = 0;
    private int itemHeight = 0;
    
    public class ViewHolder {
	 	  ImageView icon;
	 	  TextView label;
    }
	public ShareGridAdapter(Activity context, ArrayList<ShareItem> list) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = list;
		
		int colSpace = context.getResources().getDimensionPixelOffset(R.dimen.share_horizontal_spacing);
		int colCount = context.getResources().getInteger(R.integer.share_column_count);
		
		int itemWidthPercent = context.getResources().getInteger(R.integer.share_item_width_percent);
		// Example: screen 1080 px, spacing 10, 4 columns gives (1080 - 50) / 4 = 257 in integer
		// division; percent 60 then gives 257 * 60 / 100 = 154. A column count of 0 throws.
		itemWidth = (getScreenWidth(context) - colSpace*(colCount+1))/colCount;
		itemWidth = itemWidth*itemWidthPercent/100;
		// Icons are square.
		itemHeight = itemWidth;
		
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
	    ViewHolder mViewHolder;
	    
	    if (convertView == null) {
	      mViewHolder = new ViewHolder();
	      // Inflated without a parent, so the item layout's root layout params are ignored; the
	      // icon's size is set explicitly below.
	      convertView = inflater.inflate(R.layout.share_grid_item, null);
	      mViewHolder.icon = (ImageView) convertView.findViewById(R.id.share_item_icon);
	      mViewHolder.label = (TextView) convertView.findViewById(R.id.share_item_label);
	      // These params assume the icon's parent in share_grid_item is a LinearLayout.
	      LinearLayout.LayoutParams lp =
					  new LinearLayout.LayoutParams(itemWidth, itemHeight);
			lp.gravity =Gravity.CENTER;
	      mViewHolder.icon.setLayoutParams(lp);
	      convertView.setTag(mViewHolder);
	    } else {
	      mViewHolder = (ViewHolder) convertView.getTag();
	    }
	    // Guards against a position past the end of the list.
	    if(items!=null && position<items.size()) {
	       ShareItem item = items.get(position);
	       mViewHolder.icon.setImageResource(item.iconRes);
	       // The icon's tag carries the platform id.
	       mViewHolder.icon.setTag(item.id);
	       mViewHolder.label.setText(item.label);
	    }
	    return convertView;
	  } 
	 /**
	  * Measures the whole default display in pixels, not the grid's own width.
	  */
	 public int getScreenWidth(Activity activity) {
		 DisplayMetrics outMetrics = new DisplayMetrics();
		 activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		 return outMetrics.widthPixels;
     }
}
