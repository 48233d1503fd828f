/*
 * Shows a bitmap that can be zoomed and panned, and draws crop highlights over it. Each highlight
 * keeps its own copy of the image matrix, and every layout, zoom and pan copies the new matrix
 * into it. loadBitmap installs the image with a single centered square highlight. Touches then
 * either pick a highlight, while the shared CropState has waitingToPick set, or drag the active
 * one: an inside hit moves it and any other hit resizes it. After each drag step the view pans to
 * keep the highlight visible, and on release it zooms toward it. setCropState must be called
 * before any touch arrives, because onTouchEvent reads cropState first.
 */
package General.CropPic.View;

import General.CropPic.CropHighlight;
import General.CropPic.CropState;
import General.CropPic.ImageViewTouchBase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

public class CropImageView extends ImageViewTouchBase {
    /**
     * Highlights are drawn in list order, and the first hit in this order wins a touch.
     * setHighlight replaces the whole list with one entry.
     */
    public ArrayList<CropHighlight> highlights = new ArrayList<CropHighlight>();
    /**
     * The highlight being dragged between ACTION_DOWN and ACTION_UP. It is null when no drag is in
     * progress.
     */
    CropHighlight activeHighlight = null;
    /**
     * The raw hit code from getHit at ACTION_DOWN, passed unchanged to handleMotion on every move.
     */
    int dragHandle;
    /**
     * Last touch position. Each move passes only the change since the previous event and then
     * resets these, so motion is incremental rather than measured from the press point.
     */
    float downX;
    float downY;

