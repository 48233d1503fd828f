/*
 * Chrome client that moves a page's fullscreen video into the activity's video container and back,
 * and shows a loading dialog while pages load. onShowCustomView hides the main content, adds the
 * supplied frame to the container, and hooks the end of the video through VideoView listeners or,
 * with JavaScript enabled, a page script. onHideCustomView reverses these steps; completion and
 * exitFullscreen both end there. onRefresh is registered as the dialog's listener and stops
 * loading.
 */
package General.View;

import General.Listener.RefreshListener;
import General.util.ActivityStack;
import General.util.Logger;

import android.app.ActionBar;
import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.VideoView;

import app.general.lib.res.Ids;
import app.general.lib.res.Styles;

public class VideoWebChromeClient extends WebChromeClient implements RefreshListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener
{
	public interface FullscreenListener
	{
		void onFullscreenChanged(boolean fullscreen);
	}
	private  boolean fullscreenEnabled = false;
	private BackKeyDialog 
	                    helper;
	private CustomViewCallback 
	                    customViewCallback;
	private View        contentView, loadingView;
	private boolean     inFullscreen;
	private FrameLayout fullScreenContainer;
	private ViewGroup   parentContainer;
	private WebView     webView;
	private RefreshListener
						stopListener;
	private FullscreenListener
						fullscreenListener;
	/**
	 * Style id passed to BackKeyDialog; the constructor always overwrites this default.
	 */
	private int mode = Styles.loadingDialog;
	private Activity
	                    activity;
	
	public VideoWebChromeClient(Activity activity, WebView webView, boolean fullscreenEnabled, int mode)
	{
		this.contentView = activity.findViewById(Ids.mainContent);
		this.parentContainer = (ViewGroup)activity.findViewById(Ids.videoContainer);
		this.loadingView = activity.findViewById(Ids.loading);
		this.webView = webView;
		this.inFullscreen = false;
		this.mode = mode;
		this.activity = activity;
		// Called last so that activity and mode are already set when the dialog is built.
		setFullscreenEnabled(fullscreenEnabled);
	}
	
	protected void setFullscreenEnabled(boolean enabled)
	{
		fullscreenEnabled = enabled;
		if (fullscreenEnabled && activity != null)
		{
			// The dialog exists only when fullscreen is enabled; otherwise helper stays null and
			// pauseVideo and resumeVideo do nothing.
			this.helper = new BackKeyDialog(ActivityStack.getActivityContext(activity), mode);
			helper.setListener(this);
		}
	}
	
	public boolean isInFullscreen()
	{
		return inFullscreen;
	}
	
	public void setFullscreenListener(FullscreenListener fullscreenListener)
	{
		this.fullscreenListener = fullscreenListener;
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public void onShowCustomView(View view, CustomViewCallback callback)
	{
		// A non-FrameLayout view, or a missing content or container view, is ignored and
		// fullscreen is not entered.
		if (this.contentView != null && this.parentContainer != null && (view instanceof FrameLayout))
		{
			this.webView.setLandscape();
			FrameLayout frame = (FrameLayout)view;
			// The focused child chooses the end-of-video hook below: a VideoView gets player
			// listeners, and anything else falls back to the page script.
			View focused = frame.getFocusedChild();
			this.inFullscreen = true;
			this.fullScreenContainer = frame;
			this.customViewCallback = callback;
			if (this.loadingView != null)
			{
				this.loadingView.setVisibility(View.GONE);
			}
			this.contentView.setVisibility(View.GONE);
			this.parentContainer.addView(this.fullScreenContainer, new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT));
			this.parentContainer.setVisibility(View.VISIBLE);
			if (focused instanceof VideoView)
			{
				VideoView videoView = (VideoView)focused;
				videoView.setOnPreparedListener(this);
				videoView.setOnCompletionListener(this);
				videoView.setOnErrorListener(this);
			}
			else if (this.webView != null)
			{
				if (this.webView.getSettings().getJavaScriptEnabled())
				{
                    // The script takes the page's first video element and calls
                    // _VideoEnabledWebView.notifyVideoEnd once when it ends, then removes its own
                    // listener.
                    String js = "javascript:";
                    js += "_ytrp_html5_video = document.getElementsByTagName('video')[0];";
                    js += "if (_ytrp_html5_video !== undefined) {";
                    js += "function _ytrp_html5_video_ended() {";
                    js += "_ytrp_html5_video.removeEventListener('ended', _ytrp_html5_video_ended);";
                    js += "_VideoEnabledWebView.notifyVideoEnd();";
                    js += "}";
                    js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                    js += "}";
                    this.webView.loadUrl(js);
				}
			}
			if (this.fullscreenListener != null)
			{
				this.fullscreenListener.onFullscreenChanged(true);
			}
		}
	}
	
