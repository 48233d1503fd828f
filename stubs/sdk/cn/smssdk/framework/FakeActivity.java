// Stand-in for Mob's FakeActivity, a page object driven by a host activity (called members only).
package cn.smssdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class FakeActivity {
    public Activity activity;

    public Context getContext() {
        return activity;
    }

    public void runOnUIThread(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    public void show(Context context, Intent intent) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
