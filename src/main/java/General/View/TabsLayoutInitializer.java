/*
 * Polls every 10 ms until the tab container has a width, then starts a RowBuilderTask once and
 * sets the handler to null so later runs do nothing.
 */
package General.View;

class TabsLayoutInitializer implements Runnable
{
	final TabsLayout layout;
	
	TabsLayoutInitializer(TabsLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void run() 
	{
		if (layout.handler != null && layout.tabContainer != null)
		{
			if (layout.tabContainer.getWidth() > 0)
			{
				layout.new RowBuilderTask().execute();
				layout.handler.removeCallbacks(layout.layoutRunnable);
				layout.handler = null;
			}
			else
			{
				layout.handler.postDelayed(layout.layoutRunnable, 10L);
			}
		}
	}
}
