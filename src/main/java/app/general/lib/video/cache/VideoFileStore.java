/*
 * Keeps one row per video url in the table "file", tracking a local file name, total size,
 * creation time, playback position and duration, the downloaded range and a completion flag. Each
 * public method builds one of the package's statement objects and runs it through the shared
 * VideoDatabase, which hands rows back to fromCursor. Writes other than deleteByUrl and clearAll
 * first call isMissing, so updates on an unknown url do nothing and insertRecord never adds a
 * second row for a url. Rows are added by insertRecord and getOrCreate, and isRangeCached can add
 * one because it calls getOrCreate.
 */
package app.general.lib.video.cache;

import app.general.lib.video.util.Logger;

import General.database.ColumnDef;
import General.database.TableEntity;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;

public class VideoFileStore extends TableEntity {
    /**
     * Name of the id column that fromCursor reads into VideoRecord.id.
     */
    private final static String emptyValue = "_id";
    private static final String fileNameColumn = "filename";
    private static final String urlColumn = "url";
    private static final String sizeColumn = "size";
    private static final String dateColumn = "date";
    private static final String curPosColumn = "curpos";
    private static final String durationColumn = "duration";
    private static final String rangePosColumn = "rangepos";
    private static final String downSizeColumn = "downsize";
    /**
     * Stored spelling of the completion column; the insert and update tasks repeat this literal,
     * so all of them must change together.
     */
    private static final String successColumn = "sucess";
    private final static String tableName = "file";
    /**
     * Table definition returned by getColumns: filename and url take 25 and 100 as size arguments,
     * and the rest declare long or boolean types.
     */
    private final static ArrayList<ColumnDef> columns = new ArrayList<>(
            Arrays.asList(
                    new ColumnDef(),
                    new ColumnDef(fileNameColumn, 25),
                    new ColumnDef(urlColumn, 100),
                    new ColumnDef(sizeColumn, long.class),
                    new ColumnDef(dateColumn, long.class),
                    new ColumnDef(curPosColumn, long.class),
                    new ColumnDef(durationColumn, long.class),
                    new ColumnDef(rangePosColumn, long.class),
                    new ColumnDef(downSizeColumn, long.class),
                    new ColumnDef(successColumn, boolean.class)
            )
    );

    /**
     * Set only by the Context constructor; the no-argument constructor leaves it null, so store
     * methods need an instance built with a Context.
     */
    private VideoDatabase database;

    @Override
    public String getTableName() {
        return tableName;
    }

    @Override
    public ArrayList<ColumnDef> getColumns() {
        return columns;
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        // Reads each column by name from the cursor's current row, so the cursor must already be
        // positioned on a row.
        VideoRecord result = new VideoRecord();
        result.id = getInt(cursor, emptyValue);
        result.fileName = getString(cursor, fileNameColumn);
        result.url = getString(cursor, urlColumn);
        result.size = getLong(cursor, sizeColumn);
        result.date = getLong(cursor, dateColumn);
        result.curPos = getLong(cursor, curPosColumn);
        result.duration = getLong(cursor, durationColumn);
        result.rangePos = getLong(cursor, rangePosColumn);
        result.downSize = getLong(cursor, downSizeColumn);
        result.success = getBoolean(cursor, successColumn);
        return result;
    }

    public VideoFileStore() {

    }

    public VideoFileStore(Context context) {
        // Every store built this way shares the one VideoDatabase instance.
        database = VideoDatabase.getInstance(context);
    }

    public boolean isMissing(String url) {
        UrlExistsQuery query = new UrlExistsQuery(this, url);
        // A null result from the statement counts as missing.
        Boolean result = (Boolean) database.executeStatement(this, query);
        return result == null ? true : result;
    }