    /**
     * Shared with the caller: busy blocks all touch handling, and waitingToPick switches touches
     * into selection mode.
     */
    private CropState cropState;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Skipped when no bitmap is shown. Otherwise the new image matrix is copied into every
        // highlight, and a focused highlight is also zoomed back into view.
        if (bitmapDisplayed.getBitmap() != null) {
            for (CropHighlight hi : highlights) {
                hi.matrix.set(getImageMatrix());

                hi.invalidate();
                if (hi.focused) {
                    zoomToHighlight(hi);
                }
            }
        }
    }

    @Override
    protected void zoomTo(float scale, float centerX, float centerY) {
        // Every zoom path must copy the new image matrix into each highlight and redraw it, or the
        // crop frame would be drawn against an outdated matrix.
        super.zoomTo(scale, centerX, centerY);
        for (CropHighlight hi : highlights) {
            hi.matrix.set(getImageMatrix());
            hi.invalidate();
        }
    }

    @Override
    protected void zoomIn() {
        super.zoomIn();
        for (CropHighlight hi : highlights) {
            hi.matrix.set(getImageMatrix());
            hi.invalidate();
        }
    }

    @Override
    protected void zoomOut() {
        super.zoomOut();
        for (CropHighlight hi : highlights) {
            hi.matrix.set(getImageMatrix());
            hi.invalidate();
        }
    }

    @Override
    protected void postTranslate(float dx, float dy) {
        super.postTranslate(dx, dy);
        for (int i = 0; i < highlights.size(); i++) {
            CropHighlight hi = highlights.get(i);
            // Posts the same offset onto each highlight matrix instead of recopying it. This keeps
            // the two matrices equal only if they were equal before the pan.
            hi.matrix.postTranslate(dx, dy);
            hi.invalidate();
        }
    }

    /**
     * Clears focus from every highlight, then focuses the first one in list order whose hit code
     * is not 1. A touch outside all of them leaves none focused, and the final invalidate redraws
     * the view with the new focus.
     */
    private void selectAt(MotionEvent event) {
        for (int i = 0; i < highlights.size(); i++) {
            CropHighlight hi = highlights.get(i);
            hi.setFocus(false);
            hi.invalidate();
        }
        for (int i = 0; i < highlights.size(); i++) {
            CropHighlight hi = highlights.get(i);

            // 1 means the point is outside this highlight
            int hit = hi.getHit(event.getX(), event.getY());
            if (hit == 1) {
                continue;
            }

            if (!hi.hasFocus()) {
                hi.setFocus(true);
                hi.invalidate();
            }

            break;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean bret = true;
        // Returning false on the down event means the view does not receive the rest of that
        // gesture while busy.
        if (cropState.busy) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (cropState.waitingToPick) {
                    selectAt(event);
                    break;
                }
                // Only the first highlight hit becomes active. With no hit, activeHighlight stays
                // null from the last release, so moves do nothing.
                for (int i = 0; i < highlights.size(); i++) {
                    CropHighlight hi = highlights.get(i);
                    int edge = hi.getHit(event.getX(), event.getY());
                    if (edge != 1) {
                        // dragHandle keeps the hit code for handleMotion. Any hit code other than
                        // 32 selects Grow.
                        dragHandle = edge;
                        activeHighlight = hi;
                        downX = event.getX();
                        downY = event.getY();
                        // 32 means the touch is inside the crop area, which moves it
                        activeHighlight.setMode(edge == 32
                                ? CropHighlight.DragMode.Move : CropHighlight.DragMode.Grow);
                        break;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // In pick mode, the focused highlight becomes the selection, every other highlight
                // is hidden, the view zooms to it and pick mode ends. Returning true skips the
                // centering below. If none is focused, pick mode stays on.
                if (cropState.waitingToPick) {
                    for (int i = 0; i < highlights.size(); i++) {
                        CropHighlight hi = highlights.get(i);
                        if (hi.hasFocus()) {
                            cropState.selectedHighlight = hi;
                            for (int j = 0; j < highlights.size(); j++) {
                                if (j != i) {
                                    highlights.get(j).setHidden(true);
                                }
                            }
                            zoomToHighlight(hi);
                            cropState.waitingToPick = false;
                            return true;
                        }
                    }
                } else {
                    // Outside pick mode, a finished drag zooms to the highlight and returns it to
                    // DragMode.None.
                    if (activeHighlight != null) {
                        zoomToHighlight(activeHighlight);
                        activeHighlight.setMode(CropHighlight.DragMode.None);
                    }
                }
                // Clearing the drag means later moves without a new press are ignored.
                activeHighlight = null;
                break;

            case MotionEvent.ACTION_MOVE:
                if (cropState.waitingToPick) {
                    selectAt(event);
                    break;
                }
                if (activeHighlight != null) {
                    // Example: with downX 100 and a move to 112, handleMotion gets dx 12, and the
                    // next move measures from 112.
                    activeHighlight.handleMotion(dragHandle, event.getX() - downX, event.getY() - downY);
                    downX = event.getX();
                    downY = event.getY();
                    keepInView(activeHighlight);
                }
                break;
        }

        // Runs for up and move events after the handling above, but not for down events or for the
        // pick release that returned early.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                center(true, true);
                break;
            case MotionEvent.ACTION_MOVE:
                center(true, true);
                break;
        }
        return bret;
    }

    /**
     * Pans so the highlight's drawRect comes back inside the view's left, top, right and bottom.
     * ddx is positive when the rect's left is past the left edge; only when that is zero does the
     * right overshoot, a negative value, apply, and y works the same way. Example: left at -20
     * relative to getLeft gives ddx 20; right 20 beyond getRight gives ddx -20. No pan when it
     * already fits.
     */
    private void keepInView(CropHighlight curr) {
        Rect rClip = curr.drawRect;

        int ddx = Math.max(0, getLeft() - rClip.left);
        int ddxRight = Math.min(0, getRight() - rClip.right);

        int ddy = Math.max(0, getTop() - rClip.top);
        int ddyBottom = Math.min(0, getBottom() - rClip.bottom);

        if (ddx == 0)
            ddx = ddxRight;
        if (ddy == 0)
            ddy = ddyBottom;

        if (ddx != 0 || ddy != 0) {
            panBy(ddx, ddy);
        }
    }

    /**
     * Aims for a scale at which the drawRect fills 60% of the view's tighter dimension, never
     * below 1. It animates toward the crop rect's mapped center only when the change exceeds 10%
     * of the target. Example: view 1000x800, rect 250x400 at scale 1 gives min(2.4, 1.2) = 1.2,
     * and 0.2/1.2 ≈ 0.17 > 0.1, so it zooms. keepInView runs either way.
     */
    private void zoomToHighlight(CropHighlight hi) {
        Rect rClip = hi.drawRect;

        float cx = rClip.width();
        float cy = rClip.height();

        float scale = Math.min(getWidth() / cx * .6f, getHeight() / cy * .6f);
        scale = getScale() * scale;
        scale = Math.max(1, scale);

        if (Math.abs(scale - getScale()) / scale > .1) {
            float[] coordinates = new float[]{hi.cropRect.centerX(), hi
                    .cropRect.centerY()};
            getImageMatrix().mapPoints(coordinates);
            animateZoomTo(scale, coordinates[0],
                    coordinates[1], 300F);
        }
        keepInView(hi);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so that each highlight paints on top of it, in list order.
        super.onDraw(canvas);

        for (int j = 0; j < highlights.size(); j++) {
            CropHighlight hi = highlights.get(j);
            hi.draw(canvas);
        }
    }

    /**
     * Drops every existing highlight, so only h is drawn and hit-tested afterwards.
     */
    public void setHighlight(CropHighlight h) {
        highlights.clear();
        highlights.add(h);
        invalidate();
    }

    public void setCropState(CropState cropState) {
        this.cropState = cropState;
    }

    /**
     * Shows the bitmap, resets the display matrix, and builds one highlight over a centered square
     * whose side is 4/5 of the shorter side, rounded down by integer division. Example: 1000x600
     * gives d 480, x 260, y 60, so the crop is 260,60 to 740,540. The highlight is focused and
     * zoomed to, then set to DragMode.None so no drag is pending.
     */
    public void loadBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);

        setupBitmap(bitmap, true);
        setImageMatrix(getDisplayMatrix());

        int width = bitmapDisplayed.getWidth();
        int height = bitmapDisplayed.getHeight();
        Rect imageRect = new Rect(0, 0, width, height);

        int d = Math.min(width, height) * 4 / 5;
        int x = (width - d) / 2;
        int y = (height - d) / 2;
        RectF cropRect = new RectF(x, y, x + d, y + d);
        CropHighlight hi = new CropHighlight(this);
        hi.setup(getDisplayMatrix(), imageRect, cropRect, false, true);
        hi.setFocus(true);
        setHighlight(hi);
        zoomToHighlight(hi);
        hi.setMode(CropHighlight.DragMode.None);
        center(true, true);
        invalidate();
    }
}
