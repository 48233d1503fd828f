/*
 * Lists fixed text items and draws one selected item in red while the rest are black. The
 * selection is a plain index written by setSelected and read by getSelected; it starts at -1,
 * meaning none. setItems swaps the array and redraws.
 */
package data.green.request.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import data.green.request2.R;

public class PublishTypeAdapter extends BaseAdapter {
    private Context context;
    private String[] items;

    /**
     * -1 matches no position, so every row starts black.
     */
    private int selectedIndex = -1;

    public PublishTypeAdapter(Context context, final String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;// 总的数据源长度
    }

    /**
     * Stores index unless the current selection is at or past the item count, in which case 0 is
     * stored instead. It does not redraw, so notifyDataSetChanged is needed for the colour change
     * to appear.
     */
    public void setSelected(int index) {
        if (selectedIndex >= getCount()) {
            selectedIndex = 0;
        } else {
            selectedIndex = index;
        }
    }

    public int getSelected() {
        return selectedIndex;
    }

    public void setItems(final String[] items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      	ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.re_itempublish, null);
            holder.text = (TextView) convertView.findViewById(R.id.grid_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //更改文字颜色
        if (selectedIndex == position) {
            holder.text.setTextColor(Color.RED);
        } else {
            holder.text.setTextColor(Color.BLACK);
        }
		holder.text.setText(items[position]);
		return convertView;
	}

    private class ViewHolder {
        TextView text;
    }
}
