/*
 * Draws a circular progress indicator made of a full rim ring with a contour line on each side, a
 * bar arc over the rim, a filled center circle and centered text. Geometry and paints are set up
 * in onSizeChanged: decide_content centers a square in the view, computeBounds derives the
 * rectangles and radii from it, and initPaints copies the color and width fields into the Paint
 * objects. Setter changes to those fields therefore reach the screen only after the next size
 * change. Progress is kept in degrees (0 to 360), while setProgress and the center text use
 * percent. startSpinning, setProgress and incrementProgress post message 0 to spinHandler, and
 * stopSpinning removes it.
 */
package General.View;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import app.general.lib.R;

public class ProgressWheel extends View {

    /**
     * Degrees in one full turn, the same scale progress is kept on.
     */
    public static final int FULL_CIRCLE_DEGREES = 360;

    // sizes (with defaults)
    private int textVisibility = View.VISIBLE;
    /**
     * Set from onSizeChanged; computeBounds builds every rectangle from these two values.
     */
    private int viewHeight = 0;
    private int viewWidth = 0;
    /**
     * Both radii are overwritten by computeBounds on each size change, so these initial values
     * hold only until the first layout.
     */
    private int radius = 100;
    private int centerCircleRadius = 80;
    /**
     * Insets of the centered square, recomputed by decide_content from the view padding on each
     * size change.
     */
    private int contentTop = 5;
    private int contentBottom = 5;
    private int contentLeft = 5;
    private int contentRight = 5;
    /**
     * Length in degrees of the arc drawn while spinning is true.
     */
    private int spinSweep = 60;
    private int barWidth = 20;
    private int rimWidth = 20;
    private int textSize = 20;
    /**
     * Stroke width of the two contour rings that border the rim on its inner and outer side.
     */
    private float contourWidth = (float) 0;

    // colors (with defaults)
    private int barColor = 0xAA000000;
    private int contourColor = 0xAA000000;
    private int circleColor = 0x00000000;
    private int rimColor = 0xAADDDDDD;
    private int textColor = 0xFF000000;

    // paints
    private Paint barPaint = new Paint();
    private Paint circleFillPaint = new Paint();
    private Paint rimPaint = new Paint();
    private Paint textPaint = new Paint();
    private Paint contourPaint = new Paint();

    // rectangles
    private RectF outerRect = new RectF();
    private RectF barRect = new RectF();
    private RectF contourOuterRect = new RectF();
    private RectF contourInnerRect = new RectF();



    // animation values
    int spinStep = 2;
    /**
     * A negative value from attributes is clamped to 0 in parseAttributes; setSpinInterval stores
     * any value unchecked.
     */
    int spinInterval = 50;
    /**
     * Receives message 0 from startSpinning, incrementProgress and setProgress; stopSpinning
     * removes any pending message 0.
     */
    Handler spinHandler = new WheelMessageHandler(this);

    // progress values
    int progress = 0;
    /**
     * Chooses which of the two arc forms onDraw draws.
     */
    public boolean spinning = false;

    // text
    private String text = "";
    /**
     * Starts empty, so nothing is drawn until setText runs; onDraw iterates over these pieces, not
     * over text.
     */
    private String[] textLines = {};


