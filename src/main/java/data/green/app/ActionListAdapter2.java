/*
 * Adapts a list of ActionBase records to rows showing a fixed icon, the record's URL, an action
 * label and a formatted date. Rows are recycled through a holder kept as the view tag. A record
 * gets a red blocked-action label instead of its type's label when its mName is "1" or its URL
 * contains either of two hard-coded domain substrings.
 */
package data.green.app;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import General.util.DateFormatUtils;
import data.green.base.ActionBase;
import data.green.request2.R;

import java.util.ArrayList;

public class ActionListAdapter2 extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The initial empty list is replaced by the constructor argument, so the adapter reads the
     * caller's list directly and shows its changes after notifyDataSetChanged.
     */
    private ArrayList<ActionBase> items = new ArrayList<ActionBase>();
    private ListView listView;

    public ActionListAdapter2(Context context, ListView listView, ArrayList<ActionBase> items) {
        super();
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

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
        ActionListHolder holder = null;
        View v = convertView;

        // A new row is inflated and its four child views looked up once. A recycled row reuses the
        // holder from its tag, so convertView must have come from this adapter's layout.
        if (v == null) {
            v = inflater.inflate(R.layout.ie_log_info_manager_list_item, null);
            holder = new ActionListHolder();
            holder.icon = (ImageView) v.findViewById(R.id.icon);
            holder.nameText = (TextView) v.findViewById(R.id.name);
            holder.actionText = (TextView) v.findViewById(R.id.action);
            holder.dateText = (TextView) v.findViewById(R.id.date);

            v.setTag(holder);
        } else {
            holder = (ActionListHolder) v.getTag();
        }

        // A position outside the list returns the view untouched, so a recycled row keeps whatever
        // it showed before.
        if (position >= 0 && position < items.size()) {
            ActionBase item = items.get(position);

            holder.icon.setImageResource(R.drawable.one_net);
            holder.nameText.setText(item.mUrl);
            // The normal color is set again on every bind because a recycled row may still be red
            // from a blocked record.
            holder.actionText.setTextColor(context.getResources().getColor(R.color.list_type_color));

            // 禁止的网址显示为红色
            if (!item.mName.equals("1")
                    && item.mUrl.indexOf("baidu.com") == -1 
                    && item.mUrl.indexOf("sohu.com") == -1) {
                // The label text is looked up in ActionBase.ACTION by the record's mType.
                holder.actionText.setText(ActionBase.ACTION.get(item.mType));
            } else {
                holder.actionText.setTextColor(Color.RED);
                holder.actionText.setText(R.string.name_ie_fotbit_action);
            }

            holder.dateText.setText(DateFormatUtils.formatDate(item.mDate));
        }

        return v;
    }

    class ActionListHolder {
        ImageView icon;
        TextView nameText;
        TextView actionText;
        TextView dateText;
    }
}
