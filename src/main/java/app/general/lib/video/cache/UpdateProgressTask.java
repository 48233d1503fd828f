/*
 * Update used by saveProgress that writes a record's downloaded range start and size and
 * recomputes the success flag for its url.
 */
package app.general.lib.video.cache;

import General.database.statement.UpdateTask;

class UpdateProgressTask extends UpdateTask {
    final VideoFileStore parent;
    private final VideoRecord data;

    UpdateProgressTask(VideoFileStore parent, VideoRecord data) {
		this.parent = parent;
        this.data = data;
    }

    @Override
    public String[] getColumns() {
        return new String[]{"rangepos", "downsize", "sucess"};
    }

    @Override
    public void writeValues() {
        addValue(data.rangePos);
        addValue(data.downSize);
        // The flag is true only for a known size that is fully downloaded, e.g. size 1000 with
        // downSize 1000 gives true, while size 0 always gives false.
        if (data.size > 0 && data.downSize >= data.size) {
            addValue(true);
        } else {
            addValue(false);
        }
    }

    @Override
    public void filter() {
        where("url", data.url);
    }
}
