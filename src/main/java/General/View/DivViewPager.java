/*
 * ViewPager whose touch interception and touch handling swallow any Exception thrown by the base
 * class and report the event as not consumed.
 */
package General.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DivViewPager extends ViewPager {

	public DivViewPager(Context context) {
		super(context);
	}

	public DivViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		try {
			return super.onInterceptTouchEvent(event);
		} catch (Exception e) {
		}
		// Reached only when the superclass call threw.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			return super.onTouchEvent(event);
		} catch (Exception e) {
		}
		return false;
	}
}
