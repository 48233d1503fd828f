/*
 * Update used by markSuccess that sets the success flag to true for the row with the given url,
 * leaving its other columns as they are.
 */
package app.general.lib.video.cache;

import General.database.statement.UpdateTask;

class UpdateSuccessTask extends UpdateTask {
	final VideoFileStore parent;
    private final String url;

    UpdateSuccessTask(VideoFileStore parent, String url) {
		this.parent = parent;
        this.url = url;
    }

    @Override
    public String[] getColumns() {
        return new String[]{"sucess"};
    }

    @Override
    public void writeValues() {
        addValue(true);
    }

    @Override
    public void filter() {
        where("url", url);
    }
}
