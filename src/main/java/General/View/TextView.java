/*
 * Replaces the platform text drawing with its own pass that uses the measured Layout only for line
 * breaks. Each line except the last that does not end in a newline is drawn one character at a
 * time with an equal extra gap, spreading it across the content width; a leading two-space indent
 * is drawn first and left out of the spread. The last line gets "..." when end ellipsizing is set
 * and the text does not end with that line; all other lines are drawn plainly. Baselines start at
 * top padding plus text size and step down by the line height.
 */
package General.View;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Adds the justified-text alignment missing from the platform TextView
 */
public class TextView extends android.widget.TextView {

    private int contentWidth;
    /**
     * Shared between onDraw and drawJustifiedLine so that a justified line is drawn on the current
     * row's baseline.
     */
    private int baselineY;

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

        if (getText() != null) {
            // do regular drawing for ellipsized and end text
            String text = getText().toString();
            // The first baseline is taken as top padding plus text size, e.g. padding 10 and size
            // 30 give 40.
            baselineY = (int) (getPaddingTop() + getTextSize());
            Layout layout = getLayout();
            // get each line of text and the location to draw it
            for (int i = 0; i < layout.getLineCount(); i++) {
                int start = layout.getLineStart(i);
                int end = layout.getLineEnd(i);
                String line = text.substring(start, end);
                // The width covers the whole line range, an indent included, and feeds the gap
                // calculation.
                float lineWidth = StaticLayout.getDesiredWidth(text, start, end, getPaint());

                if (isSoftWrapped(line) && i != layout.getLineCount() - 1)
                    drawJustifiedLine(canvas, start, line, lineWidth);
                else if ((i == layout.getLineCount() - 1) && getEllipsize() != null
                        && getEllipsize().equals(TextUtils.TruncateAt.valueOf("END")) &&
                        !text.endsWith(line)) {
                    // add "..." to the end of non empty end text with ellipsize enabled
                    line = line.substring(0, line.length() - 1) + "...";
                    // The last character is swapped for "...", e.g. "hello w" becomes "hello ...".
                    canvas.drawText(line, getPaddingLeft(), baselineY, paint);
                } else {
                    canvas.drawText(line, getPaddingLeft(), baselineY, paint);
                }
                baselineY += getLineHeight();
            }
        }

    }

    private void drawJustifiedLine(Canvas canvas, int start, String line, float lineWidth) {
        float x = getPaddingLeft();

        if (startsWithIndent(start, line)) {
            String indentString = "  ";

            // draw indent
            canvas.drawText(indentString, x, baselineY, getPaint());
            // move x to after indent
            x += StaticLayout.getDesiredWidth(indentString, getPaint());
            // get rid of indent
            line = line.substring(indentString.length());
        }

        float gap = (contentWidth - lineWidth) / line.length() - 1;
        for (int i = 0; i < line.length(); i++) {
            String letter = String.valueOf(line.charAt(i));
            float letterWidth = StaticLayout.getDesiredWidth(letter, getPaint());
            canvas.drawText(letter, x, baselineY, getPaint());
            // The gap is added after every character, the last included, as x moves along.
            x += letterWidth + gap;
        }
    }

    private boolean startsWithIndent(int start, String line) {
        // A line must be longer than three characters to count as indented, so a line of only a
        // few spaces is spread as it stands.
        return (line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ');
    }

    private boolean isSoftWrapped(String line) {
        // An empty line gives false, and a line ending in a newline is a hard break, so both are
        // drawn plainly.
        return (line.length() != 0 && line.charAt(line.length() - 1) != '\n');
    }

}
