/*
 * Scrolls one bitmap sideways without end, drawing it three times side by side around offset.
 * startRolling or loadImage must be called with an Activity after the view has layout params.
 * loadImage sets the view height from the screen height, scales the bitmap, widens it when it is
 * narrower than speedFactor / 10 view widths, and starts the timer. Timer ticks run
 * RollImageTimerTask, and handler holds a RollImageHandler; both get this view. Touch drags move
 * offset directly and pause the timer until the finger lifts. The invalidate override wraps offset
 * by one image width so the three copies always cover the view. Attach and detach stop and restart
 * the timer according to scrollState.
 */
package General.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import General.util.BitmapUtils;
import General.util.LayoutUtils;

import app.general.lib.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * View that endlessly scrolls a bitmap horizontally; the image can also be dragged by touch.
 */
@SuppressLint("NewApi")
public class RollImageView extends View implements View.OnTouchListener {

    private static final int RIGHT_SIDE = 1;
    private static final int LEFT_SIDE = 0;
    private static final int DEFAULT_SIDE = 2;
    /**
     * Pixel size of the bitmap after loadImage scaled it.
     */
    private int imageHeight;
    private int imageWidth;
    /** x position where the middle copy of the image is drawn */
    float offset;
    /** period of the scroll timer, in milliseconds */
    private int scrollPeriod = 50;
    private Bitmap image; // bitmap to roll
    /**
     * Set to the activity's screen width in loadImage; invalidate uses it as the right edge for
     * wrapping.
     */
    private int viewWidth = 0; // отображаемая область
    private Timer scrollTimer; // timer running
    private TimerTask scrollTask; // task to run
    /**
     * Parsed from a float attribute and clamped to at least 10: 1.2 gives 12, and 0.95 gives 9,
     * raised to 10.
     */
    private int speedFactor = 12; // minimum image width relative to the view width, times 10
    private boolean touchable = true; // задано или нет управление пальцем
    private int scrollState = 0; // 0 - скроллинг запущен, 1 - остановлен
    /** resource id of background image to roll */
    private int imageResId = R.drawable.roll_image_default;
    /**
     * Built with this view as its argument.
     */
    final Handler handler = new RollImageHandler(this);
    // touch parameters
    private float touchDownX;
    private float offsetAtTouchDown;
    /**
     * The image height is the screen height times baseHeight / baseScreenHeight; a 1920-pixel
     * screen with 300 / 960 gives 600.
     */
    private int baseHeight;
    private int baseScreenHeight;
    /**
     * Read from attributes; it becomes null when the code matches neither Left nor Right.
     */
    Side side;

