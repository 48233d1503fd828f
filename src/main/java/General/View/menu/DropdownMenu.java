/*
 * Contract for popup menus shown under an anchor view; dismiss reports whether a visible menu was
 * actually closed.
 */
package General.View.menu;

import android.view.View;

public interface DropdownMenu {
	void show(View anchorView);                                                                        //显示菜单
	boolean dismiss();                                                                                 //关闭菜单
}
