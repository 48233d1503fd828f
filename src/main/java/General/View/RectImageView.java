/*
 * Provides an ImageView whose image and background are wrapped in RoundedDrawable, with the view's
 * scale type, border width, corner radius, border color and oval flag pushed onto them through
 * applyCorners. Every image setter re-wraps the new drawable and re-applies these settings. Every
 * property setter re-applies them to both current drawables. The requested scale type is kept in
 * its own field, while the superclass gets FIT_XY for every type except MATRIX. Sizing follows two
 * paths: with a set aspect ratio, onDraw rewrites the layout params once; without one, onMeasure
 * matches the given width and keeps the drawable's own proportions. Two static helpers render any
 * drawable into a bitmap with rounded corners.
 */
package General.View;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.general.lib.R;

public class RectImageView extends android.widget.ImageView {

    /**
     * The order matches the attribute's integer values. The constructor looks up the rivScaleType
     * value here, and a value above 7 throws ArrayIndexOutOfBoundsException.
     */
    private static final ScaleType scaleTypes[] = {
            ScaleType.MATRIX,
            ScaleType.FIT_XY,
            ScaleType.FIT_START,
            ScaleType.FIT_CENTER,
            ScaleType.FIT_END,
            ScaleType.CENTER,
            ScaleType.CENTER_CROP,
            ScaleType.CENTER_INSIDE
    };

    /**
     * 0 means no resource; setImageResource skips reloading when the same non-zero id comes again.
     */
    private int resourceId;
    /**
     * Both hold the wrapped versions that were handed to the superclass, and applyCorners updates
     * them in place.
     */
    private Drawable imageDrawable;
    private Drawable backgroundDrawable;

    /**
     * The scale type callers asked for; it can differ from what the superclass was given.
     */
    private ScaleType scaleType;

    private int borderWidth = 0;
    private int cornerRadius = 0;
    /**
     * Also the value that setBorderColorList falls back to when given null.
     */
    private ColorStateList borderColorList = ColorStateList.valueOf(-16777216);

    private boolean oval = false;

    /**
     * Zero in either dimension turns the aspect-ratio path off. aspectPending makes onDraw resize
     * the view once per setAspectRatio.
     */
    private int aspectWidth = 0;
    private int aspectHeight = 0;
    private boolean aspectPending = true;

    public RectImageView(Context context) {
        this(context, null);
    }

    public RectImageView(Context context, AttributeSet attrs) {
        // Passes a style resource as the third argument, which the three-argument constructor
        // forwards to both the superclass and obtainStyledAttributes.
        this(context, attrs, R.style.RectImageViewStyleInside);
    }

