/*
 * Wraps the platform scroll view so that each of its three constructors, once the superclass
 * constructor has finished, sets the over-scroll mode through reflection on View's public setter.
 * The reflective step runs only at SDK level 9 or later, and any failure is printed and swallowed,
 * so construction never fails because of it.
 */
package General.View;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Method;

/**
 * @see android.widget.ScrollView
 */
public class ScrollView extends android.widget.ScrollView {

    /**
     * @see android.widget.ScrollView#ScrollView(Context)
     */
    public ScrollView(Context context) {
        super(context);
        enableOverScroll();
    }

    /**
     * @see android.widget.ScrollView#ScrollView(Context, AttributeSet)
     */
    public ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableOverScroll();
    }

    /**
     * @see android.widget.ScrollView#ScrollView(Context, AttributeSet, int)
     */
    public ScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        enableOverScroll();
    }

    /**
     * Sets the over-scroll mode through reflection (API 9+)
     */
    public void enableOverScroll() {
        // On older platform levels the setter is not looked up at all, and the view keeps whatever
        // over-scroll behaviour the platform gives it.
        if (Build.VERSION.SDK_INT >= 9) {
            try {
                Method m = View.class.getMethod("setOverScrollMode", int.class);
                m.setAccessible(true);
                // 2 is View.OVER_SCROLL_NEVER
                m.invoke(this, 2);
            } catch (Throwable ignored) {
                // Catching Throwable covers a missing method as well as an invocation error;
                // either one only prints a stack trace.
                ignored.printStackTrace();
            }
        }
    }
}
