/*
 * Shows a list of brands loaded by one BrandRequest. onPlay creates the request. onTick fires it
 * only while the list is still unbound, so once bindAdapter has run later ticks send nothing.
 * bindAdapter creates the list view and adapter once and hands them the request's data.
 */
package ground.tie.ui;

import General.View.TabPager.Base.FragmentItemBase;
import General.View.XListView;

import data.green.request2.R;

import ground.tie.adapter.BrandAdapter;
import ground.tie.request.BrandRequest;

public class MostBrand extends FragmentItemBase {
    private BrandRequest brandRequest;
    private XListView listView = null;
    private BrandAdapter brandAdapter = null;

    public MostBrand() {
        super();
    }

    public MostBrand(String title) {
        super(title, new String[] {});
    }

    @Override
    public void refresh() {
        this.setLayoutId(R.layout.ground_most_brand);
        this.reloadOnShow = this.isRefreshable();
    }

    @Override
    public void onTick() {
        // Needs onPlay to have run first; before that the request is null and the tick does
        // nothing.
        if (brandRequest != null && listView == null) {
            brandRequest.connectionHttp(true);
        }
    }

    @Override
    public void onPlay() {
        // Every call replaces the request with a new one, while the bound adapter keeps the old
        // one until bindAdapter runs again.
        brandRequest = new BrandRequest(activity, new MostBrandCallback(this));
    }

    final void bindAdapter() {
        if (listView == null) {
            listView = (XListView) rootView.findViewById(android.R.id.list);
            brandAdapter = new BrandAdapter(activity, listView);
        }
        brandAdapter.setBrands(brandRequest);
    }

    public boolean isRefreshable() {
        return true;
    }

    @Override
    public boolean isAnalyticsEnabled() {
        return true;
    }
}
