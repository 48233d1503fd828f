/*
 * Draws a vertical strip of section labels, A to Z then # by default, and turns touches on it into
 * letter-change callbacks. A touch's y position is mapped to a section by splitting the view
 * height evenly among the sections. Each new section seen on down or move is passed to the
 * listener and shown in a centred popup, and lifting the finger closes the popup after a delay.
 * The section chosen through selectSection is drawn over a filled circle. Style attributes set the
 * colours, the text size, whether the popup shows and whether the labels may be replaced.
 */
package General.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.general.lib.R;
import General.util.PhoneNumberValidator;

/**
 * Acts as the popup's callback: the last three overrides supply its layout, fill its text and
 * place it on screen.
 */
public class PBladeView extends View implements DropDownPopup.PopupCallback {

    /**
     * Receives the label of each newly touched section.
     */
    public static interface OnLetterChangedListener {
        public void onLetterChanged(String character);
    }

    public final static String HASH_SECTION = "#";
    public final static String[] SECTIONS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
                                             "J", "K", "L", "M", "N", "O", "P", "Q", "R",
                                             "S", "T", "U", "V", "W", "X", "Y", "Z", HASH_SECTION};

    private final static long  HIDE_DELAY  = 500;


    /**
     * Checks only the last entry of SECTIONS against HASH_SECTION.
     */
    public static boolean hasHashSection() {
        return SECTIONS[SECTIONS.length - 1].equals(HASH_SECTION);
    }

    private OnLetterChangedListener listener;
    private String                  currentText = "";
    private Handler                 handler     = new Handler();

    private List<String>            sections    = new ArrayList<String>();
    /**
     * Section drawn with the circle. Only selectSection sets it, and -1 means none.
     */
    private int                     selectedIndex = -1;
    /**
     * Last index reported in the current gesture. ACTION_UP resets it to -1 so the same section
     * can be reported again on the next touch.
     */
    private int                     touchIndex    = -1;
    Paint                           textPaint   = new Paint();
    private boolean                 customSections = false;
    private boolean                 popupEnabled = true;

    private int                     circleColor   = 0xFF000000;
    private int                     textColor     = 0xFF000000;
    private int                     selectedColor = 0xFFFFFFFF;
    /**
     * In pixels. onDraw lowers it for good whenever a row is shorter than this.
     */
    private int                     textSize      = 54;

    private Paint                   circlePaint = new Paint();

    public PBladeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        getResources();

        // Attributes are read by index: 0 text size, 1 text colour, 2 selected colour, 3 circle
        // colour, 4 popup flag, 5 custom-sections flag.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PBladeView, defStyle, 0);

        textColor = a.getColor(1, 0xFF000000);
        circleColor = a.getColor(3, 0xFF000000);
        selectedColor = a.getColor(2, 0xFFFFFFFF);

        textSize = a.getDimensionPixelSize(0, 54);
        popupEnabled = a.getBoolean(4, true);
        customSections = a.getBoolean(5, false);
        circlePaint.setColor(circleColor);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        a.recycle();

        // The defaults stay in place unless customSections allows setSectionArray to replace them.
        sections.clear();
        for (int i = 0; i < SECTIONS.length; i++) {
            sections.add(SECTIONS[i]);
        }
    }

    public PBladeView(Context context) {
        this(context, null);
    }

    public PBladeView(Context context, AttributeSet attrs) {
        // Falls back to the bladeViewStyle theme attribute for defaults.
        this(context, attrs, R.attr.bladeViewStyle);
    }

    public void setSectionList(List<String> sections) {
        // toArray yields Object[]; setSectionArray casts each element back to String.
        setSectionArray(sections.toArray());
    }

    public void setSectionArray(Object[] sections) {
        // Ignored unless the customSections attribute is true; null or empty input also keeps the
        // current labels.
        if (customSections) {
            if (sections != null && sections.length > 0) {
                this.sections.clear();
                for (int i = 0; i < sections.length; i++) {
                    this.sections.add((String)sections[i]);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();

        // Integer division: a 540 px height with 27 sections gives 20 px rows.
        int singleHeight = height / sections.size();
        if (textSize > singleHeight) {
            textSize = singleHeight;
        }
        super.onDraw(canvas);

        for (int i = 0; i < sections.size(); i++) {
            textPaint.setTextSize(textSize);
            textPaint.setColor(textColor);
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.CENTER);

            float x = width / 2;
            Paint.FontMetricsInt labelMetrics = textPaint.getFontMetricsInt();
            float xPos = width / 2;
            float circleCenterY = singleHeight * i + singleHeight / 2;
            // Baseline that centres the glyph box in its row: the row top, plus half the space
            // left over, minus top (which is negative). Example: row 20, top -16, bottom 4 gives 0
            // + (20 - 4 - 16) / 2 + 16 = 16.
            float yPos = singleHeight * i + (singleHeight - labelMetrics.bottom + labelMetrics.top)
                    / 2 - labelMetrics.top;
            if (i == selectedIndex) {
                textPaint.setColor(selectedColor);
                // The radius is half the text size plus 2 px, and the circle is centred 1 px below
                // the row middle.
                int selectCircleRadius = textSize / 2 + 2;
                canvas.drawCircle(x, circleCenterY + 1, selectCircleRadius, circlePaint);
            }

            canvas.drawText(sections.get(i), xPos, yPos, textPaint);
            // reset clears every paint setting, which is why the loop sets them again for each
            // label.
            textPaint.reset();
        }
    }

    public void selectSection(String section) {
        if (PhoneNumberValidator.isEmpty(section)) {
            return;
        }

        // Matching ignores case and the first match wins; an unknown or empty section leaves the
        // selection unchanged.
        section = section.toUpperCase();
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).toUpperCase().equals(section)) {
                selectedIndex = i;
                invalidate();
                return;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        final float y = event.getY();
        final int oldSelectedIndex = touchIndex;
        // Example: y 250 in a 540 px view with 27 sections gives (int)(250 / 540 * 27) = 12, which
        // is "M". Touches outside the view give out-of-range indices, which the checks below skip.
        final int curSelectedIndex = (int)(y / getHeight() * sections.size());
        switch (action) {
            // Only up, down and move are handled; other actions change nothing.
            case MotionEvent.ACTION_UP:
                touchIndex = -1;
                scheduleHide();
                invalidate();
                break;

            case MotionEvent.ACTION_DOWN:
                // Reports only when the finger enters a different section, so small moves within
                // one row don't repeat the callback.
                if (oldSelectedIndex != curSelectedIndex && curSelectedIndex >= 0 && curSelectedIndex < sections.size()) {
                    onSectionTouched(curSelectedIndex);
                    touchIndex = curSelectedIndex;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (oldSelectedIndex != curSelectedIndex && curSelectedIndex >= 0 && curSelectedIndex < sections.size()) {
                    onSectionTouched(curSelectedIndex);
                    touchIndex = curSelectedIndex;
                    invalidate();
                }
                break;
        }

        // Returns true for every action so the whole gesture stays with this view.
        return true;
    }

    DropDownPopup   popup;

    public void showPopup(String text) {
        if (!popupEnabled) {
           return;
        }

        this.currentText = text;
        // Dismisses any earlier popup so only one is ever on screen.
        if (popup != null) {
            popup.dismissPopup();
        }
        popup = new DropDownPopup(getContext(), this);
        popup.show();
    }

    public void scheduleHide() {
        if (!popupEnabled) {
            return;
        }

        // hideRunnable closes the popup after HIDE_DELAY ms.
        handler.postDelayed(hideRunnable, HIDE_DELAY);
    }

    Runnable hideRunnable = new HideRunnable(this);

    /**
     * Holds the view weakly so a hide still waiting in the handler does not keep the view alive.
     */
    private static class HideRunnable implements Runnable {
        WeakReference<PBladeView>   ref;

        public HideRunnable(PBladeView view) {
            ref = new WeakReference<PBladeView>(view);
        }

        @Override
        public void run() {
            if (ref.get() != null) {
                DropDownPopup   pop = ref.get().popup;
                if (pop != null) {
                    pop.dismissPopup();
                    ref.get().popup = null;
                }
            }
        }
    };

    @SuppressWarnings("unused")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The popup appears only when a listener is set.
     */
    private void onSectionTouched(int index) {
        if (listener != null) {
            listener.onLetterChanged(sections.get(index));
            showPopup(sections.get(index));
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.pblade_section_popup;
    }

    @Override
    public void setupContent(View view) {
        // Shows the text that showPopup saved just before it created the popup.
        TextView    charView = (TextView) view.findViewById(R.id.a_popup_name);
        if (charView != null) {
            charView.setText(currentText);
        }
    }

    @Override
    public boolean onPrepareShow(PopupWindow popup) {
        // Centres the popup over the root view, and returns false when there is no window to show.
        if (popup != null) {
            popup.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
            return true;
        } else {
            return false;
        }
    }
}
