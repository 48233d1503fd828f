/*
 * Forwards a tab click to TabsLayout.onItemClick with the tab's TextView and stored position,
 * passing null as the parent and 0 as the id.
 */
package General.View;

import android.view.View;

class TabClickListener implements View.OnClickListener
{
	private final int position;
	private final android.widget.TextView view;
	final TabsLayout layout;
	
	TabClickListener(TabsLayout layout, android.widget.TextView view, int position)
	{
		this.layout = layout;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(View v) 
	{
		layout.onItemClick(null, view, position, 0);
	}
}
