/*
 * Places each visible child centred in this view and shifted by the x and y offsets in its
 * CenterLayoutParams. Measurement sizes the view to the furthest right and bottom edges among
 * children placed at their offsets. onLayout then uses that measured size to centre them. Both
 * passes cast children's params to CenterLayoutParams; other params are converted through
 * generateLayoutParams, with offsets of 0.
 */
package General.View.Video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

@RemoteViews.RemoteView
public class CenterLayout extends ViewGroup {
	/**
	 * Nothing in the class assigns these, so they stay 0 and the view's own padding plays no part
	 * in sizing or placement.
	 */
	private int paddingLeft = 0;
	private int paddingRight = 0;
	private int paddingTop = 0;
	private int paddingBottom = 0;
	/**
	 * Copied from the measured size at the start of each layout pass.
	 */
	private int measuredWidth, measuredHeight;

	public CenterLayout(Context context) {
		super(context);
	}

	public CenterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CenterLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = 0;
		int maxHeight = 0;
		int childCount = getChildCount();
		// Children are measured with this view's specs first so their measured sizes are known
		// below.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < childCount; ++i) {
			View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				CenterLayoutParams childParam = (CenterLayoutParams) childView
						.getLayoutParams();
				// The right edge includes x, but the top is y alone; a child at x 20 with width
				// 100 needs 120 pixels across.
				int childRight = childParam.x + childView.getMeasuredWidth();
				int childTop = childParam.y;
				int childBottom = childTop + childView.getMeasuredHeight();
				maxWidth = Math.max(maxWidth, childRight);
				maxHeight = Math.max(maxHeight, childBottom);
			}
		}
		maxWidth = paddingLeft + paddingRight + maxWidth;
		maxHeight = paddingTop + paddingBottom + maxHeight;

		if (maxHeight < getSuggestedMinimumHeight()) {
			maxHeight = getSuggestedMinimumHeight();
		}
		if (maxWidth < getSuggestedMinimumWidth()) {
			maxWidth = getSuggestedMinimumWidth();
		}

		// resolveSize keeps the result within an EXACTLY or AT_MOST spec.
		maxWidth = resolveSize(maxWidth, widthMeasureSpec);
		maxHeight = resolveSize(maxHeight, heightMeasureSpec);

		setMeasuredDimension(maxWidth, maxHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();
		for (int i = 0; i < childCount; ++i) {
			View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				CenterLayoutParams childParam = (CenterLayoutParams) childView
						.getLayoutParams();
				int left = paddingLeft + childParam.x;
				// A positive width in the params wins over the measured width; MATCH_PARENT and
				// WRAP_CONTENT are negative, so they fall through to the measured one. For a
				// measured width of 400, a child 100 wide and x 10, left is 10 + 150 = 160; with a
				// width of 101 the half, 149.5, truncates to 149.
				if (childParam.width > 0)
					left += (int) ((measuredWidth - childParam.width) / 2.0);
				else
					left += (int) ((measuredWidth - childView
							.getMeasuredWidth()) / 2.0);

				int top = paddingTop + childParam.y;
				if (childParam.height > 0)
					top += (int) ((measuredHeight - childParam.height) / 2.0);
				else
					top += (int) ((measuredHeight - childView
							.getMeasuredHeight()) / 2.0);
				// The child keeps its measured size; only its position comes from the centring
				// above.
				childView.layout(left, top,
						left + childView.getMeasuredWidth(),
						top + childView.getMeasuredHeight());
			}
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof CenterLayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(
			ViewGroup.LayoutParams source) {
		return new CenterLayoutParams(source);
	}

	public static class CenterLayoutParams extends ViewGroup.LayoutParams {
		public int x;
		public int y;

		public CenterLayoutParams(int width, int height, int x, int y) {
			super(width, height);
			this.x = x;
			this.y = y;
		}

		/**
		 * x and y keep their default of 0 here.
		 */
		public CenterLayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}
}
