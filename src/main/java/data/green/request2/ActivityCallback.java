/*
 * Callbacks a host activity implements for launch extras, data loading, home navigation and
 * closing.
 */
package data.green.request2;

import android.os.Bundle;

public interface ActivityCallback {
	public Bundle getLaunchExtras();

	public void onLoadData();

	public void openHomePage();

	public void onClose();
}
