/*
 * Callback that receives a single text message.
 */
package General.Listener;

public interface MessageListener {
    void onMessage(String message);
}
