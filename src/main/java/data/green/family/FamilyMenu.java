/*
 * Supplies per-row data to ListMenuBase for the family list, reading titles and the row count from
 * the adapter and its pageData.
 */
package data.green.family;

import android.content.Context;
import android.widget.ListView;

import data.green.request2.ListMenuBase;
import data.green.request2.MenuSource;

class FamilyMenu extends ListMenuBase
{
    final FamilyListAdapter adapter;

    FamilyMenu(FamilyListAdapter adapter, Context context, ListView list, MenuSource listener, boolean view)
    {
        super(context, list, listener, view);
        this.adapter = adapter;
    }

    @Override
    public int getItemTitleResId(int pos)
    {
        // Returns the same call icon drawable for every row.
        return android.R.drawable.ic_menu_call;
    }

    @Override
    public String getItemTitle(int pos)
    {
        // pos must be below getItemCount, which is the adapter's family count.
        return adapter.pageData.families.get(pos).mName;
    }

    @Override
    public int getItemCount()
    {
        return adapter.getCount();
    }
}
