/*
 * Timer task that sends message 1 to the RollListView's handler on each run.
 */
package General.View;

import java.util.TimerTask;

class RollListTimerTask extends TimerTask 
{
	final RollListView list;
	
	RollListTimerTask(RollListView list)
	{
		super();
		this.list = list;
	}

	@Override
	public void run() 
	{
		list.handler.sendEmptyMessage(1);
	}
}
