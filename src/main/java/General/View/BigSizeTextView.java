/*
 * Custom view that draws one string, centred horizontally, with a bold white anti-aliased paint
 * whose size comes from a dimension resource. Every constructor runs initPaint, which applies a
 * default size; setTextSizeRes can replace it later. setText only stores the string and does not
 * invalidate, so a new string appears only on the next draw.
 */
package General.View;

import General.util.DisplayUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.view.View;

import data.green.request2.R;

public class BigSizeTextView extends View {
	private Paint paint; // 兼任画笔和画板属性   
	private PaintDrawable background; // 保存画板即自定义背景   
	private Context context = null;
	private String text;
	private int textSize;
	public BigSizeTextView(Context context) {
		super(context);
		initPaint(context);
	}

	public BigSizeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint(context);
	}

	public BigSizeTextView(Context context, AttributeSet set) {
		super(context, set);
		initPaint(context);
	}

	/**
	 * 初始化画笔
	 * */
	private void initPaint(Context context) {
		this.context = context;
		// 获得画板 定义画板为白色
		background = new PaintDrawable(0xFFFFFFFF);
		// 返回画笔属性
		paint = background.getPaint();
		// 设置画笔颜色为白色
		paint.setColor(0xFFFFFFFF);
		// 设置粗体字体
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		// 设置左对齐
		paint.setTextAlign(Paint.Align.LEFT);
		// style为FILL
		paint.setStyle(Paint.Style.FILL);
		// 边缘光滑    
		paint.setAntiAlias(true);
		setTextSizeRes(R.dimen.review_fontsize_other);
	}
	
	/**
	 * Applies the resource size in pixels to the paint, then keeps in textSize the value passed
	 * through DisplayUtils.convertPixelSize; onDraw uses that converted value for vertical
	 * placement, not the paint's own size.
	 */
	public void setTextSizeRes(int res) {
		textSize = context.getResources().getDimensionPixelSize(res);
		paint.setTextSize(textSize);
		textSize = DisplayUtils.convertPixelSize(context, textSize);
	}
	
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * 获取控件的可用宽度
	 * */
	public int getContentWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	/**
	 * 获取控件的可用高度
	 * */
	public int getContentHeight() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	/**
	 * 绘制图形和文字。
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (text != null && text.length() > 0) {
			// Example: a content width of 300 and a measured text width of 100 give startX 100.
			int startX = (getContentWidth() - (int) paint.measureText(text)) / 2;
			// The baseline is half the leftover height, plus textSize, plus the display density,
			// added in float before the cast; content height 100, textSize 40 and density 2 give
			// 30 + 40 + 2 = 72.
			int startY = (int) ((getContentHeight() - textSize) / 2 + textSize + context
					.getResources().getDisplayMetrics().density);
			paint.measureText(text);

			canvas.drawText(text, startX, startY, paint);

			background.draw(canvas);
		}
	}
}
