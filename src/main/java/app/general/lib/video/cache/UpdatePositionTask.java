/*
 * Update used by updatePosition that overwrites curpos and duration on the row whose url matches,
 * writing values in the same order as getColumns.
 */
package app.general.lib.video.cache;

import General.database.statement.UpdateTask;

class UpdatePositionTask extends UpdateTask {
	final VideoFileStore parent;
	private final long curPos;
	private final long duration;
	private final String url;

	UpdatePositionTask(VideoFileStore parent, long curPos, long duration, String url) {
		this.parent = parent;
		this.curPos = curPos;
		this.duration = duration;
		this.url = url;
	}

	@Override
	public String[] getColumns() {
		return new String[]{"curpos", "duration"};
	}

	@Override
	public void writeValues() {
		// getProgress later divides curpos by duration, so both must be in one unit.
		addValue(curPos);
		addValue(duration);
	}

	@Override
	public void filter() {
		where("url", url);
	}
}
