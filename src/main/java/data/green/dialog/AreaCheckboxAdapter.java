/*
 * Adapts a list of AreaBase items for a checkbox list, where each item's name holds two labels and
 * the checked state picks which one shows. getView reuses rows through a ViewHolder stored as the
 * view's tag. Each call reads mCb and mName straight from the shared list, so toggling an item and
 * calling notifyDataSetChanged is enough to redraw it.
 */
package data.green.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import data.green.base.AreaBase;
import data.green.request2.R;

import java.util.ArrayList;

/**
 * 多选基本Adapter
 */
public class AreaCheckboxAdapter extends BaseAdapter {
    /**
     * The list reference is kept, not copied, so the owner's changes to mCb show up on the next
     * redraw.
     */
    private ArrayList<AreaBase> items = new ArrayList<AreaBase>();
    private LayoutInflater mInflater;
    private Context mContext;

    public AreaCheckboxAdapter(Context cxt, ArrayList<AreaBase> items) {
        this.mInflater = LayoutInflater.from(cxt);
        this.mContext = cxt;
        this.items = items;
    }

    @Override
    public int getCount() { return items.size(); }

    @Override
    public Object getItem(int arg0) { return null; }

    @Override
    public long getItemId(int pos) { return pos; }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when none is recycled, and the holder is stored as the tag so
        // later calls can skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.open_checkbox_list_item, null);
            holder.mTitle = (TextView) convertView.findViewById(R.id.name);
            holder.mCb = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        boolean isChecked = items.get(pos).mCb;
        String items_most = mContext.getString(R.string.options_most);
        // The name is split on the options_most string, which String.split reads as a regex; for
        // example, "AsepB" split on "sep" gives ["A", "B"].
        String[] texts = items.get(pos).mName.split(items_most);
        // A checked item shows the first label and an unchecked one the second, so an unchecked
        // name needs the separator for texts[1] to exist.
        if (isChecked) {
            holder.mTitle.setText(texts[0]);
        } else {
            holder.mTitle.setText(texts[1]);
        }
        holder.mCb.setChecked(isChecked);

        return convertView;
    }

    public class ViewHolder {
        TextView mTitle;
        CheckBox mCb;
    }
}
