/*
 * Supplies a title and is told when it is entered and exited.
 */
package General.Listener;

public interface TitleProvider {
    void onEnter();

    void onExit();

    String getTitle();
}
