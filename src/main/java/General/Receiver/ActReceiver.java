/*
 * Lets one part of an app ask for a reload through a broadcast that stays inside the app.
 * sendReloadBroadcast sends the action with an app key, and a registered ActReceiver whose appKey
 * matches posts to its ReloadHandler, which calls the TickListener's onTick.
 */
package General.Receiver;

import General.Listener.TickListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public class ActReceiver extends BroadcastReceiver {

  private static final String RELOAD_ACTION_SUFFIX = "_realod_change";
  private static final String EXTRA_APP_KEY = "app_key";
  private String appKey;
  /**
   * The handler is tied to the Looper of the thread that constructs the receiver, so onTick runs
   * on that thread.
   */
  Handler handler = new ReloadHandler(this);
  TickListener listener;

  public ActReceiver(TickListener listener, String appKey) {
    this.listener = listener;
    this.appKey = appKey;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Both the action (package name plus suffix) and the app_key extra must match, so other
    // receivers in the same app with different keys ignore the broadcast.
    if (intent != null && intent.getAction().equals(context.getPackageName() + RELOAD_ACTION_SUFFIX)
            && intent.getExtras() != null && intent.getExtras().getString(EXTRA_APP_KEY).equals(appKey)) {
      handler.sendEmptyMessage(0);
    }
  }

  public static void sendReloadBroadcast(Context context, String appKey) {
    Intent intent = new Intent(context.getPackageName() + RELOAD_ACTION_SUFFIX);
    intent.putExtra(EXTRA_APP_KEY, appKey);
    context.sendBroadcast(intent);
  }

  public static void registerReloadReceiver(Context context, ActReceiver receiver) {
    IntentFilter filter = new IntentFilter();
    filter.addAction(context.getPackageName() + RELOAD_ACTION_SUFFIX);
    // The receiver is not exported, so only broadcasts from this app reach it.
    context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
  }
}
