/*
 * ScrollView that lets the user stretch a header image by dragging down, then springs it back with
 * a Scroller on release. setImageView must be called before any touch arrives, because it sets the
 * image's resting height from the screen width and ratio attributes, and the touch code reads
 * imageView without a null check. dispatchTouchEvent records the starting geometry on down,
 * resizes the image on moves, and on up starts the return animation. computeScroll replays that
 * animation by laying the image out each frame. A ViewSource listener is told to initialize after
 * a long enough drag, and to release when an upward gesture ends far enough down its view.
 */
package General.View;

import General.Listener.ViewSource;
import General.util.LayoutUtils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import app.general.lib.R;
import app.general.lib.res.Styleables;
import app.general.lib.res.Styles;

public class CircleView extends android.widget.ScrollView {
	private Scroller scroller;
	
	private android.widget.ImageView imageView = null;
	private ViewSource listener;
	private Bounds bounds;

	private float downX, downY, touchX, touchY;
	private int viewWidth, viewHeight, maxHeight, imageHeight;
	private int startLeft, startBottom;
	/**
	 * Extra pixels the stretched bottom may reach beyond the image height; the constructor
	 * replaces this and scrollDuration with style attribute values.
	 */
	private int dragLimit = 200;//向下拖拽顶点值
	private boolean dragging;
	private int scrollDuration = 500;//还原时间
	private int ratioWidth, ratioHeight;
	public CircleView(Context context, AttributeSet attrs) {
		this(context, attrs, Styles.CircleView);
	}
	public CircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		// Attributes fall back to dragLimit 200, a 500 ms duration and a 200:720 ratio;
		// non-positive ratios are reset, so the division in setImageView never divides by zero.
		TypedArray a = context.obtainStyledAttributes(attrs, Styleables.CircleView, 
				Styles.CircleView, defStyle);
		dragLimit = a.getInt(R.styleable.CircleView_dragLimit, 200);
		scrollDuration = a.getInt(R.styleable.CircleView_scrollDuration, 500);
		ratioWidth = a.getInt(R.styleable.CircleView_ratioWidth, 200);
		ratioHeight = a.getInt(R.styleable.CircleView_ratioHeight, 720);
		if (ratioWidth <= 0) {
			ratioWidth = 200;
		}
		if (ratioHeight <= 0) {
			ratioHeight = 720;
		}
		a.recycle();
	}
	public CircleView(Context context) {
		this(context, null);
	}
	
	public void setListener(ViewSource listener) {
		this.listener = listener;
	}
	
	public void setImage(Activity activity, int imageResId) {
		setImageView(activity, (android.widget.ImageView) activity.findViewById(imageResId));
	}
	
	public void setImageView(Activity activity, android.widget.ImageView imageView) {
		if (imageView != null) {
			this.imageView = imageView;
			int screenW = LayoutUtils.getActivityScreenWidth(activity);
			// Integer math, multiplication first: a 1080-pixel screen with the default 200:720
			// gives 1080 × 200 / 720 = 300.
			maxHeight = screenW * ratioWidth / ratioHeight;
			applyImageHeight();
			this.imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
		}
	}
	
	private void applyImageHeight() {
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		params.height = maxHeight;
		imageView.setLayoutParams(params);
	}
	
	/**
	 * Maps a finger offset onto an edge position, divided by 2.5 so the image moves more slowly
	 * than the finger; only left and bottom are stored.
	 */
	public class Bounds {
		private int left, bottom;

		public Bounds(int left, int bottom, int right,
				int top) {
			this.left = left;
			this.bottom = bottom;
		}

		public int scaledX(float deltaX) {
			return (int) (left + deltaX / 2.5f);
		}

		/**
		 * Example: bottom 300 and a 250-pixel downward drag give 300 + 100 = 400.
		 */
		public int scaledY(float deltaY) {
			return (int) (bottom + deltaY / 2.5f);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = true;
		final int action = ev.getAction();
		// The coordinates and down position are recorded before the branch, so both the animation
		// path and the stretch path see them.
		touchX = ev.getX();
		touchY = ev.getY();
		switch(action) {
		 case MotionEvent.ACTION_DOWN:
	         downX = touchX;
	         downY = touchY;
	         break;
		}
		// While the return animation runs, events go to the ScrollView's own touch handling
		// instead of the stretch logic.
		if (!scroller.isFinished()) {
			if (listener != null && touchY - downY < 0) {
				View v = listener.getView();
				if (v != null && ev.getAction() == MotionEvent.ACTION_UP) {
					// The offset is the listener view's bottom minus 1.25 times this view's
					// height; an upward gesture released once scrolled to or past it calls
					// release().
					int offset = v.getBottom() - getHeight() * 5 / 4;
					if (getScrollY() >= offset) {
						listener.release();
					}
				}
			}
			result = super.onTouchEvent(ev);
		} else {
			int top = imageView.getTop();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				startLeft = imageView.getLeft();
				startBottom = imageView.getBottom();
				viewWidth = getWidth();
				viewHeight = getHeight();
				imageHeight = imageView.getHeight();

				downX = touchX;
				downY = touchY;

				// The image's left and bottom at touch-down are the base that later moves scale
				// from.
				bounds = new Bounds(imageView.getLeft(),
						imageView.getBottom(),
						imageView.getLeft(),
						imageView.getBottom() + dragLimit);
				break;
			case MotionEvent.ACTION_UP:
				// The damped bottom is compared with imageHeight plus three quarters of dragLimit,
				// e.g. 300 + 150 = 450 with the defaults.
				int scrolled = bounds.scaledY(touchY - downY);
				if (listener != null &&
						scrolled >= imageHeight + dragLimit * 3 / 4) {
					listener.initialize();
				}
				// Setting dragging lets computeScroll resize the image during the animation, which
				// moves the bottom edge from its current value back to imageHeight.
				dragging = true;
				scroller.startScroll(imageView.getLeft(),
						imageView.getBottom(), 
						0 - imageView.getLeft(), 
						imageHeight - imageView.getBottom(), 
						scrollDuration);
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				// Stretching applies only while the image is shown and its top is not above the
				// top edge. The new height must lie between the down-time bottom and imageHeight +
				// dragLimit, so upward drags and overstretching leave the height unchanged.
				if (imageView.isShown() && top >= 0) {
					int currentHeight = 0;
					if (bounds != null) {
						currentHeight = bounds.scaledY(touchY - downY);
						if (currentHeight >= startBottom
								&& currentHeight < imageHeight + dragLimit) {
							ViewGroup.LayoutParams params = imageView.getLayoutParams();
							params.height = currentHeight;
							imageView.setLayoutParams(params);
						}
					}
					// Cleared on each move, so computeScroll resizes the image only after the next
					// release sets it again.
					dragging = false;
				}
				break;
			}
			result = super.dispatchTouchEvent(ev);
		}
		return result;
	}
	
	/**
	 * Once the content has scrolled down, normal ScrollView scrolling applies. At the top, each
	 * animation frame lays the image out from the origin down to the Scroller's current y, and
	 * invalidate asks for the next frame.
	 */
	@Override
	public void computeScroll() {
		if (getScrollY() > 0) {
			super.computeScroll();
		} else {
			if (scroller.computeScrollOffset()) {
				int toX = scroller.getCurrX();
				int toY = scroller.getCurrY();
				int left = 0;
				int top = 0;
				int right = toX + imageView.getWidth();
				int bottom = toY;
				imageView.layout(left, top, right, bottom);
				invalidate();
				if (!scroller.isFinished()) {
					// The layout height is also updated mid-animation, but only while the animated
					// bottom is still larger than the resting maxHeight.
					if (dragging && toY > maxHeight) {
						ViewGroup.LayoutParams params = imageView.getLayoutParams();
						params.height = toY;
						imageView.setLayoutParams(params);
					}
				}
			}
		}
	}
}
