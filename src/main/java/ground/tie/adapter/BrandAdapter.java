/*
 * List adapter for paged brand groups. Each row shows a group's name, its item count and a grid of
 * brand icons. It acts as the XListView's refresh listener: a pull-to-refresh resets the page and
 * sends a new request, and load-more advances to the next page. Results are delivered through
 * setBrands. The first delivery attaches the adapter, and later deliveries end the list's refresh
 * state.
 */
package ground.tie.adapter;

import General.Listener.TitleProvider;
import General.View.XListView;
import General.util.MessageUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import data.green.request2.R;

import ground.tie.model.BrandGroup;
import ground.tie.request.BrandRequest;

public class BrandAdapter extends BaseAdapter implements TitleProvider
{
    
    Context context;
    
    private BrandRequest brands;
    
    private XListView listView;
    
    /**
     * True until the first setBrands call, which is the call that attaches this adapter to the
     * list.
     */
    private boolean firstLoad = true;
    
    public BrandAdapter(Context context, XListView listView)
    {
        this.context = context;
        this.listView = listView;
        listView.setRefreshListener(this);
        
    }
    
    /**
     * Replaces the whole data set with the given request's groups and redraws.
     */
    public void setBrands(BrandRequest brands)
    {
        this.brands = brands;
        if (firstLoad)
        {
            firstLoad = false;
            listView.setAdapter(this);
        }
        else
        {
            // On later calls the list already holds this adapter, so only the refresh state is
            // ended.
            listView.finishRefresh();
        }
        notifyDataSetChanged();
        
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        BrandViewHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ground_most_brand_item,
                                                                           null);
            holder = new BrandViewHolder();
            holder.title = (TextView)convertView.findViewById(R.id.title);
            holder.info = (TextView)convertView.findViewById(R.id.info);
            holder.gridView = (GridView)convertView.findViewById(R.id.gridview);
            convertView.setTag(holder);
        }
        else
        {
            holder = (BrandViewHolder)convertView.getTag();
        }
        
        // Each bind creates a fresh icon adapter and click listener. A recycled row therefore
        // always shows and opens the group at its current position.
        BrandGroup brand = brands.groups.get(position);
        holder.title.setText(brand.name);
        holder.info.setText(context.getString(R.string.ground_brand_num, brand.items.size()));
        BrandIconAdapter iconAdapter = new BrandIconAdapter(context, brand.items);
        holder.gridView.setAdapter(iconAdapter);
        holder.gridView.setOnItemClickListener(new BrandItemClickListener(this, brand));
        
        return convertView;
    }
    
    @Override
    public int getCount()
    {
        
        // Returns 0 before the first setBrands call.
        return brands == null?0:brands.groups.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return brands == null?null:brands.groups.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        
        // Ids are not used; every row reports 0.
        return 0;
    }
    
    @Override
    public void onEnter()
    {
        // Pull-to-refresh resets paging to the first page before requesting. brands must already
        // have been set by setBrands.
        brands.initPage();
        brands.connectionHttp(false);
    }
    
    @Override
    public void onExit()
    {
        // When there is no next page, the user sees a toast and the load-more state is ended
        // without sending a request.
        if (brands.moveNextPage())
        {
            brands.connectionHttp(false);
        }
        else
        {
            MessageUtils.showToastResource(context, R.string.xlistview_next_null);
            listView.finishLoadMore();
        }
    }
    
    class BrandViewHolder
    {
        TextView title;
        TextView info;
        GridView gridView;
    }
    
    @Override
    public String getTitle()
    {
        return BrandAdapter.class.getSimpleName();
    }
    
}
