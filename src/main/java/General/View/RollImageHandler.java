package General.View;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0, sent by the scroll timer, moves the image one pixel towards its side and redraws.
 */
class RollImageHandler extends Handler
{
	final RollImageView view;
	
	RollImageHandler(RollImageView view)
	{
		super();
		this.view = view;
	}
	
	@Override
	public void handleMessage(Message message)
	{
		if (message.what == 0)
		{
			view.offset += view.side == RollImageView.Side.Right ? 1 : -1;
			view.invalidate();
		}
	}
}
