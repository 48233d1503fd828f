/*
 * Draws a horizontal row of equally sized dot bitmaps, using the selected image at selectedIndex
 * and the normal image everywhere else. Dot size, spacing and both images come from style
 * attributes, with resource values as defaults. onMeasure sizes the view to fit the row unless it
 * is given an exact size. onDraw places the row at the left, centre or right according to gravity,
 * then steps one item width plus spacing for each dot.
 */
package General.View;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.general.lib.R;

public class PointView extends View {
    /**
     * ALIGN_END and ALIGN_RIGHT are drawn the same way, and any other gravity value puts the row
     * at the left edge.
     */
    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_END    = 1;
    public static final int ALIGN_RIGHT  = 2;

    /**
     * -1 means no dot uses the selected image. setSelectedIndex accepts only 0 to count - 1, so -1
     * comes from the start value or from setCount(0).
     */
    private int selectedIndex = -1;
    private int count         = 0;
    private int itemWidth     = 0;
    private int itemHeight    = 0;
    private int itemSpacing   = 0;

    private int normalDrawableId  = 0;
    private int selectedDrawableId = 0;

    /**
     * Read only in onDraw, and setGravity does not invalidate, so a new value shows on the next
     * redraw.
     */
    private int gravity = 0;
    /**
     * Recomputed on every draw from count, itemWidth and itemSpacing.
     */
    public int contentWidth = 0;

    public PointView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);

        Resources res = getResources();
        // Dimension resources give defaults for any size the attributes leave unset.
        int defaultItemWidth = res.getDimensionPixelSize(R.dimen.pointview_itemWidth);
        int defaultItemHeight = res.getDimensionPixelSize(R.dimen.pointview_itemHeight);
        int defaultItemSpacing = res.getDimensionPixelSize(R.dimen.pointview_itemSpacing);
        int defaultNornalDrawableId = R.drawable.ap_point_normal;
        int defaultSelectedDrawableId = R.drawable.ap_point_selected;
        
        // Attributes come from the layout, then from the defStyle theme attribute.
        TypedArray  typedArray = context.obtainStyledAttributes(attrs, R.styleable.PointView, defStyle, 0);
        itemWidth = typedArray.getDimensionPixelSize(R.styleable.PointView_pvItemWidth, defaultItemWidth);
        itemHeight = typedArray.getDimensionPixelSize(R.styleable.PointView_pvItemHeight, defaultItemHeight);
        itemSpacing = typedArray.getDimensionPixelSize(R.styleable.PointView_pvItemSpacing, defaultItemSpacing);

        normalDrawableId = typedArray.getResourceId(R.styleable.PointView_pvNormalDrawable, defaultNornalDrawableId);
        selectedDrawableId = typedArray.getResourceId(R.styleable.PointView_pvSelectedDrawable, defaultSelectedDrawableId);
        typedArray.recycle();
    }

    public PointView(Context context) {
        this(context, null);
    }

    public PointView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.PointViewStyle);
    }

    /**
     * A lower count pulls the selection back in range; one or zero dots hide the view, and a later
     * higher count shows it again.
     */
    public void setCount(int count) {
        this.count = count;
        if (this.selectedIndex >= this.count) {
            this.selectedIndex = this.count - 1;
        }
        if (this.count <= 1) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
        }
        requestLayout();
        invalidate();
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        // Out-of-range values and the current index are ignored, so a redraw happens only on a
        // real change.
        if (selectedIndex >= 0 && selectedIndex < count && this.selectedIndex != selectedIndex) {
            this.selectedIndex = selectedIndex;
            this.invalidate();
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int measuredWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int measuredHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        if (measuredWidthMode == MeasureSpec.EXACTLY) {
            width = measuredWidthSize;
        } else {
            // Example: 5 dots 10 px wide with 6 px spacing gives 5 * 10 + 6 * 4 = 74 px.
            width = itemWidth * count + itemSpacing * (count - 1);
        }

        int height;
        if (measuredHeightMode == MeasureSpec.EXACTLY) {
            height = measuredHeightSize;
        } else {
            // Without an exact height the view is one item tall.
            height = itemHeight;
        }

        setMeasuredDimension(width, height);
        // Logs every measure pass.
        Log.i("jdoe", "onMeasure:" + width + " widthMode:" + measuredWidthMode + " widthSize" + measuredWidthSize);
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i("jdoe", "onDraw");
        // A new Paint is built on each draw, and FILTER_BITMAP_FLAG smooths bitmaps scaled to the
        // item size.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        
        Rect currentRect = new Rect();
        this.getDrawingRect(currentRect);
        
        contentWidth = (itemWidth * count + itemSpacing * (count - 1));
        
        int pressX;
        switch (this.gravity) {
        case ALIGN_CENTER :
        	// Example: a 200 px drawing width with 74 px of content starts the row at (200 - 74) /
        	// 2 = 63.
        	pressX = (currentRect.width() - (itemWidth * count + itemSpacing * (count - 1))) / 2;
        	break;
        case ALIGN_END : 
        case ALIGN_RIGHT :
        	// Same numbers: 200 - 74 = 126, so the last dot ends at the right edge.
        	pressX = currentRect.width() - (itemWidth * count + itemSpacing * (count - 1));
        	break;
        default :
        	pressX = 0;
        }
 
        // Centres the dots vertically in the view.
        int pressY = (currentRect.height() - itemHeight) / 2;
        for (int index = 0; index < count; index++) {
            int drawableId = normalDrawableId;
            if (index == selectedIndex) {
                drawableId = selectedDrawableId;
            }

            int bitmapLeft = 0;
            int bitmapTop = 0;
            int bitmapWidth = itemWidth;
            int bitmapHeight = itemHeight;

            // draw bitmap
            Rect dstRect = new Rect();
            dstRect.left = bitmapLeft + pressX;
            dstRect.top = bitmapTop + pressY;
            dstRect.right = bitmapWidth + bitmapLeft + pressX;
            dstRect.bottom = bitmapHeight + bitmapTop + pressY;

            // Each dot's bitmap is decoded from resources again on every draw.
            Bitmap	bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
            // A null source rect draws the whole bitmap scaled into dstRect.
            canvas.drawBitmap(bitmap, (Rect)null, dstRect, paint);

            // Moves to the next slot: one item width plus the spacing.
            pressX += itemWidth + itemSpacing;
        }
    }

    public void drawScaledBitmap(Canvas canvas, Bitmap bitmap, int x, int y, int w, int h, int dx, int dy){
        Rect dst = new Rect();
        Rect src = new Rect();
        dst.left = dx;
        dst.top = dy;
        dst.right = dx + w;
        dst.bottom = dy + h;
        src.left = x;
        src.top = y;
        src.right = x + w;
        src.bottom = y + h;
    }
}
