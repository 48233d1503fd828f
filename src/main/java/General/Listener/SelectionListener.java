/*
 * Callbacks for selecting an index, scrolling to it and finishing at it.
 */
package General.Listener;

public interface SelectionListener {
    void onSelect(int index);
    void onScroll(int index);
    void onFinish(int index);
}
