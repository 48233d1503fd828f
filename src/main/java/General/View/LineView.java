/*
 * View that draws one straight line filling its box along the longer side. It draws a vertical
 * line as wide as the view when the view is taller than wide, otherwise a horizontal line as thick
 * as its height. Style and colour come from the lineStyle and lineColor attributes, defaulting to
 * solid black.
 */
package General.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import app.general.lib.R;
import app.general.lib.res.Styleables;
import app.general.lib.res.Styles;

public class LineView extends View {
	private LineStyle style;
	private int color;
	public LineView(Context c) {
		this(c, null);
	}
	
	public LineView(Context c, AttributeSet attrs) {
		this(c, attrs, Styles.LineView);
	}
	    
	public LineView(Context context, AttributeSet attrs, int defStyle) {
		 super(context, attrs, defStyle);
         TypedArray a = context.obtainStyledAttributes(attrs, Styleables.LineView, 
        		 Styles.LineView, defStyle);
         // fromValue returns null for an integer that matches no style, and onDraw reads
         // style.value, so the attribute must be 0 or 1.
         style = LineStyle.fromValue(a.getInteger(R.styleable.LineView_lineStyle, 
        		 LineStyle.Normal.value));
         color = a.getColor(R.styleable.LineView_lineColor, Color.BLACK);
         a.recycle();
	}   
	
	public enum LineStyle {        
		Normal(0), Dash(1);
		public final int value;
		private LineStyle(int value) {
			this.value = value;
		}
		public static LineStyle fromValue(int value) {
			LineStyle[] values = LineStyle.values();
			for (LineStyle v : values) {
				if (v.value == value) {
					return v;
				}
			}            
			return null;
		}
	}
   
	@Override            
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);// 设置画笔属性为空心                
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(color);
		Path path = new Path();
		// A square view takes the horizontal branch: 10×10 gives a 10-pixel stroke along y = 5.
		if (height > width) {
			paint.setStrokeWidth(width);
			path.moveTo(width / 2f, 0);
            path.lineTo(width / 2f, getHeight());
		} else {
			paint.setStrokeWidth(getHeight());
			path.moveTo(0, height / 2f);
			path.lineTo(getWidth(), height / 2f);
		}
		// Dashes are 6 pixels drawn and 3 skipped, repeating, with the pattern shifted by a phase
		// of 1.
		if (style.value == LineStyle.Dash.value) {
			paint.setPathEffect(new DashPathEffect(new float[] { 
					6, 3, 6, 3}, 1));
		}
		canvas.drawPath(path, paint);
	}
}
