/*
 * One-shot layout listener: after the first layout it copies the header content's height into both
 * the header and footer trigger heights, then unregisters itself.
 */
package General.View;

import android.view.ViewTreeObserver;

class XListViewHeightListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final XListView list;

    XListViewHeightListener(XListView list)
    {
    		this.list = list;
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onGlobalLayout() 
    {
    		list.headerTriggerHeight = list.headerContent.getHeight();
    		list.footerTriggerHeight = list.headerTriggerHeight;
    		list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
