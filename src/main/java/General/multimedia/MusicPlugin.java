/*
 * Plays one audio file at a time for page script, through a MediaPlayer that is changed only under
 * this object's lock. play stops and releases any previous player before it creates, prepares and
 * starts a new one. pause, resume and stop act on the current player and keep the playing flag in
 * step. On the activity side, onResume pauses running music and marks it pending, onCreateView
 * resumes pending music, and onPause stops and releases the player.
 */
package General.multimedia;

import android.webkit.JavascriptInterface;

import General.Listener.ActivityCallbacks;
import General.View.WebView;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.SurfaceView;

@SuppressWarnings({ "deprecation", "resource" })
public class MusicPlugin implements ActivityCallbacks {

	private WebView webView;
	
	private MediaPlayer player;
	
	// True only after a successful start or resume and until pause or stop; onResume reads it to
	// decide whether to pause.
	private boolean playing = false;
	
	// Set only when onResume pauses running music, so onCreateView resumes music that this class
	// paused, never music the page paused.
	private boolean resumePending = false;
	
	@Override
	public void attachViews(WebView webView, SurfaceView surfaceView) {
		this.webView = webView;
	}
	
	@Override
	public String getPageUrl() {
		return "music";
	}
	
	@Override
	public String getPageTitle() {
		return "Multimedia.Music";
	}
	
	/******************************************
	 * PLUGIN METHODS
	 *******************************************/
	
	@JavascriptInterface
	public void play(String path, boolean looping) {
		try {
			synchronized(this) {
				try {
					// stop takes the same lock reentrantly and releases the old player, so only
					// one MediaPlayer is held at a time.
					stop();
				} catch(Exception e) {
					e.printStackTrace();
				}
							
				player = new MediaPlayer();
				
				try {					
						player.setDataSource(path);
						// prepare() is synchronous, so it blocks the calling thread until the
						// source is ready.
						player.prepare();					
						player.setLooping(looping);					
						player.start();
						
				} catch(Exception e) {
					// On failure the new player stays in the field, playing stays false, and no
					// completion listener is attached.
					e.printStackTrace();
					return;
				}	
				
				player.setOnCompletionListener(new MusicCompletionListener(this));
				
				playing = true;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public void pause() {
		try {
			synchronized(this) {
				if(player != null) {
					try {
						player.pause();
						playing = false;
					} catch(Exception e) {
						e.printStackTrace();
					}				
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public void resume() {
		try {
			synchronized(this) {
				if(player != null) {
					try {
						player.start();
						playing = true;
					} catch(Exception e) {
						e.printStackTrace();
					}				
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public void stop() {
		try {
			synchronized(this) {
				if(player != null) {
					try {
						player.stop();
						player.release();
						player = null;
					} catch(Exception e) {
						e.printStackTrace();
					}
					
					playing = false;
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}		
	}
	
	/******************************************
	 * SYNCHRONIZED WITH WEB ACTIVITY
	 *******************************************/

	@Override
	public void onCreateView() {
		synchronized(this) {
			if(resumePending) {
				// Cleared before resuming, so each pause made by onResume is undone at most once.
				resumePending = false;
				resume();
			}
		}
	}
	
	@Override
	public void onResume() {
		synchronized(this) {
			if(playing) {
				resumePending = true;
				pause();
			}
		}
	}

	@Override
	public void onPause() {
		synchronized(this) {
			// Releases the player, so a resume still pending afterwards finds no player and does
			// nothing.
			stop();			
			webView = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	@Override
	public void onNewIntent(Intent intent) {}
}
