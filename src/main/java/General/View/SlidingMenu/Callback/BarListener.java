package General.View.SlidingMenu.Callback;

import android.content.Intent;

/**
 * Told when the sliding activity comes back or closes, and of the intents it receives again.
 */
public interface BarListener {
	void onMenuOpen();

	void onMenuClose();

	void applyIntent(Intent intent);
}
