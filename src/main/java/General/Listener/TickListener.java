/*
 * Callback with no arguments, fired on each tick.
 */
package General.Listener;

public interface TickListener {
    void onTick();
}
