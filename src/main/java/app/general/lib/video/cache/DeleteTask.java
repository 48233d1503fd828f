/*
 * Statement run by deleteByUrl, limited to rows whose url column equals the given url.
 */
package app.general.lib.video.cache;

import General.database.statement.ExecTask;

class DeleteTask extends ExecTask {
	final VideoFileStore parent;
    private final String url;

    DeleteTask(VideoFileStore parent, String url) {
		this.parent = parent;
        this.url = url;
    }

    @Override
    public void execute() {
        where("url = ", url);
    }
}
