/*
 * Shows a fixed dropdown menu in a PopupWindow under an anchor, with titles and icons from array
 * resources, and turns a row tap into starting a screen. show builds the popup and its MenuAdapter
 * on the first call and reuses them after that. The key and touch listeners on the menu root, and
 * onItemClick, all close the popup through dismiss.
 */
package General.View.menu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import data.green.request.ui.PublishProblemActivity;
import data.green.request.ui.RequestActivity;
import data.green.request2.ActivityCallback;
import data.green.request2.R;

public class RequestMenu implements DropdownMenu, AdapterView.OnItemClickListener {
    public Context context;
    public PopupWindow popupWindow;
    public MenuAdapter adapter;

    public View anchor;
    public int valuesRes = R.array.new_menu_list_value;                                            //菜单值
    public int iconsRes = R.array.new_menu_list_icon;                                              //菜单图标

    private ActivityCallback callback;

    /**
     * Row positions in the order of new_menu_list_value; onItemClick compares the tapped position
     * against them. ITEM_EXTRA has no branch there, so tapping that row only closes the menu.
     */
    public static final int ITEM_PUBLISH   = 0;
    public static final int ITEM_REQUEST_1 = 1;
    public static final int ITEM_REQUEST_2 = 2;
    public static final int ITEM_REQUEST_3 = 3;
    public static final int ITEM_EXTRA = 4;


    // 构造函数
    public RequestMenu(Context context, ActivityCallback callback){
        this.context = context;
        this.callback = callback;
    }

    @Override
	public boolean dismiss() {
		boolean ret = false;
		// Returns true only when a visible popup was closed. This lets the key and touch listeners
		// consume an event only in that case.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			ret = true;
		}
		return ret;
	}

	@Override
	public void show(View anchor) {
		// Only the first anchor is stored; the popup always drops under the anchor passed to this
		// call.
		if (this.anchor == null) {
			this.anchor = anchor;
		}

		int menuWidth = context.getResources().getDimensionPixelOffset( R.dimen.menu_list_width );
        context.getResources().getDimensionPixelOffset(R.dimen.menu_list_width_center);

		// Built once; later calls reuse the same view, adapter and listeners. Making the root
		// focusable in touch mode lets it receive the key events that the back/menu listener
		// handles.
		if (popupWindow == null) {
			View menuView = LayoutInflater.from(context).inflate(R.layout.general_menu_list, null);
			menuView.setFocusableInTouchMode(true);
			menuView.setOnKeyListener(new RequestMenuKeyListener(this));
			menuView.setOnTouchListener(new RequestMenuTouchListener(this));

			ListView menuList = (ListView) menuView.findViewById(R.id.general_menu_list);
            menuList.setOnItemClickListener(this);
			adapter = new MenuAdapter(context, valuesRes, iconsRes);
			menuList.setAdapter(adapter);
			menuList.setItemsCanFocus(true);
			popupWindow = new PopupWindow(menuView, menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// These settings are reapplied on every show. Being focusable keeps key events inside the
		// popup, and the dropdown sits 20 pixels below the anchor.
		popupWindow.setAnimationStyle(R.style.general_popup_style);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(anchor, 0, 20);
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Closing first means the popup is gone before the next screen starts.
        dismiss();

        if(position == ITEM_PUBLISH){
            Intent publish = new Intent(context, PublishProblemActivity.class);
            context.startActivity(publish);
        }
        if(position == ITEM_REQUEST_1){
            RequestActivity.showToday(context);          
        }
        if(position == ITEM_REQUEST_2){
            RequestActivity.showSuccess(context);
        }
        if(position == ITEM_REQUEST_3){
            RequestActivity.showInProgress(context);
        }
    }   
}
