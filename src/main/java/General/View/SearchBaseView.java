/*
 * Keeps the Context it was built with in a public field so that subclasses can load resources from
 * their own constructors; drawing simply defers to RelativeLayout.
 */
package General.View;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base class for custom views indicating searching in an animated fashion
 */
public class SearchBaseView extends RelativeLayout {

    /**
     * Assigned in every constructor right after super returns, so it is already set when a
     * subclass constructor body such as SearchView's runs.
     */
    public Context context;
    
    public SearchBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public SearchBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SearchBaseView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
