/*
 * Shows one page of payment channels as a grid, and when a cell is tapped, closes the host popup
 * and starts the handler class of that channel. The host PayPager supplies the activity, the
 * session config and the style. initGrid must run after construction before the grid has an
 * adapter, and getGridHeight returns 0 until the grid is found. The handler created by a tap is
 * kept, so later lifecycle and activity-result calls reach it.
 */
package General.Pay.ui;

import General.Pay.PayHandler;
import General.Pay.PayStyle;
import General.util.Logger;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.general.lib.R;

import java.util.ArrayList;

public class GridPage implements AdapterView.OnItemClickListener {

	private ArrayList<PayItem> items = new ArrayList<PayItem>();
	private ItemAdapter adapter;
	private GridView gridView;
	private PayPager host;
	private View root;
	/**
	 * Stays null until a tap instantiates a handler class; each later tap replaces it.
	 */
	private PayHandler plugin;

	public GridPage(PayPager host, View root, ArrayList<PayItem> items) {
		this.host = host;
		this.root = root;
		this.items = items;
	}

	public int getGridHeight() {
		return gridView != null ? gridView.getHeight() : 0;
	}

	protected void initGrid() {
		gridView = (GridView) root.findViewById(R.id.pay_grid);
		// If the layout has no pay_grid view, nothing is set up and the adapter stays null.
		if (gridView != null) {
			PayStyle ds = host.getConfig().style;
			// The same column count that ItemAdapter uses for sizing.
			gridView.setNumColumns(ds.columnCount);
			gridView.setHorizontalSpacing(ds.paddingHorizontal);
			gridView.setVerticalSpacing(ds.paddingVertical);
			// The adapter is built once and reused if initGrid runs again.
			if (adapter == null) {
				adapter = new ItemAdapter(host.getActivity(), items, host
						.getConfig().style);
			}
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(this);
			adapter.notifyDataSetChanged();
		}
	}

	public void onPause() {
		if (plugin != null)
			plugin.onPause();
	}

	public void onResume() {
		if (plugin != null)
			plugin.onResume();
	}

	public void onDestroy() {
		if (plugin != null)
			plugin.onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (plugin != null)
			plugin.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PayItem item = (PayItem) parent.getItemAtPosition(position);
		// The popup is dismissed before the handler is created, so it closes even when the channel
		// then fails to start.
		host.getCallback().dismiss();
		Class pluginClass = item.pluginClass;
		try {
			if (pluginClass != null) {
				// This needs a public no-argument constructor. A failure here or in attach lands
				// in the catch, which shows the same unavailable toast as a null class.
				plugin = (PayHandler) pluginClass.newInstance();
				plugin.setActivity(host.getActivity());
				plugin.attach(host.getConfig());
			} else {
				Logger.showToastResource(host.getActivity(),
						app.general.lib.res.Messages.pay_channel_unavailable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showToastResource(host.getActivity(),
					app.general.lib.res.Messages.pay_channel_unavailable);
		}
	}
}
