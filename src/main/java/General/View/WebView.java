/*
 * Extends the platform WebView with a fixed setup (JavaScript, DOM storage, plugins, no cache, no
 * zoom) plus options read from styled attributes, and binds it to a host Activity through attach.
 * Plugin classes from PluginRegistry become JavaScript interfaces kept in jsInterfaces; they get
 * lifecycle and activity-result calls forwarded, and release removes them before destroying the
 * view. The first URL passed to loadUrl becomes currentUrl, and the first touch may replace it.
 * Together with initialLoad, isUrlGoBack and goBackAllowed, it decides whether the back key
 * navigates and what shouldInterceptUrl returns. Every link goes through UrlLoadingClient, which
 * loads http pages in place and sends other URLs to an ACTION_VIEW intent.
 */
package General.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import General.Listener.ActivityCallbacks;
import General.Listener.RefreshListener;
import General.Listener.UrlInterceptor;
import General.multimedia.PluginRegistry;
import General.util.AppUtils2;
import General.util.Logger;
import General.util.MediaScanner;
import app.general.lib.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@SuppressLint("ResourceAsColor")
public class WebView extends android.webkit.WebView implements View.OnTouchListener, DownloadListener {
	/**
	 * Created on the constructing thread; postScript runs its loaders on that thread's looper.
	 */
	public Handler handler;
	private Activity activity;
	private SurfaceView surfaceView;
	VideoWebChromeClient chromeClient;
	private boolean downloadEnabled = false;
	private boolean javascriptInterfaceEnabled = false;
	private boolean transparentBackground = false;
	private UrlInterceptor listener;
	private boolean isUrlGoBack = false;
	private boolean initialLoad = true;
	private boolean goBackAllowed = true;
	public int orientation = 0;
	boolean destroyed = false;
	private String currentUrl=null;
	
	public WebView(Context context) {
		this(context, null);
	}

