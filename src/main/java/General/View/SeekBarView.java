package General.View;

import General.Listener.SelectionListener;
import General.util.AppUtils2;
import General.util.BitmapUtils;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsSeekBar;
import android.widget.SeekBar;
import app.general.lib.R;

import java.lang.reflect.Field;

/**
 * Extension of the standard {@link SeekBar} that shows and hides
 * the bar on navigation event received by the View
 */
public class SeekBarView extends SeekBar implements SelectionListener {
    public int maxSteps = 0;
    public int thumbResId = -1;
    public boolean needsRedraw = false;

    public boolean dpadEnabled = true;

    public SeekBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This value is always overwritten two lines later by the styled attribute, which defaults
        // to true.
        dpadEnabled = getResources().getBoolean(R.bool.avoidDpad);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.General_DpadSeekBar,
                defStyle, 0);
        dpadEnabled = a.getBoolean(R.styleable.General_DpadSeekBar_dpadEnabled, true);
        if (!dpadEnabled) {
            setVisibility(View.INVISIBLE);
        }
        a.recycle();
    }

    public SeekBarView(Context context) {
        this(context, null);
    }

    public SeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public void setDpadEnabled(boolean enabled) {
        dpadEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A view has zero size before its first layout, so the thumb resize is retried on each
        // draw until it succeeds.
        if (needsRedraw && resizeThumb()) // perform the resize after the control was drawn due for the first time
            needsRedraw = false;
    }

    public void setSteps(int steps) {
        setStepsWithThumb(steps, -1);
    }

    /**
     * Sets the number of thumb stops along the seekbar
     * 
     * @param steps Number of stops; one or less hides the bar
     * @param thumbResId The thumb image to use as the {@link SeekBar#setThumb}, or -1 to stretch the current thumb
     */
    public void setStepsWithThumb(int steps, int thumbResId) {
        // A step count of one or less only hides the bar; it keeps the old max and steps, and
        // nothing here shows it again.
        if (steps <= 1) {
            setVisibility(View.INVISIBLE);
        } else {
            setMax(steps);
            this.maxSteps = steps;
            this.thumbResId = thumbResId;
            needsRedraw = true;
        }
    }

    @Override
    public void setMax(int max) {
        // N steps map to progress 0..N-1; with 5 steps the max is 4. A max of zero or less is
        // ignored, so the old max stays.
        if (max > 0) // this accommodates the -1 that still needs to adjust progress to max span
            super.setMax(max - 1);
    }

    /**
     * Called on the {@link onDraw} to adjust the thumb
     * 
     * @return True if it has performed the resize
     */
    public boolean resizeThumb() {
        // this only makes sense when using a discrete progress with a thumb
        boolean result = false;
        if (maxSteps > 0) {
            // Each thumb is one step wide; a 300 px bar with 5 steps gives a 60 px thumb.
            int sliderWidth = getWidth() / maxSteps;
            int sliderHeight = getHeight();
            if (sliderWidth != 0 && sliderHeight != 0) {
                Drawable thumb;
                if (thumbResId == -1) { // otherwise a custom thumb resource Id was provided
                    thumb = getThumb();
                    if (thumb != null) {
                        setThumb(BitmapUtils.stretchDrawable(getContext(), thumb, sliderWidth, sliderHeight));
                    } else {
                        return result;
                    }
                } else {
                    setThumb(loadScaledThumb(thumbResId, sliderWidth, sliderHeight));
                }
                // Offset 0 lets the thumb's edges line up with the bar's ends, so the thumb covers
                // a single step slot.
                setThumbOffset(0);
                result = true;
            }
        }
        return result;
    }

    @Override
    public Drawable getThumb() {
        Drawable thumb = null;
        // Before Jelly Bean, SeekBar has no public getThumb, so the private field mThumb is read
        // by reflection; on failure this returns null.
        if (AppUtils2.getSdkVersion() < Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Field f = AbsSeekBar.class.getDeclaredField("mThumb");
                f.setAccessible(true);
                thumb = (Drawable) f.get(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            thumb = super.getThumb();
        }
        return thumb;
    }

    @Override
    public void setThumb(Drawable thumb) {
        if (AppUtils2.getSdkVersion() < Build.VERSION_CODES.JELLY_BEAN) {
            // Older platforms need explicit bounds from the intrinsic size, or the new thumb may
            // draw with empty bounds.
            int width = thumb.getIntrinsicWidth();
            int height = thumb.getIntrinsicHeight();
            thumb.setBounds(new Rect(0, 0, 0 + width, 0 + height));
        }
        super.setThumb(thumb);
    }

    /**
     * Loads the given thumb to match the given dimensions
     */
    public BitmapDrawable loadScaledThumb(int thumbResId, int width, int height) {
        BitmapDrawable newThumb = null;
        // decodeResource returns null for drawables that are not bitmaps, such as XML shapes;
        // those are stretched instead.
        Bitmap b = BitmapFactory.decodeResource(getResources(), thumbResId);
        if (b != null) {
            Bitmap scaled = Bitmap.createScaledBitmap(b, width, height, true);
            newThumb = new BitmapDrawable(scaled);
            newThumb.setTargetDensity(this.getResources().getDisplayMetrics());
        } else {
            Drawable thumb = getResources().getDrawable(thumbResId);
            newThumb = BitmapUtils.stretchDrawable(getContext(), thumb, width, height);
        }
        return newThumb;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch is ignored; the bar is moved only by the D-pad key callbacks below.
        return false; // touch input is ignored
    }

    @Override
    public void onSelect(int keyCode) {
        if (dpadEnabled) {
            if (maxSteps > 1) { // show only when there is more than one step
                setVisibility(View.VISIBLE);
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // A null KeyEvent is passed; the superclass is expected to step by keyCode alone.
                onKeyDown(keyCode, null);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                onKeyDown(keyCode, null);
            }
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onScroll(int keyCode) {
        // Unlike onSelect, this ignores dpadEnabled and can show the bar even when D-pad use is
        // turned off.
        if (maxSteps > 1) { // show only when there is more than one step
            setVisibility(View.VISIBLE);
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            onKeyDown(keyCode, null);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            onKeyDown(keyCode, null);
        }
    }

    @Override
    public void onFinish(int result) {
        setProgress(result);
    }
}