    public boolean isRangeCached(VideoRecord data) {
        // Can insert a new row when the url is unknown, because getOrCreate creates one.
        VideoRecord oripos = getOrCreate(data.url);
        // True while the stored range reaches the new start and the file is not complete, e.g.
        // stored rangePos 1000 and downSize 500 reach 1500, so a new rangePos of 1400 passes and
        // 1600 fails.
        return oripos.rangePos + oripos.downSize >= data.rangePos && !oripos.success;
    }

    public void setSize(String fileName, long value) {
        // The first argument is matched against the url column, and sizes of zero or below and
        // unknown urls are ignored.
        if (value > 0 && !isMissing(fileName)) {
            UpdateSizeTask updateSizeTask = new UpdateSizeTask(this, value, fileName);
            database.executeStatement(this, updateSizeTask);

        }

    }

    public void save(VideoRecord data) {
        // Unforced, so it writes only when isRangeCached allows it.
        saveProgress(data, false);
    }

    public void saveProgress(VideoRecord data, boolean force) {
        // Checked before isRangeCached, so that call cannot insert a row from here.
        if (isMissing(data.url)) {
            return;
        }
        // force skips the range check, but an unknown url still writes nothing.
        if (!(force || isRangeCached(data))) {
            return;
        }
        UpdateProgressTask updateProgressTask = new UpdateProgressTask(this, data);
        database.executeStatement(this, updateProgressTask);
    }

    public void markSuccess(String url) {
        if (isMissing(url)) {
            return;
        }
        UpdateSuccessTask updateSuccessTask = new UpdateSuccessTask(this, url);
        database.executeStatement(this, updateSuccessTask);
    }

    public void updatePosition(String url, long curPos, long duration) {
        if (isMissing(url)) {
            return;
        }
        UpdatePositionTask updatePositionTask = new UpdatePositionTask(this, curPos, duration, url);
        database.executeStatement(this, updatePositionTask);
    }

    public void insertRecord(VideoRecord data) {
        // Guards against a second row with the same url.
        if (isMissing(data.url)) {
            InsertRecordTask insertRecordTask = new InsertRecordTask(this, data);
            database.executeStatement(this, insertRecordTask);
        }

    }

    /**
     * Runs without an isMissing check, so an unknown url is passed straight to the statement.
     */
    public void deleteByUrl(String url) {
        DeleteTask deleteTask = new DeleteTask(this, url);
        database.executeStatement(this, deleteTask);
    }

    public void clearAll() {
        ClearTask clearTask = new ClearTask(this);
        database.executeStatement(this, clearTask);
    }

    public VideoRecord getOrCreate(String fileName) {
        // The argument is used as the url, and the generated file name is the current time in
        // milliseconds followed by ".video".
        if (isMissing(fileName)) {
            VideoRecord data = new VideoRecord();
            data.fileName = String.valueOf(System.currentTimeMillis()) + ".video";
            data.url = fileName;
            data.date = System.currentTimeMillis();
            // insertRecord checks isMissing again before inserting.
            insertRecord(data);
        }
        GetByUrlQuery query = new GetByUrlQuery(this, fileName);
        VideoRecord result = (VideoRecord) database.executeStatement(this, query);
        // Never returns null, and a failed lookup gives an empty VideoRecord.
        return result == null ? new VideoRecord() : result;
    }

    public float getProgress(String fileName) {
        if (isMissing(fileName)) {
            // Unknown urls report 0 without creating a row.
            return 0;
        }
        GetRecordQuery query = new GetRecordQuery(this, fileName);
        VideoRecord result = (VideoRecord) database.executeStatement(this, query);
        if(result == null){
            return 0;
        }
        Logger.log("======>mResult.mCurPos" + result.curPos + " mResult.mDuration:" + result.duration);
        // Fraction of playback reached, computed in double and then narrowed, e.g. curPos 30000
        // and duration 120000 give 0.25, and a duration of 0 or below gives 0.
        return result.duration > 0 ? (float) (result.curPos / (double) result.duration) : 0;
    }

}
