/*
 * Handler for message 1: when the RollListView's scroll state is idle and it is not being touched,
 * it scrolls the list by 2 pixels with zero duration.
 */
package General.View;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

class RollListHandler extends Handler
{
	final RollListView list;
	
	RollListHandler(RollListView list)
	{
		super();
		this.list = list;
	}
	
	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
			case 1 :
			{
				if (list.rollState == ListView.OnScrollListener.SCROLL_STATE_IDLE)
				{
					if (!list.touching)
					{
						list.smoothScrollBy(2, 0);
					}
				}
				break;
			}
		}
	}
}
