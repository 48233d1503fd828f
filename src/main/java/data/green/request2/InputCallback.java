package data.green.request2;

import data.green.base.InputBase;

/**
 * Receives what the user typed into an input dialog.
 */
public interface InputCallback {
	public void onInput(InputBase input);
}
