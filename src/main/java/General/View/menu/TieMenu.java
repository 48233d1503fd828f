/*
 * Shows a fixed menu in a PopupWindow under an anchor, with titles and icons from the tie array
 * resources, and turns each row tap into a navigation call. The popup and adapter are built on the
 * first show and reused after that. Key and touch listeners on the menu root close the popup
 * through dismiss, and onItemClick also dismisses it before acting.
 */
package General.View.menu;

import General.util.Logger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import data.green.request.ui.ARScanner;
import data.green.request2.ActivityCallback;
import data.green.request2.R;

import ground.tie.ui.BbsList;
import ground.tie.ui.Post;
import ground.tie.ui.home.CompassActivity;

public class TieMenu implements DropdownMenu, AdapterView.OnItemClickListener {
    public Context context;
    public PopupWindow popupWindow;
    public MenuAdapter adapter;

    public View anchor;
    public int valuesRes = R.array.new_menu_list_tie_value;                                            //菜单值
    public int iconsRes = R.array.new_menu_list_tie_icon;                                              //菜单图标

    private ActivityCallback callback;


    // 构造函数
    public TieMenu(Context context, ActivityCallback callback){
        this.context = context;
        this.callback = callback;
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
		// Only the first anchor is remembered; each show still drops under the anchor passed in.
		if (this.anchor == null) {
			this.anchor = anchor;
		}

		int menuWidth = context.getResources().getDimensionPixelOffset(R.dimen.menu_list_width);
        context.getResources().getDimensionPixelOffset(R.dimen.menu_list_width_center);
		// Built once, so changing valuesRes or iconsRes after the first show has no effect on the
		// menu.
		if (popupWindow == null) {
			View menuView = LayoutInflater.from(context).inflate(R.layout.general_menu_list, null);
			menuView.setFocusableInTouchMode(true);
			menuView.setOnKeyListener(new TieMenuKeyListener(this));
			menuView.setOnTouchListener(new TieMenuTouchListener(this));

			ListView menuList = (ListView) menuView.findViewById(R.id.general_menu_list);
			menuList.setOnItemClickListener(this);
			adapter = new MenuAdapter(context, valuesRes, iconsRes);
			menuList.setAdapter(adapter);
			menuList.setItemsCanFocus(true);
			popupWindow = new PopupWindow(menuView, menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Reapplied each time; the dropdown opens 20 pixels below the anchor and takes focus for
		// the key listener.
		popupWindow.setAnimationStyle(R.style.general_popup_style);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(anchor, 0, 20);
    
	}

    /**
     * 点击菜单事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        dismiss();
        // Positions follow the row order of new_menu_list_tie_value; any position above 4 only
        // closes the menu.
        if(position == 0){
            // Posting needs a current board: a negative BbsList.currentBoardId shows an error
            // toast instead of opening Post.
            if (BbsList.currentBoardId >= 0)
                Post.start(context, "type_ask");
            else
                Logger.showToastResource(context, R.string.ground_tie_send_error);
        }
        if(position == 1){
            // Rows 1 to 3 each open CompassActivity with a different fixed argument; row 4 starts
            // ARScanner with its flag false.
            CompassActivity.start(context, 8);
        }
        if(position == 2){
            CompassActivity.start(context, 9);
        }
        if(position == 3){
            CompassActivity.start(context, 7);
        }
        if (position == 4) {
            ARScanner.startScanner(context, false);
        }

    }
}
