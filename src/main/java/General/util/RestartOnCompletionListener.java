/*
 * Rewinds a finished MediaPlayer to its start without restarting playback.
 */
package General.util;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

class RestartOnCompletionListener implements OnCompletionListener {

	@Override
	public void onCompletion( MediaPlayer mp ) {

		mp.seekTo( 0 );
	}
}
