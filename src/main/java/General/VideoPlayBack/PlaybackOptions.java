package General.VideoPlayBack;

import java.io.Serializable;

/**
 * Per-item playback options; an item takes the defaults.
 */
public class PlaybackOptions implements Serializable {
	private static final long serialVersionUID = 1L;
}
