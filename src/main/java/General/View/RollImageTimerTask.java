/*
 * Timer task that sends an empty message 0 to the RollImageView's handler on each run.
 */
package General.View;

import java.util.TimerTask;

class RollImageTimerTask extends TimerTask
{
	final RollImageView view;
	
	RollImageTimerTask(RollImageView view)
	{
		super();
		this.view = view;
	}

	@Override
	public void run() 
	{
		view.handler.sendEmptyMessage(0);
	}
}
