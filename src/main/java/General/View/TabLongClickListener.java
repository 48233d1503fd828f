/*
 * Forwards a tab long click to TabsLayout.onItemLongClick with the tab's TextView and stored
 * position.
 */
package General.View;

import android.view.View;

class TabLongClickListener implements View.OnLongClickListener
{
	private final int position;
	private final android.widget.TextView view;
	final TabsLayout layout;
	
	TabLongClickListener(TabsLayout layout, android.widget.TextView view, int position)
	{
		this.layout = layout;
		this.view = view;
		this.position = position;
	}
	
	@Override
	public boolean onLongClick(View v) 
	{
		layout.onItemLongClick(null, view, position, 0);
		// Returning false leaves the long press unconsumed, so the release can still be handled as
		// a normal click.
		return false;
	}
}
