/*
 * A single action that takes no argument and returns no result, invoked through run().
 */
package data.green.request2;

public interface Callback {
	public void run();
}
