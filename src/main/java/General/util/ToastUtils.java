package General.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import data.green.request2.R;

import General.preference.LongPreferenceStore;

/**
 * Custom centred toasts that suppress the same text if it is repeated within 1500 ms.
 */
public class ToastUtils {

    private static final String toastKey = "toast";
    private static final String toastTimeKey = "toast_time";
    private static final long minIntervalMillis = 1500;

    public static void showToast(Context context, int textId) {
        showToastWithIcon(context, -1, context.getString(textId));
    }

    public static void showToast(Context context, String message) {
        showToastWithIcon(context, -1, message);
    }

    public static void showToast(Context context, int iconId, int textId) {
        showToastWithIcon(context, iconId, context.getString(textId));
    }


    public static void showToastWithIcon(Context context, int iconId,
                                         String text) {
        if (null != context) {
            if (null != text) {
                // The last text and its time are kept in preferences named after the package, so
                // suppression holds across calls.
                LongPreferenceStore sp = new LongPreferenceStore(context,
                        context.getPackageName());
                String rcvText = sp.getString(toastKey, "");
                long intervalTime = sp.getLong(toastTimeKey, 0);
                long currentTime = System.currentTimeMillis();
                long dValue = currentTime - intervalTime;
                if (rcvText.equals(text) && dValue < minIntervalMillis) {
                    return;// ignore the duplicate toast info.
                }
            }
        }
        View v = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
        ImageView i = (ImageView) v.findViewById(R.id.toast_icon);
        // An iconId of -1 or any non-positive id hides the icon view.
        if (null != i && iconId > 0) {
            i.setVisibility(View.VISIBLE);
            i.setImageResource(iconId);
        } else if (null != i) {
            i.setVisibility(View.GONE);
        }
        TextView tv = (TextView) v.findViewById(R.id.toast_text);
        if (null != tv) {
            tv.setText(text);
        }
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0); // 表示相对于全屏的中间位置
        toast.setView(v);
        toast.show();
        // The text and time are recorded only after showing, and only when both the context and
        // the text are non-null.
        if (null != context && null != text) {
            LongPreferenceStore sp = new LongPreferenceStore(context,
                    context.getPackageName());
            sp.putString(toastKey, text);
            sp.putLong(toastTimeKey, System.currentTimeMillis());
        }
    }
}
