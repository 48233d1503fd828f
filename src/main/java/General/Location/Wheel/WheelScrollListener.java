package General.Location.Wheel;

/**
 * Told when a drag on the wheel starts and when it ends on an item.
 */
public interface WheelScrollListener {
    void onScrollStart(WheelView wheel);

    void onScrollEnd(WheelView wheel);
}
