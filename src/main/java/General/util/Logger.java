/*
 * Writes debug logs tagged with the class's simple name, only when both AppConfig.isDebugEnabled()
 * and the static enabled flag are true. Every toast helper funnels into
 * ToastUtils.showToastWithIcon, with -1 as the default duration.
 */
package General.util;

import android.content.Context;
import android.util.Log;

/**
 * 用于调试输出日志（debug模式才会输出）
 */
public class Logger {
    /***设置是否相容记錄訊息 true: 開, false: 關*/
    public static boolean enabled = true;



    /**
     * A null object logs nothing, because the tag comes from the object's runtime class.
     */
    public static void logObject(Object o, String message) {
        if (o != null) {
            logClass(o.getClass(), message);
        }
    }



    public static void logClass(Class<?> baseClass, String message) {
        if (AppConfig.isDebugEnabled() && enabled) {
            Log.d(baseClass.getSimpleName(), message);
        }
    }


    /**
     * 显示Toast消息
     *
     * @param resourceId 要显示的消息的资源ID
     */
    public static void showToastResource(Context context, int resourceId) {
        // The resource id is turned into text through the context before display, so an unknown id
        // fails here.
        Logger.showToastWithDuration(context, -1, context.getString(resourceId));
    }

    /**
     * 显示Toast消息
     *
     * @param message 要显示的消息
     */
    public static void showToast(Context context, String message) {
        Logger.showToastWithDuration(context, -1, message);
    }

    /**
     * 显示Toast消息
     *
     * @param duration   -1为默认值
     * @param resourceId 要显示的消息的资源ID
     */
    public static void showToastResourceWithDuration(Context context, int duration,
                                                     int resourceId) {
        Logger.showToastWithDuration(context, duration, context.getString(resourceId));
    }

    /**
     * 显示Toast消息
     *
     * @param duration -1为默认值
     * @param message  要显示的消息
     */
    public static void showToastWithDuration(Context context, int duration,
                                             String message) {
        ToastUtils.showToastWithIcon(context, duration,message);
    }
}
