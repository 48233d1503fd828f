/*
 * Draws text with an outline by laying it out twice with StaticLayout, first with a stroke paint
 * and then with a fill paint, both centred across the view's width. The outline's width and colour
 * come from setShadowLayer's radius and colour, and the fill colour comes from setTextColor. Every
 * setter that affects appearance rebuilds both paints through initPaints. onMeasure adds room for
 * the stroke on each side.
 */
package General.View.Video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 有描边的textView
 */
public class OutlineTextView extends TextView {

	/**
	 * Rebuilt as a pair by initPaints rather than updated in place.
	 */
	private TextPaint fillPaint;
	private TextPaint strokePaint;

	/**
	 * Taken from the shadow radius; onMeasure also uses it as extra space.
	 */
	private float strokeWidth;
	private int strokeColor;
	private int fillColor;

	/**
	 * Only setText(String) in this class updates this copy, and measureWidth measures it rather
	 * than getText().
	 */
	private String text = "";

	/**
	 * Holds the stroke paint's ascent from the last measureHeight call; it is negative, since
	 * ascent lies above the baseline.
	 */
	private int ascent = 0;

	/**
	 * Fixed values passed to every StaticLayout so the line counts used in measuring match the
	 * drawn ones.
	 */
	private float lineSpacingMultiplier = 1.0f;
	private float lineSpacingExtra = 0.0f;
	private boolean includePad = true;

	public OutlineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	public OutlineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public OutlineTextView(Context context) {
		super(context);
		initPaints();
	}

	/**
	 * Copies the text size, the typeface and the current colour and stroke fields into fresh
	 * paints, so it must run after any of those change.
	 */
	private void initPaints() {
		fillPaint = new TextPaint();
		fillPaint.setAntiAlias(true);
		fillPaint.setTextSize(getTextSize());
		fillPaint.setColor(fillColor);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setTypeface(getTypeface());

		strokePaint = new TextPaint();
		strokePaint.setAntiAlias(true);
		strokePaint.setTextSize(getTextSize());
		strokePaint.setColor(strokeColor);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setTypeface(getTypeface());
		strokePaint.setStrokeWidth(strokeWidth);
	}

	/**
	 * requestLayout is needed because the width measured from the text changes with it.
	 */
	public void setText(String text) {
		super.setText(text);
		this.text = text.toString();
		requestLayout();
		invalidate();
	}

	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
		requestLayout();
		invalidate();
		// initPaints comes after super.setTextSize so the paints pick up the new size through
		// getTextSize.
		initPaints();
	}

	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
		// fillColor is set before initPaints so the new fill paint uses it.
		fillColor = color;
		invalidate();
		initPaints();
	}

	@Override
	public void setShadowLayer(float radius, float dx, float dy, int color) {
		super.setShadowLayer(radius, dx, dy, color);
		// The shadow radius doubles as the stroke width: a radius of 2 gives a 2-pixel outline and
		// adds 5 pixels to each measured dimension.
		strokeWidth = radius;
		strokeColor = color;

		requestLayout();
		invalidate();
		initPaints();
	}

	@Override
	public void setTypeface(Typeface tf, int style) {
		super.setTypeface(tf, style);

		requestLayout();
		invalidate();
		// A new typeface changes glyph widths, hence the new layout pass and paints.
		initPaints();
	}

	@Override
	public void setTypeface(Typeface tf) {
		super.setTypeface(tf);

		requestLayout();
		invalidate();
		initPaints();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing the stroke first lets the fill cover the inner half of the outline.
		StaticLayout textLayout;
		textLayout = new StaticLayout(this.getText(), strokePaint, getWidth(),
				Layout.Alignment.ALIGN_CENTER, this.lineSpacingMultiplier,
				this.lineSpacingExtra, this.includePad);
		textLayout.draw(canvas);
		textLayout = new StaticLayout(this.getText(), fillPaint, getWidth(),
				Layout.Alignment.ALIGN_CENTER, this.lineSpacingMultiplier,
				this.lineSpacingExtra, this.includePad);
		textLayout.draw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// This layout only supplies the line count for the height when the spec is not EXACTLY.
		StaticLayout textLayout = new StaticLayout(getText(), strokePaint,
				measureWidth(widthMeasureSpec), Layout.Alignment.ALIGN_CENTER,
				lineSpacingMultiplier, lineSpacingExtra, includePad);
		// 1 + 2 × strokeWidth leaves room for the outline on both sides; a 2-pixel stroke adds 5.
		int width = measureWidth(widthMeasureSpec)
				+ (int) (1.0f + 2 * strokeWidth);
		// With ascent -30, descent 8 and no padding, one line is 38 high, so three lines with a
		// 2-pixel stroke give 38 × 3 + 5 = 119.
		int height = measureHeight(heightMeasureSpec)
				* (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? 1
						: textLayout.getLineCount())
				+ (int) (1.0f + 2 * strokeWidth);
		setMeasuredDimension(width, height);
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// EXACTLY takes the spec size. Otherwise the size is the text's width under the stroke
		// paint plus padding, capped by AT_MOST and uncapped for UNSPECIFIED.
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = (int) strokePaint.measureText(text) + getPaddingLeft() + getPaddingRight();
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// Because ascent is negative, -ascent + descent is the full line height.
		ascent = (int) strokePaint.ascent();
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = (int) (-ascent + strokePaint.descent()) + getPaddingTop() + getPaddingBottom();
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

}
