/*
 * Insert statement that writes one VideoRecord as a new row, pairing each name from getColumns
 * with the value written at the same position in writeValues.
 */
package app.general.lib.video.cache;

import General.database.statement.InsertTask;

class InsertRecordTask extends InsertTask {
	final VideoFileStore parent;
    private final VideoRecord data;

    InsertRecordTask(VideoFileStore parent, VideoRecord data) {
		this.parent = parent;
        this.data = data;
    }

    @Override
    public String[] getColumns() {
        // The order must match writeValues exactly, and "sucess" is the spelling the table and the
        // other tasks use.
        return new String[]{"filename", "url", "size",
                "date", "curpos", "duration",
                "rangepos", "downsize", "sucess"};
    }

    @Override
    public void writeValues() {
        addValue(data.fileName);
        addValue(data.url);
        addValue(data.size);
        addValue(data.date);
        addValue(data.curPos);
        addValue(data.duration);
        addValue(data.rangePos);
        addValue(data.downSize);
        // New rows always start with the success flag false, whatever the record holds.
        addValue(false);
    }
}
