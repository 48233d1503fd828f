/*
 * Start, progress and end of scaling, each passed the current scale factor.
 */
package General.Listener;

public interface ScaleListener {
    void onScaleStart(float scaleFactor);
    void onScale(float scaleFactor);
    void onScaleEnd(float scaleFactor);
}
