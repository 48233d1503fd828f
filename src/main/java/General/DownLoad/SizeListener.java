/*
 * Callback from download threads with a byte count and a boolean flag.
 */
package General.DownLoad;

public interface SizeListener {
    void onSizeUpdate(long size, boolean completed);
}
