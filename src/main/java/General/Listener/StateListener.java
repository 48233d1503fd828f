/*
 * Callbacks for open and close transitions.
 */
package General.Listener;

public interface StateListener {
    void onOpen();

    void onClose();
}
