/*
 * Adapts a list of ApkBase entries to a GridView, showing each as an icon, a group title from
 * belong, the name and a fixed rating. The adapter also handles the grid's item clicks, opening
 * Soft for the tapped entry's belong and tid. Icons come from a drawable already on the ApkBase or
 * are loaded by ImageDisplayer from iconurl.
 */
package data.green.adapter2;

import General.net.ImageDisplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import data.green.base.my.ApkBase;
import data.green.request2.R;
import data.green.ui.game.Soft;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private LayoutInflater inflater;

    private Context context;

    private GridView gridView;

    private ArrayList<ApkBase> items = new ArrayList<ApkBase>();

    private ImageDisplayer imageLoader = null;

    /**
     * Registers itself as the grid's item-click listener; it does not call setAdapter.
     */
    public GridAdapter(Context ctx, GridView gridView, ArrayList<ApkBase> items) {
        super();
        this.inflater = LayoutInflater.from(ctx);
        this.gridView = gridView;
        this.gridView.setOnItemClickListener(this);
        this.context = ctx;
        this.items = items;
        imageLoader = new ImageDisplayer(ctx, R.drawable.market_appdefalut);
    }

    /**
     * Swaps the reference without notifying the grid.
     */
    public void setItems(ArrayList<ApkBase> items) {
        this.items = items;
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
        GridHolder h;
        if (convertView == null) {
            h = new GridHolder();
            convertView = inflater.inflate(R.layout.dtype_grid_item, null);
            h.icon = (ImageView) convertView.findViewById(R.id.soft_app_image);
            h.title = (TextView) convertView.findViewById(R.id.soft_app_title);
            h.name = (TextView) convertView.findViewById(R.id.soft_app_name);
            h.info = (TextView) convertView.findViewById(R.id.soft_app_info);
            convertView.setTag(h);
        } else {
            h = (GridHolder) convertView.getTag();
        }

        // Positions past the list size keep the recycled cell's content.
        if (items != null && position < items.size()) {
            ApkBase base = items.get(position);
            String path = base.iconurl;

            h.icon.setTag(path);
            if (base.icon != null) {
                // Clearing the image source drops any picture left on a recycled view before the
                // cached drawable is set as background.
                h.icon.setImageDrawable(null);
                h.icon.setBackgroundDrawable(base.icon);
            } else {
                imageLoader.displayImage(path, h.icon);
            }

            h.title.setText(base.belong);
            h.name.setText(base.name);

            // star
            String starStr = context.getString(R.string.app_star, "5.0");
            // Every cell shows the rating built from the literal "5.0".
            h.info.setText(starStr);
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Soft.start(context, items.get(position).belong, 1, items.get(position).tid);
    }

    public class GridHolder {
        ImageView icon;
        TextView title, name, info;
    }
}
