/*
 * Supplies one shared database helper for the download tables. A synchronized accessor creates the
 * helper on first use, and the base DatabaseHelper receives the two entity classes whose tables
 * make up download.db at version 1. FileDao and ThreadDao both get their helper here, so they work
 * against the same instance.
 */
package General.DownLoad.db;

import General.database.DatabaseHelper;
import General.util.Logger;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

public class DownLoadDbHelper extends DatabaseHelper {
    private static volatile DownLoadDbHelper instance;
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "download.db";
    // 表格处理类
    private static final ArrayList<Class> tableClasses = new ArrayList<Class>(Arrays.asList(FileDao.class, ThreadDao.class));

    /**
     * 获取单例引用
     * @param context 上下文件
     * @return DownLoadDbHelper
     */
    public static synchronized DownLoadDbHelper getInstance(Context context) {
        // A new helper is built when none exists yet or appContext is null, and appContext is set
        // from the caller's context first. Later calls with a different context get the existing
        // instance back.
        if (instance == null || appContext == null) {
            appContext = context;
            instance = new DownLoadDbHelper(context);
        }
        return instance;
    }
    
    /**
     * 构造函数
     * @param context 上下文件
     */
    public DownLoadDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


	@Override
    public ArrayList<Class> getEntityClasses() {
        Logger.logClass(DatabaseHelper.class,"=========>TABLE:"+ tableClasses.size());
        return tableClasses;
    }
}