    public RectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Resources r = getResources();
        int defaultBorderWidth = r.getDimensionPixelSize(R.dimen.rect_image_default_border_width);
        int defaultCornerRadius = r.getDimensionPixelSize(R.dimen.rect_image_default_corner_radius);
        int defaultBorderColor = r.getColor(R.color.rect_image_default_border_color);
        boolean defaultIsOval = r.getBoolean(R.bool.rect_image_default_oval);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RectImageView, defStyle, 0);

        // get scaleType
        int index = a.getInt(R.styleable.RectImageView_rivScaleType, 5);
        if (index >= 0)
            setScaleType(scaleTypes[index]);
        else
            setScaleType(ScaleType.CENTER_CROP);

        borderWidth = a.getDimensionPixelSize(R.styleable.RectImageView_rivBorderWidth, defaultBorderWidth);
        cornerRadius = a.getDimensionPixelSize(R.styleable.RectImageView_rivCornerRadius, defaultCornerRadius);
        borderColorList = ColorStateList.valueOf(a.getColor(R.styleable.RectImageView_rivBorderColor, defaultBorderColor));
        oval = a.getBoolean(R.styleable.RectImageView_rivOval, defaultIsOval);

        // aspect ratio
        aspectWidth = a.getInt(R.styleable.RectImageView_rivAspectWidth, 0);
        aspectHeight = a.getInt(R.styleable.RectImageView_rivAspectHeight, 0);

        // an oval ignores the aspect ratio
        if (oval) {
            aspectWidth = 0;
            aspectHeight = 0;
        }

        // Re-applies the attributes just read to whatever drawables were set so far.
        updateImageDrawable();
        updateBackgroundDrawable();

        a.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        // Redraws so that a border color list with per-state colors shows the new state.
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    public ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // A null type throws, and setting the current type again does nothing.
        if (scaleType == null) {
            throw new NullPointerException();
        }

        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;

            switch (scaleType) {
                case CENTER:
                case CENTER_CROP:
                case CENTER_INSIDE:
                case FIT_CENTER:
                case FIT_END:
                case FIT_START:
                case FIT_XY:
                    // Every type other than MATRIX makes the superclass use FIT_XY, while the
                    // requested type reaches the drawables through applyCorners.
                    super.setScaleType(ScaleType.FIT_XY);
                    break;
                default:
                    super.setScaleType(scaleType);
                    break;
            }

            updateImageDrawable();
            updateBackgroundDrawable();
            invalidate();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Clears resourceId so that a later setImageResource with the previous id reloads it
        // instead of being skipped.
        resourceId = 0;
        imageDrawable = RoundedDrawable.fromDrawable(drawable);
        updateImageDrawable();
        super.setImageDrawable(imageDrawable);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        resourceId = 0;
        imageDrawable = RoundedDrawable.fromBitmap(bitmap);
        updateImageDrawable();
        super.setImageDrawable(imageDrawable);
    }

    @Override
    public void setImageResource(int id) {
        // Reloads only when the id changes.
        if (resourceId != id) {
            resourceId = id;
            imageDrawable = loadResourceDrawable();
            updateImageDrawable();
            super.setImageDrawable(imageDrawable);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        // The superclass loads the URI, and its drawable is then routed through setImageDrawable
        // to be wrapped and styled.
        super.setImageURI(uri);
        setImageDrawable(getDrawable());
    }

    /**
     * Returns null when resources are missing. A failed load resets resourceId to 0 and passes
     * null on to RoundedDrawable.fromDrawable.
     */
    private Drawable loadResourceDrawable() {
        Drawable d = null;

        Resources r = getResources();
        if (r != null) {
            if (resourceId != 0) {
                try {
                    //noinspection deprecation
                    d = r.getDrawable(resourceId);
                } catch (Exception e) {
                    resourceId = 0;
                }
            }
            d = RoundedDrawable.fromDrawable(d);
        }

        return d;
    }

    @Override
    public void setBackground(Drawable background) {
        // Routes through setBackgroundDrawable so backgrounds set either way get wrapped.
        setBackgroundDrawable(background);
    }

    private void updateImageDrawable() {
        applyCorners(imageDrawable, false);
    }

    private void updateBackgroundDrawable() {
        applyCorners(backgroundDrawable, true);
    }

    /**
     * Backgrounds always get border width 0 and corner radius 0, but keep the scale type, border
     * color and oval flag. LayerDrawable layers are handled recursively, and other drawable types
     * are left untouched.
     */
    private void applyCorners(Drawable drawable, boolean background) {

        if (drawable != null) {
            if (drawable instanceof RoundedDrawable) {
                ((RoundedDrawable)drawable).setScaleType(scaleType).setBorderWidth((float) (background ? 0 : borderWidth))
                        .setCornerRadius(background ? 0 : cornerRadius).setBorderColor(borderColorList).setOval(oval);
            } else if (drawable instanceof LayerDrawable) {
                // loop through layers and set drawable corners
                LayerDrawable ld = (LayerDrawable)drawable;
                for (int i = 0, layers = ld.getNumberOfLayers(); i < layers; i++) {
                    applyCorners(ld.getDrawable(i), background);
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable background) {
        backgroundDrawable = RoundedDrawable.fromDrawable(background);
        updateBackgroundDrawable();
        super.setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * Re-arms aspectPending so the next onDraw resizes the view, even when the numbers did not
     * change.
     */
    public void setAspectRatio(int aspectWidth, int aspectHeight) {
        aspectPending = true;
        this.aspectWidth = aspectWidth;
        this.aspectHeight = aspectHeight;
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * Re-applies the border to both drawables but, unlike setCornerRadius, calls invalidate only
     * indirectly, if at all.
     */
    public void setBorderWidth(int borderWidth) {
        if (this.borderWidth != borderWidth) {
            this.borderWidth = borderWidth;
            updateImageDrawable();
            updateBackgroundDrawable();
        }
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        if (this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;
            updateImageDrawable();
            updateBackgroundDrawable();
            invalidate();
        }
    }

    public int getBorderColor() {
        return borderColorList.getDefaultColor();
    }

    public void setBorderColor(int color) {
        setBorderColorList(ColorStateList.valueOf(color));
    }

    public ColorStateList getBorderColorList() {
        return borderColorList;
    }

    /**
     * borderColorList.equals(null) is false, so null passes the check and becomes the default
     * list. A redraw is requested only when cornerRadius is above 0.
     */
    public void setBorderColorList(ColorStateList colors) {
        if (!borderColorList.equals(colors)) {
            borderColorList = colors != null ? colors : ColorStateList.valueOf(-16777216);
            updateImageDrawable();
            updateBackgroundDrawable();
            if (cornerRadius > 0) {
                invalidate();
            }
        }
    }

    public boolean isOval() {
        return oval;
    }

    /**
     * Always re-applies and redraws, even when the flag is unchanged.
     */
    public void setOval(boolean oval) {
        this.oval = oval;
        updateImageDrawable();
        updateBackgroundDrawable();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // With a zero size the view draws normally, since no aspect height can be derived.
        if (getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
        } else if (aspectHeight > 0 && aspectWidth > 0 && aspectPending) {
            aspectPending = false;

            int new_w = getWidth();
            int new_h = aspectHeight * new_w / aspectWidth;

            ViewGroup.LayoutParams newParams = getLayoutParams();
            newParams.width = new_w;
            newParams.height = new_h;

            // Ratio numbers larger than the new size are replaced by the pixel size. With 1600:900
            // and width 300, new_h is 168, so the ratio becomes 300:168.
            if (aspectWidth > new_w || aspectHeight > new_h) {
                aspectWidth = new_w;
                aspectHeight = new_h;
            }

            setLayoutParams(newParams);
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Returns null for a null drawable. A filled rounded rectangle is drawn first as a mask; the
     * drawable is then drawn into a layer saved with an SRC_IN paint. When the layer is restored,
     * only pixels inside the rounded rectangle stay.
     */
    public static Bitmap createRoundedBitmap(int width, int height, Drawable drawable, float cornerRadius) {
        Bitmap result = null;

        if (drawable == null) {
            return result;
        }

        // get output bitmap
        result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(result);
        RectF r = new RectF(0, 0, width, height);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(0xffffffff);

        c.drawRoundRect(r, cornerRadius, cornerRadius, p);

        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        drawable.setBounds(0, 0, width, height);
        c.saveLayer(r, p, Canvas.ALL_SAVE_FLAG);
        drawable.draw(c);
        c.restore();

        return result;
    }


    /**
     * Returns null for a null drawable; otherwise it wraps the rounded bitmap from
     * createRoundedBitmap.
     */
    public static Drawable createRoundedDrawable(int width, int height, Drawable drawable, float cornerRadius) {

        Drawable result = null;

        if (drawable == null) {
            return result;
        }
        result = new BitmapDrawable(createRoundedBitmap(width, height, drawable, cornerRadius));
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        // The custom height applies only with no aspect ratio, a drawable present, and oval off.
        if (aspectHeight > 0 || aspectWidth > 0 || d == null || oval) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // match the given width and keep the drawable's aspect ratio
            int s_width = MeasureSpec.getSize(widthMeasureSpec);
            int d_width = d.getIntrinsicWidth();
            int d_height = d.getIntrinsicHeight();
            // A width spec of 300 and a drawable of 200×100 give ceil(300 * 100 / 200) = 150. The
            // spec's mode is ignored.
            int r_height = (int)Math.ceil(s_width * (float)d_height / d_width);
            setMeasuredDimension(s_width, r_height);
        }

    }
}
