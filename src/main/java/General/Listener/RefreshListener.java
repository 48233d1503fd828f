/*
 * Single callback with no arguments, used for refresh events.
 */
package General.Listener;

public interface RefreshListener {
    public void onRefresh();
}