	public WebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		handler = new Handler();
		WebSettings settings = getSettings();
		// The user agent is the platform default followed by an underscore and the application
		// package name.
		settings.setUserAgentString(settings.getUserAgentString() + "_" + context.getPackageName());
		settings.setSupportMultipleWindows(true);
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);
		settings.setBlockNetworkImage(false);
		settings.setJavaScriptEnabled(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setDomStorageEnabled(true);
		int sdk = AppUtils2.getSdkVersion();
		// Below SDK 19 the boolean plugin switch is used; from 19 on, PluginState.ON.
		if(sdk<19){
			settings.setPluginsEnabled(true);
		}else{
			settings.setPluginState(WebSettings.PluginState.ON);
		}
		
		// javascriptPrefix is set to empty here, but the styled attribute below always replaces
		// it.
		this.setWebViewClient(new UrlLoadingClient());
		this.javascriptPrefix = "";
		this.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// setDownloadEnabled and setTransparentBackground take effect at once, while
		// useCustomChrome and videoLayout are only used later, in attach.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WebView, R.attr.webViewStyle, defStyle);
		setDownloadEnabled(array.getBoolean(R.styleable.WebView_webDownloadEnabled, false));
		useCustomChrome = array.getBoolean(R.styleable.WebView_webCustomChrome, false);
		orientation = array.getInteger(R.styleable.WebView_webOrientation, 0);
		javascriptInterfaceEnabled = array.getBoolean(R.styleable.WebView_webJavascriptInterface, false);
		setTransparentBackground(array.getBoolean(R.styleable.WebView_webTransparentBackground, false));
		javascriptPrefix = array.getString(R.styleable.WebView_webJavascriptPrefix);
		// A missing or empty styled prefix falls back to "javascript:".
		if (javascriptPrefix == null || javascriptPrefix.length() <= 0)
			javascriptPrefix = "javascript:";
		videoLayout = array.getResourceId(R.styleable.WebView_webVideoLayout, R.attr.videoLayout);
		array.recycle();

		setZoom(WebSettings.ZoomDensity.FAR);
		setOnTouchListener(this);
		applyOverScrollMode();
	}

	public boolean isDestroyed() {
		return destroyed;
	}

	/**
	 * Draws the current picture full size into an ARGB_8888 bitmap; if either picture dimension is
	 * zero, for example 0 by 480, it returns null.
	 */
	public Bitmap captureBitmap() {
		Picture picture = capturePicture();
		int width = picture.getWidth();
		int height = picture.getHeight();
		Bitmap bitmap;
		if (width > 0 && height > 0) {
			new BitmapFactory.Options().inSampleSize = 2;
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			picture.draw(new Canvas(bitmap));
		} else {
			bitmap = null;
		}
		return bitmap;
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Calls View.setOverScrollMode with the value 2 through reflection on SDK 9 and later; any
	 * failure is printed and ignored.
	 */
	public void applyOverScrollMode() {
		if (android.os.Build.VERSION.SDK_INT >= 9) {
			try {
				Method method = View.class.getMethod("setOverScrollMode", int.class);
				method.setAccessible(true);
				
					method.invoke(this, 2);
				
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
	
	/**
	 * Active only while setDownloadEnabled(true) holds. It hands the URL to an external
	 * ACTION_VIEW activity and finishes the host, so activity must already have been set by
	 * attach.
	 */
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
		activity.finish();
	}

	public void attachActivity(Activity activity) {
		attach(activity, null);
	}

	/**
	 * The step order matters here: surfaceView is looked up before the plugins are added, because
	 * addInterface passes it to each plugin's attachViews.
	 */
	public void attach(Activity activity, UrlInterceptor listener) {
		this.activity = activity;
		this.listener = listener;

		surfaceView = (SurfaceView) activity.findViewById(R.id.surface_view);
		if (surfaceView != null)
			surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// addInterface drops every class when javascriptInterfaceEnabled is false, and drops any
		// class that PluginRegistry.isPlugin rejects.
		for (int i = 0; i < PluginRegistry.plugins.size(); i++)
			addInterface(PluginRegistry.plugins.get(i));
		addVideoInterface();
		// A VideoWebChromeClient is built only when none exists yet and useCustomChrome is true;
		// every other call installs a null chrome client.
		if (chromeClient == null && this.useCustomChrome) {
			chromeClient = new VideoWebChromeClient(activity, this, useCustomChrome, videoLayout);
			setWebChromeClient(chromeClient);
		} else
			setWebChromeClient(null);
		// Reapplies the orientation read from attributes now that an activity exists to receive
		// it.
		setOrientation(this.orientation);
		setVisibility(View.VISIBLE);
		requestFocus();
	}

	private void addVideoInterface() {
		// Registered on every attach, whether or not javascriptInterfaceEnabled is set.
		addJavascriptInterface(new WebViewHolder(this), "_VideoEnabledWebView");
	}

	protected void forwardChromeEvent(RefreshListener stopListener) {
		if (chromeClient != null) {
			chromeClient.setStopListener(stopListener);
		}
	}

	/**
	 * Every callback whose getPageTitle equals name, ignoring case, gets methodName called with
	 * the single String argument. The first exception, such as a missing method, is printed and
	 * ends the loop.
	 */
	public void invokeInterface(String name, String methodName, String arg) {
		String[] args = { arg };
		try {
			for (ActivityCallbacks cb : jsInterfaces.values()) {
				
				if (cb.getPageTitle().compareToIgnoreCase(name) == 0) {				
					invokeMethod(cb, methodName, args);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parameter types come from the runtime classes of args, so the match is exact. For example,
	 * one String argument finds methodName(String) but not methodName(Object), and a null element
	 * throws NullPointerException.
	 */
	public void invokeMethod(Object owner, String methodName, Object[] args) throws Exception {
		Class ownerClass = owner.getClass();
		Class[] argsClass = new Class[args.length];
		for (int i = 0, j = args.length; i < j; i++) {
			argsClass[i] = args[i].getClass();
		}
		Method method = ownerClass.getMethod(methodName, argsClass);
		method.invoke(owner, args);
	}

	/**
	 * Only the first call, while currentUrl is null or empty, records the URL and clears history,
	 * form data and the view; later calls just load.
	 */
	@Override
	public void loadUrl(String urlString) {
		if (currentUrl==null||currentUrl.length()<=0){
			currentUrl = urlString;
			clearHistory();
			clearFormData();
			clearView();
		}
		super.loadUrl(urlString);
		Logger.logClass(WebView.class, "loadUrl:" + urlString);
	}

	protected void setZoom(WebSettings.ZoomDensity zoomDensity) {
		WebSettings settings = getSettings();
		settings.setDefaultZoom(zoomDensity);
	}

	/**
	 * The value is kept even with no activity, so attach can apply it later.
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
		if (activity != null)
			activity.setRequestedOrientation(orientation);
	}

	public void restoreOrientation() {
		if (activity != null)
			activity.setRequestedOrientation(orientation);
	}

	protected void setLandscape() {
		if (activity != null)
			activity.setRequestedOrientation(Orientation.Landscape.value);
	}

	public enum Orientation {
		Landscape(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE), Portrait(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		public final int value;

		private Orientation(int value) {
			this.value = value;
		}

		/**
		 * Returns null for any value other than the two ActivityInfo constants.
		 */
		public static Orientation fromValue(int value) {
			for (Orientation orientation : values())
				if (orientation.value == value)
					return orientation;
			return null;
		}
	}

	/**
	 * downloadEnabled is also read by UrlLoadingClient, where it lets links through even when the
	 * base client would not handle them.
	 */
	protected void setDownloadEnabled(boolean enabled) {
		this.downloadEnabled = enabled;
		if (enabled)
			setDownloadListener(this);
		else
			setDownloadListener(null);
	}

	protected void setTransparentBackground(boolean enabled) {
		this.transparentBackground = enabled;
		if (enabled) {
			this.setBackgroundResource(android.R.color.transparent);
			this.setBackgroundColor(android.R.color.transparent);
		}
	}

	/**
	 * Keyed by each callback's getPageUrl, the same name it is exposed under in JavaScript; a
	 * duplicate name replaces the earlier map entry.
	 */
	private HashMap<String, ActivityCallbacks> jsInterfaces = new HashMap<String, ActivityCallbacks>();
	String javascriptPrefix;
	private boolean useCustomChrome = false;
	private int videoLayout = R.attr.videoLayout;

	/**
	 * Plugin classes are created through their no-argument constructor and get the views before
	 * they are exposed to the page.
	 */
	public void addInterface(Class jsInterface) {
		if (!this.javascriptInterfaceEnabled)
			return;
		if (!PluginRegistry.isPlugin(jsInterface))
			return;
		try {
			ActivityCallbacks jsInterfaceInstance = (ActivityCallbacks) jsInterface.newInstance();
			jsInterfaceInstance.attachViews(this, surfaceView);
			jsInterfaces.put(jsInterfaceInstance.getPageUrl(), jsInterfaceInstance);
			addJavascriptInterface(jsInterfaceInstance, jsInterfaceInstance.getPageUrl());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the surface again and calls onCreateView on every registered callback.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (surfaceView != null)
			surfaceView.setVisibility(View.VISIBLE);
		for (ActivityCallbacks listener : jsInterfaces.values()) {
			listener.onCreateView();
		}
	}

	/**
	 * The surface is hidden before the base pause, and then every registered callback is notified.
	 */
	@Override
	public void onPause() {
		if (surfaceView != null)
			surfaceView.setVisibility(View.INVISIBLE);
		super.onPause();
		for (ActivityCallbacks listener : jsInterfaces.values()) {
			listener.onResume();
		}
	}

	public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
		for (ActivityCallbacks listener : jsInterfaces.values()) {
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Holds this object's lock for the whole teardown. It needs a non-null activity, and it ends
	 * with destroy, so the view must not be used afterwards; isDestroyed reports this.
	 */
	public void release() {
		synchronized (this) {
			setWindowManager((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));
			Set<Map.Entry<String, ActivityCallbacks>> sets = jsInterfaces.entrySet();
			for (Map.Entry<String, ActivityCallbacks> entry : sets) {
				// Before SDK 11 there is no removeJavascriptInterface, so the name is rebound to a
				// plain Object instead.
				if (Build.VERSION.SDK_INT < 11) {
					addJavascriptInterface(new Object(), entry.getKey());
				} else {
					removeJavascriptInterface(entry.getKey());
				}
				entry.getValue().onPause();
			}
			jsInterfaces.clear();
			stopLoading();
			removeAllViews();
			getSettings().setBuiltInZoomControls(true);
			this.setVisibility(View.GONE);
			destroy();
			destroyed = true;
		}
	}

	/**
	 * Follows a chain of private fields by reflection to replace the window manager held by a
	 * static config callback. Any exception is swallowed, which leaves things unchanged.
	 */
	public void setWindowManager(WindowManager wm) {
		try {
			Class webViewClass = WebView.class;

			Field f = webViewClass.getDeclaredField("mWebViewCore");
			Class webViewCoreClass = f.getType();

			Field f2 = webViewCoreClass.getDeclaredField("mBrowserFrame");
			Class browserFrameClass = f2.getType();

			Field f3 = browserFrameClass.getDeclaredField("sConfigCallback");
			f3.setAccessible(true);
			Object configCallbackObj = f3.get(null);
			if (configCallbackObj != null) {
				Class configCallbackClass = f3.getType();
				Field f4 = configCallbackClass.getDeclaredField("mWindowManager");
				f4.setAccessible(true);
				f4.set(configCallbackObj, wm);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The script is loaded asynchronously through a WebViewUrlLoader posted to handler.
	 */
	public void postScript(String script) {
		handler.post(new WebViewUrlLoader(this, script));
	}

	/**
	 * Touch down and up pull focus to the view; returning false lets the touch continue to normal
	 * handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			if (!hasFocus())
				requestFocus();
			break;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// With history, goBack runs only after the first touch and when not both true: the start
		// page was replaced on first touch (isUrlGoBack) and getUrl equals currentUrl with an
		// activity. Otherwise the event stays unconsumed, so the activity receives back.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && this.canGoBack()) {
			String url = this.getUrl();
			Logger.logClass(WebView.class, currentUrl + " mCurrentUrl>" + url);
			// Stay on the page when the touched start page is shown again
			if (!this.initialLoad && (!this.isUrlGoBack || currentUrl == null || url == null
					|| !currentUrl.equals(url) || this.activity == null)) {
				Logger.logClass(WebView.class, currentUrl + " goBack>");
				goBack();
				consumed = true;
			}
		} else
			consumed = super.onKeyDown(keyCode, event);
		return consumed;
	}

	/**
	 * Starts true and turns false once UrlLoadingClient sees a link after the first touch.
	 */
	public boolean canNavigateBack() {
		return goBackAllowed;
	}

	/**
	 * Returns true during the initial load, and true on the recorded start page after the first
	 * touch replaced it. In all other cases it returns goBackAllowed.
	 */
	public boolean shouldInterceptUrl(String url) {
		if (!this.initialLoad){
			if (this.isUrlGoBack){
				if (this.currentUrl!=null&&url!=null&&currentUrl.equals(url)&&this.activity!=null){
					return true;
				}else{
					return goBackAllowed;
				}
			}else{
				return goBackAllowed;
			}
			
		}else {
			return true;
		}
	}

	/**
	 * Runs its body once only, on the first touch that has a non-null URL, and needs currentUrl
	 * already set by loadUrl. If the page URL then differs from currentUrl, that URL becomes the
	 * start page and isUrlGoBack is set.
	 */
	private void updateCurrentUrl() {
		String url = this.getUrl();
		if (url != null) {
			if (this.initialLoad) {
				this.initialLoad = false;
				if (url.lastIndexOf("/") == (url.length() - 1)) {
					url.substring(0, url.length() - 1);
				}
				if (!this.currentUrl.equals(url)) {
					this.currentUrl = url;
					this.isUrlGoBack = true;
					Logger.logClass(WebView.class, "=======>mIsUrlGoBack");
				}
			}
		}
	}

	/**
	 * Each touch first gives updateCurrentUrl a chance to record the start page.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		updateCurrentUrl();
		return super.onTouchEvent(event);
	}

	/**
	 * Always returns true, so the WebView never navigates by itself; only this code loads a URL or
	 * starts an activity.
	 */
	private class UrlLoadingClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
			Logger.logClass(WebView.class, currentUrl + "===>mCurrentUrl>" + url);
			// Any link followed after the first touch disables back navigation as reported by
			// goBackAllowed.
			if (!initialLoad)
				goBackAllowed = false;

			// A link is followed only when no interceptor claims it and either downloads are
			// enabled or the base client returns false.
			if ((listener == null || !listener.shouldOverrideUrl(view, url))
					&& (downloadEnabled || !super.shouldOverrideUrlLoading(view, url))) {
				Logger.logClass(WebView.class, "shouldOverrideUrlLoading>" + url);
				// A URL containing "http" with no media type from MediaScanner loads in place. Any
				// other URL, including an http URL with a media type, opens in a new top activity,
				// and failures are printed.
				if (url.indexOf("http")!=-1
						&&MediaScanner.getMediaType(url)==null){
					view.loadUrl(url);
				}else{
					try {
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
								Intent.FLAG_ACTIVITY_CLEAR_TOP);
						activity.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}
			return true;
		}
	}
}