	@Override
	public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) 
	{
		// The requested orientation is ignored; the two-argument version does all the work.
		onShowCustomView(view, callback);
	}
	
	@Override
	public void onHideCustomView()
	{
		// The guard makes repeat calls, such as completion followed by exitFullscreen, do nothing
		// after the first.
		if (this.inFullscreen)
		{
			this.webView.restoreOrientation();
			this.parentContainer.setVisibility(View.GONE);
			this.parentContainer.removeView(this.fullScreenContainer);
			this.contentView.setVisibility(View.VISIBLE);
			if (this.loadingView != null)
			{
				this.loadingView.setVisibility(View.VISIBLE);
			}
			if (this.customViewCallback != null)
			{
				this.customViewCallback.onCustomViewHidden();
			}
			this.inFullscreen = false;
			this.fullScreenContainer = null;
			this.customViewCallback = null;
			if (this.fullscreenListener != null)
			{
				this.fullscreenListener.onFullscreenChanged(false);
			}
		}
	}
	
	@Override
	public View getVideoLoadingProgressView() 
	{
		return super.getVideoLoadingProgressView();
	}
	@Override
	public void onPrepared(MediaPlayer mp) 
	{
		
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) 
	{
		onHideCustomView();
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) 
	{
		// Returning false leaves the error unhandled, so the player's default error path runs.
		return false;
	}
	
	public boolean exitFullscreen()
	{
		// Returns true only when fullscreen was active and has now been left.
		boolean exit = false;
		if (inFullscreen)
		{
			onHideCustomView();
			exit = true;
		}
		return exit;
	}
	
	@Override
	public void onProgressChanged(android.webkit.WebView view, int newProgress)
	{
		// The loading dialog tracks progress only outside fullscreen: 35 shows it and 100
		// dismisses it.
		if(fullscreenEnabled && inFullscreen == false)
		{
			Logger.logClass(WebView.class, "===========>newProgress:"+newProgress);
			onProgress(view, newProgress);
			if (newProgress != 100 )
			{
				pauseVideo();
			}
			else if(newProgress == 100)
			{
				resumeVideo();
			}
		}
		webView.requestFocus();
		super.onProgressChanged(view, newProgress);
	}
	
	/**
	 * Hook for subclasses, called before the dialog is updated and only when fullscreen is enabled
	 * and not active.
	 */
	protected void onProgress(android.webkit.WebView view, int newProgress) {
		
	}

	/**
	 * 显示加载对话框
	 */
	public void pauseVideo()
	{
		// Shown only when not already showing, so repeated values below 100 do not re-show it.
		if (helper != null && !helper.isDialogShowing())
		{
			helper.show();
		}
	}
	/**
	 * 关闭加载对话框
	 */
	public void resumeVideo()
	{
		if (helper != null && helper.isDialogShowing())
		{
			helper.dismiss();
		}
	}
	
	@Override
	public void onRefresh()
	{
		// Exceptions from stopping the load or from the stop listener are swallowed.
		try
		{
			webView.stopLoading();
			if (helper != null && helper.isDialogShowing())
			{
				helper.dismiss();
			}
			if (stopListener != null)
			{
				stopListener.onRefresh();
			}
		}
		catch (Exception e)
		{
			
		}
	}
	
	/**
	 * This listener is notified at the end of onRefresh, after loading stops and the dialog
	 * closes.
	 */
	protected void setStopListener(RefreshListener stopListener)
	{
		this.stopListener = stopListener;
	}
}
