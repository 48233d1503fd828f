/*
 * ApplicationReceiver calls this callback after a state change, and it always passes an empty
 * package name.
 */
package General.DownLoad.My;

public interface ChangeCallback {
	public void onChanged(String packname);
}
