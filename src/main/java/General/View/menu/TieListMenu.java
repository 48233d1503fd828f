/*
 * Shows a dropdown of brands in a PopupWindow under an anchor, with titles and image URLs taken
 * from BrandRequest.loadBrands, and hands row taps to an outside listener. The popup and its
 * adapter are built on the first show and reused, so the brand list is read only at that point.
 * Key and touch listeners on the menu root close the popup through dismiss.
 */
package General.View.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import data.green.request2.ActivityCallback;
import data.green.request2.R;

import ground.tie.model.BrandDetail;
import ground.tie.request.BrandRequest;

import java.util.ArrayList;

public class TieListMenu implements DropdownMenu, AdapterView.OnItemClickListener {
    public Context context;
    public PopupWindow popupWindow;
    public MenuAdapter adapter;

    public View anchor;

    /**
     * Optional and set through setOnItemClickListener; if none is set, a tap only closes the menu.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    private ActivityCallback callback;


    // 构造函数
    public TieListMenu(Context context, ActivityCallback callback){
        this.context = context;
        this.callback = callback;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
	public boolean dismiss() {
		boolean ret = false;
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			ret = true;
		}
		return ret;
	}

	@Override
	public void show(View anchor) {
		// Only the first anchor is stored; the popup always drops under this call's argument.
		if (this.anchor == null) {
			this.anchor = anchor;
		}

		int menuWidth = context.getResources().getDimensionPixelOffset(R.dimen.menu_list_width);
        context.getResources().getDimensionPixelOffset(R.dimen.menu_list_width_center);
		// Built once; later shows reuse this view, adapter and brand list.
		if (popupWindow == null) {
			View menuView = LayoutInflater.from(context).inflate(R.layout.general_menu_list, null);
			menuView.setFocusableInTouchMode(true);
			menuView.setOnKeyListener(new TieListMenuKeyListener(this));
			menuView.setOnTouchListener(new TieListMenuTouchListener(this));

			ListView menuList = (ListView) menuView.findViewById(R.id.general_menu_list);
			menuList.setOnItemClickListener(this);
            // Brands are copied into title and URL arrays of equal length, which is what the URL
            // constructor of MenuAdapter indexes. An empty list gives an empty menu.
            ArrayList<BrandDetail> brands = BrandRequest.loadBrands(context);
            String[] titles = new String[brands.size()];
            String[] iconUrls = new String[brands.size()];
            for (int i=0;i<brands.size();i++){
                titles[i] = brands.get(i).name;
                iconUrls[i] = brands.get(i).imageUrl;
            }
			adapter = new MenuAdapter(context, titles, iconUrls);
			menuList.setAdapter(adapter);
			menuList.setItemsCanFocus(true);
			popupWindow = new PopupWindow(menuView, menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Reapplied on each show. The popup sits 20 pixels below the anchor and takes focus, so
		// the key listener sees back and menu presses.
		popupWindow.setAnimationStyle(R.style.general_popup_style);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(anchor, 0, 20);
	}

    /**
     * 点击菜单事件，转交给外部监听器
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The menu closes before the outside listener runs, so that listener always finds it
        // already dismissed.
        dismiss();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, position, id);
        }

    }
}