    public RollImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by their position in R.styleable.RollImageView.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RollImageView,
                R.style.RollImageViewStyle, defStyle);
        this.imageResId = a.getResourceId(0, R.drawable.roll_image_default);
        this.scrollPeriod = a.getInt(2, 50);
        this.speedFactor = (int)(a.getFloat(6, 1.2f) * 10);
        if (speedFactor < 10)
            speedFactor = 10;
        this.baseHeight = a.getInt(3, 300);
        this.baseScreenHeight = a.getInt(4, 960);
        this.touchable = a.getBoolean(5, true);

        this.side = Side.fromCode(a.getInteger(1, Side.Left.code));

        // fall back to the defaults
        if (baseHeight <= 0)
            baseHeight = 300;
        if (baseScreenHeight <= 0)
            baseScreenHeight = 960;

        // Without touchable no touch listener is set, and dragging is off.
        if (touchable)
            setOnTouchListener(this);

        a.recycle();
    }

    public RollImageView(Context context) {
        this(context, null);
    }

    public RollImageView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.RollImageViewStyle);
    }

    /**
     * Loads the default image resource; scrolling itself starts inside loadImage.
     */
    public void startRolling(Activity act) {

        loadImage(act, this.imageResId);

    }

    /**
     * Needs layout params already present, since their height is overwritten here.
     */
    public void loadImage(Activity act, int resId) {

        int optimalHeight = LayoutUtils.getActivityScreenHeight(act);
        this.viewWidth = LayoutUtils.getActivityScreenWidth(act);
        imageHeight = optimalHeight * baseHeight / baseScreenHeight;

        android.view.ViewGroup.LayoutParams lp = this.getLayoutParams();
        lp.height = imageHeight;
        this.setLayoutParams(lp);

        image = BitmapFactory.decodeResource(this.getResources(), resId);
        // The image height and width are read back from the scaled bitmap rather than assumed.
        image = BitmapUtils.scaleBitmap(image, (float)imageHeight / image.getHeight());
        imageHeight = image.getHeight();
        imageWidth = image.getWidth();

        // image too narrow for the view: scale it up
        if (imageWidth < speedFactor * viewWidth / 10) {
            int optWidth = speedFactor * viewWidth / 10 * imageHeight / imageWidth;
            image = BitmapFactory.decodeResource(this.getResources(), resId);
            image = BitmapUtils.scaleBitmap(image, (float)optWidth / image.getHeight());
            imageHeight = image.getHeight();
            imageWidth = image.getWidth();
        }

        // Starts the timer only once the image and sizes are ready.
        startScrolling();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX(); // запомнить точку касания
                offsetAtTouchDown = offset; // запомнить точку на canvas
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float touchMoveX = event.getX();

                // насколько сместились от начальной точки
                x = (int)(touchDownX - touchMoveX);
                // The image follows the finger. With offset 20 at a touch-down x of 100 and a move
                // to 160, x is -60 and offset becomes 80.
                offset = offsetAtTouchDown - x;
                invalidate();
                break;
        }
        // A running timer is stopped on down or move and restarted on up. Every event is consumed
        // by returning true.
        if ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
                && scrollState == 0)
            stopScrolling(); // остановить
        else if (event.getAction() == MotionEvent.ACTION_UP && scrollState == 1)
            startScrolling(); // продолжить

        return true;
    }

    /**
     * Wraps the offset by one image width when it runs past either side, then redraws.
     */
    @Override
    public void invalidate() {
        // Only one wrap happens per call. With imageWidth 1296 and viewWidth 1080, offset 1300
        // becomes 4, and -220 becomes 1076.
        if (offset - imageWidth >= 0) {
            offset -= imageWidth;
        } else if (offset + imageWidth <= viewWidth) {
            offset += imageWidth;
        }

        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            super.onDraw(canvas);
        } else {
            // With offset inside the wrapped range, the left copy starts at or before 0 and the
            // right copies reach past viewWidth.
            canvas.drawBitmap(image, (offset) - imageWidth, 0, null); // offset - bitmap width
            canvas.drawBitmap(image, offset, 0, null); // offset
            canvas.drawBitmap(image, (offset) + imageWidth, 0, null); // offset + bitmap width
        }

    }

    /** start infinite scrolling of image */
    public void startScrolling() {
        // Any previous task and timer are cancelled first, so only one timer ticks. The first tick
        // comes after one scrollPeriod.
        scrollState = 0;

        if (scrollTask != null) {
            scrollTask.cancel();
        }
        if (scrollTimer != null) {
            scrollTimer.cancel();
        }
        scrollTimer = new Timer();
        scrollTask = new RollImageTimerTask(this);
        scrollTimer.schedule(scrollTask, scrollPeriod, scrollPeriod);

    }

    /** stop infinite scrolling */
    public void stopScrolling() {
        // Setting scrollTimer to null lets onAttachedToWindow tell that no timer is running.
        scrollState = 1;
        if (scrollTask != null) {
            scrollTask.cancel();
        }
        if (scrollTimer != null) {
            scrollTimer.cancel();
        }
        scrollTimer = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when an image is loaded, scrolling was running, and no timer exists, as
        // after a detach.
        if (image != null && scrollState == 0 && scrollTimer == null)
            startScrolling();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer without changing scrollState, so reattaching resumes scrolling.
        if (scrollTask != null) {
            scrollTask.cancel();
        }
        if (scrollTimer != null) {
            scrollTimer.cancel();
        }
        scrollTimer = null;
        super.onDetachedFromWindow();
    }

    public enum Side {
        Left(LEFT_SIDE), Right(RIGHT_SIDE);

        public final int code;

        private Side(int c) {
            code = c;
        }

        /**
         * Linear search over the values; an unknown code returns null.
         */
        public static Side fromCode(int code) {
            for (Side b : Side.values()) {
                if (b.code == code)
                    return b;
            }
            return null;
        }
    }

}
