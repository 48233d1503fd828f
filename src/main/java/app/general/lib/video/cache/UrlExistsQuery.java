/*
 * Query behind isMissing that selects only the _id column for a url.
 */
package app.general.lib.video.cache;

import General.database.statement.Query;

import android.database.Cursor;

class UrlExistsQuery extends Query {
	final VideoFileStore parent;
    private final String url;

    UrlExistsQuery(VideoFileStore parent, String url) {
		this.parent = parent;
        this.url = url;
    }

    @Override
    public String[] getColumns() {
        return new String[]{"_id"};
    }

    @Override
    public Object readResult(Cursor cursor) {
        // Returns true when the cursor is null or no row matched and false when the url is stored,
        // and isMissing passes this straight through.
        return cursor != null && cursor.moveToNext() ? false : true;
    }

    @Override
    public void execute() {
        where("url", url);
    }
}
