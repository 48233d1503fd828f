/*
 * A ListView that turns off overscroll when it is built, on API level 9 and above.
 */
package General.View;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Method;

public class MyListView extends android.widget.ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            try {
                // The method is looked up and invoked through reflection, and any Throwable is
                // only printed, so construction still succeeds.
                Method mOverScrollMode = View.class.getMethod("setOverScrollMode", Integer.TYPE);
                mOverScrollMode.setAccessible(true); 
                mOverScrollMode.invoke(this, View.OVER_SCROLL_NEVER);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
