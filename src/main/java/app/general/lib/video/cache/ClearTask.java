/*
 * Statement run by clearAll that targets every row whose _id is at least 0.
 */
package app.general.lib.video.cache;

import General.database.statement.ExecTask;

class ClearTask extends ExecTask {
	final VideoFileStore parent;
	ClearTask(VideoFileStore parent) {
		this.parent = parent;
	}
	@Override
	public void execute() {
		where("_id >= ",0);
	}
}
