/*
 * Contract for a page inside a host activity: it reports a title and URL, accepts an attached
 * WebView and SurfaceView, and receives forwarded lifecycle, result and intent events.
 */
package General.Listener;

import General.View.WebView;

import android.content.Intent;
import android.view.SurfaceView;

public interface ActivityCallbacks {
    String getPageTitle();
    String getPageUrl();

    void onCreateView();
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void attachViews(WebView webView, SurfaceView playerView);

    void onNewIntent(Intent intent);

    void onResume();
    void onPause();
}
