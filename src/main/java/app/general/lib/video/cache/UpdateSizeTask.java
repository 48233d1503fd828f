/*
 * Update used by setSize that writes one size value to the row matching the url.
 */
package app.general.lib.video.cache;

import General.database.statement.UpdateTask;

class UpdateSizeTask extends UpdateTask {
    final VideoFileStore parent;
    private final long value;
    private final String url;

    UpdateSizeTask(VideoFileStore parent, long value, String url) {
		this.parent = parent;
        this.value = value;
        this.url = url;
    }

    @Override
    public String[] getColumns() {
        return new String[]{"size"};
    }

    @Override
    public void writeValues() {
        // setSize builds this task only for a value above zero on a url that is already stored.
        addValue(value);
    }

    @Override
    public void filter() {
        where("url", url);
    }
}
