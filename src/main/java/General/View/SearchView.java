/*
 * Draws a centred search indicator from three bitmaps, painted in the order base, spinner,
 * overlay, so the overlay always ends up on top. The bitmaps are decoded once from drawable
 * resources in the constructors, using the context field that the base class fills in. While
 * spinning is on, the spinner is drawn rotated about the view centre, the angle advances by 3
 * degrees, and the view invalidates itself, so it keeps redrawing until spinning is turned off.
 * setSpinning also resets the angle to zero and asks for a redraw.
 */
package General.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import app.general.lib.R;

public class SearchView extends SearchBaseView {

    public static final String TAG = "SearchDevicesView"; //$NON-NLS-1$
    public static final boolean DEBUG = false;

    private long animDuration = 1500;
    
    private Bitmap overlayBitmap;
    private Bitmap baseBitmap;
    private Bitmap spinnerBitmap;
    
    /**
     * Angle in degrees applied around the view centre; it grows by 3 on each spinning frame and is
     * reset to 0 only by setSpinning.
     */
    private float rotation = 0;
    private boolean spinning = false;
    
    int[] hsvStart = { 123, 123, 123 };
    int[] hsvMid1 = { 185, 255, 255 };
    int[] hsvMid2 = { 223, 255, 255 };
    int[] hsvMid3 = { 236, 255, 255 };
    int[] hsvEnd = { 243, 243, 250 };

    public boolean isSpinning() {
        return spinning;
    }
    
    public void setSpinning(boolean value) {
        spinning = value;
        rotation = 0;
        invalidate();
    }
    
    public SearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadBitmaps();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps();
    }

    public SearchView(Context context) {
        super(context);
        loadBitmaps();
    }
    
    private void loadBitmaps() {
        // Each bitmap is decoded only while still null; context is already valid here because the
        // base constructor has already run.
        if (baseBitmap == null)
            baseBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(context  
                    .getResources(), R.drawable.search_base));
        if (overlayBitmap == null)
            overlayBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(context  
                    .getResources(), R.drawable.search_overlay));
        if (spinnerBitmap == null)
            spinnerBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(context  
                    .getResources(), R.drawable.search_spinner));
        
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(baseBitmap, getWidth() / 2 - baseBitmap.getWidth() / 2, getHeight() / 2 - baseBitmap.getHeight() / 2, null);
        
        if (spinning) {
            // The spinner fills the quadrant left of and below the centre, e.g. a 40x40 spinner in
            // a 200x200 view gets the rectangle (60,100)-(100,140).
            Rect spinnerRect = new Rect(getWidth() / 2 - spinnerBitmap.getWidth(), 
                    getHeight() / 2, 
                    getWidth() / 2 , 
                    getHeight() / 2 + spinnerBitmap.getHeight());
            
            canvas.save();
            canvas.rotate(rotation, getWidth() / 2,  getHeight() / 2);
            canvas.drawBitmap(spinnerBitmap, null, spinnerRect, null);
            canvas.restore();
            
            // Every spinning frame turns the spinner 3 degrees further, so 120 frames make one
            // full turn.
            rotation += 3;
        } else {
            // When idle, the spinner is drawn unrotated with its top-left corner at the same point
            // as the spinning rectangle's.
            canvas.drawBitmap(spinnerBitmap, getWidth() / 2 - spinnerBitmap.getWidth(), getHeight() / 2, null);
            
        }
        canvas.drawBitmap(overlayBitmap, getWidth() / 2 - overlayBitmap.getWidth() / 2, getHeight() / 2 - overlayBitmap.getHeight() / 2, null);
        // Invalidating at the end of the draw schedules the next frame, which keeps the rotation
        // going.
        if (spinning) 
            invalidate();
        
    }

}
