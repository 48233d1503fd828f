/*
 * Click handler for one brand group's icon grid. An item with a link opens a web page titled with
 * the item's name; an item without one opens the pager screen at the clicked position within the
 * group.
 */
package ground.tie.adapter;

import General.util.PhoneNumberValidator;

import android.view.View;
import android.widget.AdapterView;

import data.green.request2.R;
import data.green.web.Web;

import ground.tie.model.BrandGroup;
import ground.tie.ui.home.PagerActivity;

class BrandItemClickListener implements AdapterView.OnItemClickListener
{
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {

        // The position indexes brand.items directly, because the grid's adapter is backed by that
        // same list.
        if (!PhoneNumberValidator.isEmpty(brand.items.get(position).linkUrl))
        {
            Web.startWithUpdateTitle(adapter.context,
            						 brand.items.get(position).linkUrl,
            						 R.string.re_menu_new,
                   					 brand.items.get(position).name);
        }
        else
        {
            // Receives the whole group along with the position, so the pager can show the item in
            // the context of its group.
            PagerActivity.start(adapter.context, position, brand);
        }
    }
    
    final BrandAdapter adapter;
    
    private final BrandGroup brand;
    
    BrandItemClickListener(BrandAdapter adapter2, BrandGroup brand)
    {
        adapter = adapter2;
        this.brand = brand;
    }
}
