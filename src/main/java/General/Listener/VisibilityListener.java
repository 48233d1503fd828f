/*
 * Callbacks for a view being shown or hidden.
 */
package General.Listener;

public interface VisibilityListener {
    void onShowView();

    void onHideView();
}
