/*
 * A GridView with overscroll turned off that measures itself to the full height of all its rows
 * instead of a bounded height.
 */
package General.View;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Method;

public class MyGridView extends android.widget.GridView {
	
	public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            try {
                // setOverScrollMode is called through reflection on API 9 and above, and any
                // failure is only logged.
                Method mOverScrollMode = View.class.getMethod("setOverScrollMode", Integer.TYPE);
                mOverScrollMode.setAccessible(true); 
                mOverScrollMode.invoke(this, View.OVER_SCROLL_NEVER);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with Integer.MAX_VALUE >> 2 fits the size bits of a MeasureSpec, so the grid
		// reports the total height of its rows.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

}
