/*
 * Callback that receives the list of ItemInfo entries once they are loaded.
 */
package General.Listener;

import General.View.ItemInfo;

import java.util.ArrayList;

public interface ItemsListener {
    void onItemsLoaded(ArrayList<ItemInfo> items);
}