    /**
     * Only reads attributes here; rectangles and paints stay at their defaults until the first
     * onSizeChanged.
     */
    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);

        parseAttributes(context.obtainStyledAttributes(attrs,
                R.styleable.ProgressWheel));
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // Bounds must be computed before paints, and both before invalidate, so the redraw uses
        // the new size.
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

        computeBounds();
        initPaints();

        invalidate();
    }

    /**
     * Pulls the current color and width fields into the paints. barPaint, rimPaint and
     * contourPaint stroke and circleFillPaint fills; strokes are centered on the arc's rectangle
     * edge.
     */
    private void initPaints() {

        barPaint.setColor(barColor);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);

        rimPaint.setColor(rimColor);
        rimPaint.setAntiAlias(true);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(rimWidth);

        circleFillPaint.setColor(circleColor);
        circleFillPaint.setAntiAlias(true);
        circleFillPaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);

        contourPaint.setColor(contourColor);
        contourPaint.setAntiAlias(true);
        contourPaint.setStyle(Paint.Style.STROKE);
        contourPaint.setStrokeWidth(contourWidth);
    }

    private void computeBounds() {
        // Must run first, because the four offsets read below come from the content fields it
        // sets.
        decide_content(viewWidth, viewHeight);

        int topOffset = contentTop;
        int bottomOffset = contentBottom;
        int leftOffset = contentLeft;
        int rightOffset = contentRight;

        // The rectangles are built from viewWidth and viewHeight.
        outerRect = new RectF(leftOffset, topOffset,
                viewWidth - rightOffset, viewHeight - bottomOffset);
        // Inset by barWidth so the bar stroke, centered on this rectangle's edge, keeps barWidth /
        // 2 of margin inside outerRect.
        barRect = new RectF(leftOffset + getBarWidth(), topOffset + getBarWidth(),
                viewWidth - rightOffset - getBarWidth(),
                viewHeight - bottomOffset - getBarWidth());

        // The rim stroke spans rimWidth / 2 on each side of barRect's edge, so adding contourWidth
        // / 2 puts each contour stroke just against the rim. With rimWidth 20 and contourWidth 2,
        // the inner rectangle sits 11 inside barRect and the outer one 11 outside.
        contourInnerRect = new RectF(barRect.left + (rimWidth / 2.0f) + (contourWidth / 2.0f),
                barRect.top + (rimWidth / 2.0f) + (contourWidth / 2.0f),
                barRect.right - (rimWidth / 2.0f) - (contourWidth / 2.0f),
                barRect.bottom - (rimWidth / 2.0f) - (contourWidth / 2.0f));

        contourOuterRect = new RectF(barRect.left - (rimWidth / 2.0f) - (contourWidth / 2.0f),
                barRect.top - (rimWidth / 2.0f) - (contourWidth / 2.0f),
                barRect.right + (rimWidth / 2.0f) + (contourWidth / 2.0f),
                barRect.bottom + (rimWidth / 2.0f) + (contourWidth / 2.0f));

        // A view width of 200, a right offset of 5 and barWidth 20 give radius 87 and
        // centerCircleRadius 68.
        radius = (viewWidth - rightOffset - barWidth) / 2;
        centerCircleRadius = radius - barWidth + 1;
    }

    /**
     * Centers the largest square that fits. For a 300×200 view with zero padding, square is 200,
     * dWidth is 100, and contentLeft and contentRight both become 50. An odd difference loses one
     * pixel to integer halving (101 gives 50 on each side). It calls super.getPadding* because
     * this class overrides those getters to return the content insets instead.
     */
    private void decide_content(int layoutWidth, int layoutHeight) {
        int square = Math.min(layoutWidth, layoutHeight);
        int dWidth = layoutWidth - square;
        int dHeight = layoutHeight - square;
        // top & bottom
        contentTop = super.getPaddingTop() + dHeight / 2;
        contentBottom = super.getPaddingBottom() + dHeight / 2;
        // left & right
        contentLeft = super.getPaddingLeft() + dWidth / 2;
        contentRight = super.getPaddingRight() + dWidth / 2;
    }

    /**
     * Reads R.styleable.ProgressWheel attributes, falling back to resource defaults.
     */
    private void parseAttributes(TypedArray a) {
        // Default values from resources
        Resources resource = getResources();
        // The spin speed is stored as a dimension resource, so its pixel size becomes spinStep.
        int defaultBarWidth = resource.getDimensionPixelSize(R.dimen.progresswheel_default_bar_width);
        int defaultRimWidth = resource.getDimensionPixelSize(R.dimen.progresswheel_default_rim_width);
        int defaultSpinSpeed = resource.getDimensionPixelSize(R.dimen.progresswheel_default_spin_speed);
        int defaultSpinInterval = resource.getInteger(R.integer.progresswheel_default_spin_interval);

        // Get default colors
        int def_barColor = resource.getColor(R.color.progresswheel_default_bar_color);
        int def_rimColor = resource.getColor(R.color.progresswheel_default_rim_color);
        int def_circleColor = resource.getColor(R.color.progresswheel_default_circle_color);
        int def_contourColor = resource.getColor(R.color.progresswheel_default_contour_color);
        int def_textColor = resource.getColor(R.color.progresswheel_default_text_color);

        // Get default sizes
        int def_spinSweep = resource.getDimensionPixelSize(R.dimen.progresswheel_default_spin_sweep);
        int def_textSize = resource.getDimensionPixelSize(R.dimen.progresswheel_default_text_size);
        int def_contourSize = resource.getDimensionPixelSize(R.dimen.progresswheel_default_contour_size);

        // Make text visible?
        if (resource.getBoolean(R.bool.progresswheel_default_text_visible)) {
            this.textVisibility = View.VISIBLE;
        } else {
            this.textVisibility = View.INVISIBLE;
        }

        // Get sizes and animation values by user definition
        this.barWidth = (int) a.getDimension(R.styleable.ProgressWheel_pwBarWidth, defaultBarWidth);
        this.rimWidth = (int) a.getDimension(R.styleable.ProgressWheel_pwRimWidth, defaultRimWidth);
        this.spinStep = (int) a.getDimension(R.styleable.ProgressWheel_pwSpinSpeed, defaultSpinSpeed);
        this.spinInterval = a.getInteger(R.styleable.ProgressWheel_pwSpinInterval, defaultSpinInterval);
        // Clamps a negative interval to 0; there is no upper bound.
        if (this.spinInterval < 0)
            spinInterval = 0;
        // Get colors by user definition
        this.barColor = a.getColor(R.styleable.ProgressWheel_pwBarColor, def_barColor);
        this.rimColor = a.getColor(R.styleable.ProgressWheel_pwRimColor, def_rimColor);
        this.circleColor = a.getColor(R.styleable.ProgressWheel_pwCircleColor, def_circleColor);
        this.contourColor = a.getColor(R.styleable.ProgressWheel_pwContourColor, def_contourColor);
        this.textColor = a.getColor(R.styleable.ProgressWheel_pwTextColor, def_textColor);
        // Get sizes
        this.spinSweep = (int) a.getDimension(R.styleable.ProgressWheel_pwSpinSweep, def_spinSweep);
        this.textSize = (int) a.getDimension(R.styleable.ProgressWheel_pwTextSize, def_textSize);
        this.contourWidth = a.getDimension(R.styleable.ProgressWheel_pwContourWidth, def_contourSize);

        // Get progress text
        if (a.hasValue(4)) {
            setText(a.getString(R.styleable.ProgressWheel_pwText));
        }

        // The TypedArray must not be used after recycle, so this stays last.
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw the rim
        canvas.drawArc(barRect, 360, 360, false, rimPaint);
        canvas.drawArc(contourOuterRect, 360, 360, false, contourPaint);
        canvas.drawArc(contourInnerRect, 360, 360, false, contourPaint);

        // Draw the bar
        if (spinning) {
            // Canvas angles start at 3 o'clock and grow clockwise, so -90 is 12 o'clock. With
            // progress 90, the spinSweep-long arc starts at 3 o'clock.
            canvas.drawArc(barRect, progress - 90, spinSweep, false, barPaint);
        } else {
            // The sweep equals progress from 12 o'clock clockwise; progress 180 fills the right
            // half down to 6 o'clock.
            canvas.drawArc(barRect, -90, progress, false, barPaint);
        }

        // Draw the circle

        canvas.drawCircle(barRect.width() / 2 + rimWidth + contentLeft, barRect.height() / 2
                + rimWidth + contentTop, centerCircleRadius, circleFillPaint);

        // ascent is negative, so this is the full line height. With ascent -15 and descent 5, the
        // height is 20 and the offset is 5. A baseline 5 below the middle puts the text top 10
        // above and the bottom 10 below, centering it.
        float textHeight = textPaint.descent() - textPaint.ascent();
        float verticalTextOffset = (textHeight / 2) - textPaint.descent();

        // Draw the text (if any)
        if (this.textVisibility == View.VISIBLE) {
            // Each line is centered horizontally by half its measured width and uses the same
            // vertical position.
            for (String s : textLines) {
                float horizontalTextOffset = textPaint.measureText(s) / 2;
                canvas.drawText(s, this.getWidth() / 2 - horizontalTextOffset, this.getHeight() / 2
                        + verticalTextOffset, textPaint);
            }

        }
    }

    /**
     * Check if the wheel is currently spinning
     */

    public boolean isSpinning() {
        return spinning;
    }

    /**
     * Reset the count (in increment mode)
     */
    public void resetProgress() {
        progress = 0;
        setText("0%");
        invalidate();
    }

    /**
     * Turn off spin mode
     */
    public void stopSpinning() {
        spinning = false;
        progress = 0;
        spinHandler.removeMessages(0);
    }

    /**
     * Puts the view on spin mode
     */
    public void startSpinning() {
        spinning = true;
        spinHandler.sendEmptyMessage(0);
    }

    /**
     * Increment the progress by 1 (of 360)
     */
    public void incrementProgress() {
        spinning = false;

        progress++;
        if (progress > 360) {
            progress = 360;
        }

        setText(Math.round(((float) progress / 360) * 100) + "%");

        spinHandler.sendEmptyMessage(0);
    }

    /**
     * Set the progress to a specific value
     */
    public void setProgress(int i) {
        if (i > 100) {
            i = 100;
        }
        spinning = false;
        progress = i * 360 / 100;
        setText(i + "%");
        spinHandler.sendEmptyMessage(0);
    }

    /**
     * Sets the text in the center of the ProgressWheel
     *
     * @param text: the text to add
     */
    public void setText(String text) {
        this.text = text;
        this.textLines = this.text.split("\n");
    }

    /**
     * onDraw draws text only when this equals View.VISIBLE; any other value hides it. No redraw is
     * requested.
     */
    public void setTextVisibility(int textVisibility) {
        this.textVisibility = textVisibility;
    }

    // Helper methods (getters/setters)
    public int getCircleRadius() {
        return this.centerCircleRadius;
    }

    /**
     * The next computeBounds overwrites this value.
     */
    public void setCircleRadius(int circleRadius) {
        this.centerCircleRadius = circleRadius;
    }

    public int getSpinSweep() {
        return spinSweep;
    }

    /**
     * Read directly by onDraw, so it applies at the next redraw while spinning.
     */
    public void setSpinSweep(int spinSweep) {
        this.spinSweep = spinSweep;
    }

    public int getBarWidth() {
        return barWidth;
    }

    /**
     * Used by initPaints and computeBounds, so it takes effect at the next size change.
     */
    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Copied into textPaint only by initPaints, on the next size change.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Returns the computed content inset instead of the padding set on the view. decide_content
     * reads the view's own padding, and any caller asking for padding gets the inset.
     */
    @Override
    public int getPaddingTop() {
        return contentTop;
    }

    /**
     * The next decide_content call overwrites this, as it does for the other three content
     * setters.
     */
    public void setContentTop(int contentTop) {
        this.contentTop = contentTop;
    }

    @Override
    public int getPaddingBottom() {
        return contentBottom;
    }

    public void setContentBottom(int contentBottom) {
        this.contentBottom = contentBottom;
    }

    @Override
    public int getPaddingLeft() {
        return contentLeft;
    }

    public void setContentLeft(int contentLeft) {
        this.contentLeft = contentLeft;
    }

    @Override
    public int getPaddingRight() {
        return contentRight;
    }

    public void setContentRight(int contentRight) {
        this.contentRight = contentRight;
    }

    public int getBarColor() {
        return barColor;
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public int getRimColor() {
        return rimColor;
    }

    public void setRimColor(int rimColor) {
        this.rimColor = rimColor;
    }

    /**
     * Goes straight to rimPaint, which initPaints never resets, so it applies at the next draw
     * without waiting for a size change.
     */
    public Shader getRimShader() {
        return rimPaint.getShader();
    }

    public void setRimShader(Shader shader) {
        this.rimPaint.setShader(shader);
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getSpinStep() {
        return spinStep;
    }

    public void setSpinStep(int spinStep) {
        this.spinStep = spinStep;
    }

    public int getRimWidth() {
        return rimWidth;
    }

    public void setRimWidth(int rimWidth) {
        this.rimWidth = rimWidth;
    }

    public int getSpinInterval() {
        return spinInterval;
    }

    /**
     * Stores the value without the clamp to 0 that parseAttributes applies.
     */
    public void setSpinInterval(int spinInterval) {
        this.spinInterval = spinInterval;
    }

}
