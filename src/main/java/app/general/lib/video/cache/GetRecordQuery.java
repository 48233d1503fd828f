/*
 * Query used by getProgress that fetches the row for a url and maps it to a VideoRecord through
 * the store's fromCursor.
 */
package app.general.lib.video.cache;

import General.database.statement.Query;

import android.database.Cursor;

class GetRecordQuery extends Query {
    final VideoFileStore parent;
    private final String url;

    GetRecordQuery(VideoFileStore parent, String url) {
		this.parent = parent;
        this.url = url;
    }

    @Override
    public String[] getColumns() {
        return null;
    }

    @Override
    public Object readResult(Cursor cursor) {
        VideoRecord result = new VideoRecord();
        if (cursor != null && cursor.moveToNext()) {
            result = (VideoRecord) parent.fromCursor(cursor);
        }
        return result;
    }

    @Override
    public void execute() {
        where("url", url);
    }
}
