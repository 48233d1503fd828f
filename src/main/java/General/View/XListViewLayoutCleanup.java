/*
 * Layout listener whose only action is to unregister itself from the list's view tree on the first
 * layout.
 */
package General.View;

import android.view.ViewTreeObserver;

class XListViewLayoutCleanup implements ViewTreeObserver.OnGlobalLayoutListener
{
	final XListView list;

    XListViewLayoutCleanup(XListView list)
    {
    		this.list = list;
    }

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() 
    {
    		list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
