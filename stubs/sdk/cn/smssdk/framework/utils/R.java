// Stand-in for Mob's resource lookup by name in the host app (called members only).
package cn.smssdk.framework.utils;

import android.content.Context;

public class R {
    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getStyleRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static int getLayoutRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getIdRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
