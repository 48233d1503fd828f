/*
 * Feeds ListMenuBase the row count, titles and a fixed icon from its owning IeListAdapter, so the
 * menu lists the same blacklist entries that the adapter shows.
 */
package data.green.app;

import android.content.Context;
import android.widget.ListView;

import data.green.request2.ListMenuBase;
import data.green.request2.MenuSource;
import data.green.request2.R;

class IeListPager extends ListMenuBase {
    final IeListAdapter owner;

    IeListPager(IeListAdapter ieListAdapter, Context context, ListView listView, MenuSource source,
            boolean isShowImage) {
        super(context, listView, source, isShowImage);
        this.owner = ieListAdapter;
    }

    @Override
    public int getItemTitleResId(int position) {
        return R.drawable.one_net;
    }

    @Override
    public String getItemTitle(int position) {
        // Reads the owner's data source directly, so bindDataSource must have run and the position
        // must lie within the blacklist.
        return this.owner.dataSource.blacklist.get(position).mName;
    }

    @Override
    public int getItemCount() {
        return this.owner.getCount();
    }
}
