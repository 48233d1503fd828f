package General.Location.Wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: visibleCount rows with the current item in the middle, moved by dragging.
 * Its look comes from the static fields, which LocationView sets before building wheels.
 */
public class WheelView extends View {
    public static int itemHeight = 48;
    public static int textSize = 16;
    public static int itemPadding = 0;
    public static int visibleCount = 5;
    public static int centerTextColor = 0xff000000;
    public static int textColor = 0xff888888;
    public static int centerTextSize = 20;
    public static int centerPadding = 0;

    private WheelDataSource adapter;
    private int currentItem = 0;
    private float offset = 0;
    private float lastY;
    private final List<WheelScrollListener> listeners = new ArrayList<WheelScrollListener>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelDataSource adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addScrollListener(WheelScrollListener listener) {
        listeners.add(listener);
    }

    private int rowHeight() {
        return itemHeight + itemPadding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = adapter != null ? adapter.getItemWidth() : getSuggestedMinimumWidth();
        int height = visibleCount * rowHeight() + centerPadding * 2;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) return;
        float center = getHeight() / 2f + offset;
        for (int i = -visibleCount / 2; i <= visibleCount / 2; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemCount()) continue;
            boolean middle = i == 0;
            paint.setColor(middle ? centerTextColor : textColor);
            paint.setTextSize(middle ? centerTextSize : textSize);
            float y = center + i * rowHeight() + (i == 0 ? 0 : (i > 0 ? centerPadding : -centerPadding));
            canvas.drawText(adapter.getItemText(index), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                for (WheelScrollListener l : listeners) l.onScrollStart(this);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Half a row of drag moves the current item by one, within the item range.
                while (offset > rowHeight() / 2f && currentItem > 0) {
                    currentItem--;
                    offset -= rowHeight();
                }
                while (offset < -rowHeight() / 2f && currentItem < adapter.getItemCount() - 1) {
                    currentItem++;
                    offset += rowHeight();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                for (WheelScrollListener l : listeners) l.onScrollEnd(this);
                break;
        }
        return true;
    }
}
