/*
 * Receives either a single scan result path or a list of play items.
 */
package General.VideoPlayer.Scanner;

import General.VideoPlayBack.PlayItem;

import java.util.ArrayList;

public interface ScanCallback {

	void onResult(String result);

	void onResults(ArrayList<PlayItem> results);
}
