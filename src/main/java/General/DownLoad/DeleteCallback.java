/*
 * Callback told the key of a download once it has been deleted.
 */
package General.DownLoad;

public interface DeleteCallback {
    void onDeleted(String key);
}
