/*
 * Callback that is given the new index when an index changes.
 */
package General.Listener;

public interface IndexListener {
    void onIndexChanged(int index);
}
