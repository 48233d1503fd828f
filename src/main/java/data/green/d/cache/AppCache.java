/*
 * Keeps a table of installed applications and their download state. Each read or write is wrapped
 * in a DbOperation or DbWriteOperation object and run by the shared DownloadDatabase executor.
 * Read methods unwrap operation.result and fall back to a default when it is null.
 * getApplicationState combines the stored row, the passed DownLoadBase and DownloadDao file data
 * to pick the item type for an app. initApplications fills the table from the PackageManager only
 * while the table has no rows.
 */
package data.green.d.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import data.green.base.my.DownLoadBase;
import data.green.db.DbOperation;
import data.green.db.DbWriteOperation;

import General.DownLoad.My.DownLoadTaskRegistry;
import General.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AppCache implements ApplicationDao {
    private DownloadDatabase executor;
    private DownloadDao helper;


    /**
     * helper is always null in a new instance, so every AppCache builds its own DownloadDao.
     */
    public AppCache(Context context) {
        executor = DownloadDatabase.getInstance(context);
        if (helper == null) {
            helper = new DownloadDao(context);
        }
    }

    /**
     * Does work only when the stored count is zero or less: it scans the installed packages and
     * bulk-inserts the ones that pass the filter. Any exception raised during the scan or insert
     * is logged and swallowed, so the table can stay empty and the next call tries again.
     */
    public static void initApplications(Context context) {
        AppCache appCache = new AppCache(context);
        int count = appCache.getApplicationCount();
        try {
            if (count <= 0) {
                ArrayList applications = new ArrayList();
                List packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
                for (int j = 0; j < packages.size(); j++) {
                    PackageInfo packageInfo = (PackageInfo) packages.get(j);
                    // Non-system apps, or apps outside the com.android. and com.google. packages
                    if ((packageInfo.versionName != null) && (((((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) ? 1 : 0) == 1) || ((packageInfo.packageName.indexOf("com.android.") == -1) && (packageInfo.packageName.indexOf("com.google.") == -1)))) {
                        // Every application added by this scan starts with item_type 50, along
                        // with its label, package name and version fields.
                        DownLoadBase data = new DownLoadBase();
                        data.name = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                        data.packname = packageInfo.packageName;
                        data.version = packageInfo.versionName;
                        data.versioncode = packageInfo.versionCode;
                        data.item_type = 50;
                        applications.add(data);
                    }
                }
                appCache.addApplications(applications);
            }
            return;
        } catch (Exception e) {
            Logger.logClass(AppCache.class, "initApplication:" + e.getMessage());
        }
    }

    /**
     * A null or empty list writes nothing.
     */
    public void addApplications(ArrayList<DownLoadBase> applications) {
        if ((applications != null) && (applications.size() > 0)) {
            InsertApplicationList operation = new InsertApplicationList(this, applications);
            executor.writeOperator(operation);
        }
    }

    /**
     * Writes only when hasApplication returns true, which by its contract means no row exists yet
     * for the package.
     */
    public void updateApplication(DownLoadBase upInstalledData) {
        if ((upInstalledData.packname != null) && (upInstalledData.packname.length() > 0) && (hasApplication(upInstalledData.packname))) {
            InsertApplication operation = new InsertApplication(this, upInstalledData);
            executor.writeOperator(operation);
        }
    }

    public int getApplicationCount() {
        DbOperation operation = new CountApplications(this);
        executor.readOperator(operation);
        // A null result is reported as a count of 0.
        return operation.result != null ? ((Integer) operation.result).intValue() : 0;
    }

    // Returns true when no record exists for the package
    public boolean hasApplication(String packname) {
        boolean missing = true;
        if ((packname != null) && (packname.length() > 0)) {
            HasApplication operation = new HasApplication(this, packname);
            executor.readOperator(operation);
            // A null result keeps missing at true, and a null or empty packname also returns true
            // without running a query.
            missing = operation.result != null ? ((Boolean) operation.result).booleanValue() : true;
        }
        return missing;
    }

    public String getApplicationsSummary() {
        DbOperation operation = new ListApplicationVersions(this);
        executor.readOperator(operation);
        return operation.result != null ? operation.result.toString() : "";
    }

    /**
     * Starts from data.item_type. If the stored lookup returns at least three strings, it takes
     * the stored type, version and versionCode. It resets the state to 0 when data is newer: for
     * example, stored code 3 against data code 4, or equal codes with "1.0" against "1.1". Types 0
     * and 10 then defer to DownloadDao's file state. A type of 20 whose task is not running
     * becomes 40 if the current file size equals data.size, otherwise 30, and that value is saved.
     */
    public int getApplicationState(DownLoadBase data) {
        Logger.logClass(getClass(), "getApplicationState");
        int itemType;
        if ((data.packname != null) && (data.packname.length() > 0)) {
            itemType = data.item_type;
            int versionCode = data.versioncode;
            String version = data.version;
            QueryApplicationInfo operation = new QueryApplicationInfo(this, data);
            executor.readOperator(operation);
            if (operation.result != null) {
                String[] stored = (String[]) operation.result;
                // A shorter array leaves version and versionCode equal to data's own values, so
                // the comparison below cannot trigger a reset.
                if (stored.length >= 3) {
                    itemType = Integer.parseInt(stored[0]);
                    version = stored[1];
                    versionCode = Integer.parseInt(stored[2]);
                }
                if ((data.versioncode > versionCode) || ((data.versioncode == versionCode) && (version != null) && (data.version != null) && (!version.equals(data.version)))) {
                    updateApplicationState(data.packname, 0);
                    itemType = 0;
                }
            }
            if ((itemType == 0) || (itemType == 10)) {
                // The current itemType is passed to DownloadDao as the fallback value.
                itemType = helper.getFileStateOrDefault(data.packname, itemType);
            }
            if ((itemType == 20) && (!DownLoadTaskRegistry.isRunning(data.id))) {
                Logger.logClass(getClass(), "item_type_resume");
                itemType = helper.getFileCurSize(data.id) == data.size ? 40 : 30;
                updateApplicationState(data.packname, itemType);
            }
        } else {
            itemType = data.item_type;
        }
        return itemType;
    }

    /**
     * If a row already exists for the package, UpdateApplication rewrites it. If no row exists,
     * updateApplication is called; its own check passes and it inserts the row.
     */
    public void saveApplication(DownLoadBase upInstalledData) {
        if ((upInstalledData.packname != null) && (upInstalledData.packname.length() > 0)) {
            if(!hasApplication(upInstalledData.packname)){
                UpdateApplication operation = new UpdateApplication(this, upInstalledData);
                executor.writeOperator(operation);
            }else{
                updateApplication(upInstalledData);
            }
        }
    }

    public void clearApplications() {
        DbWriteOperation operation = new ResetApplicationTypes(this);
        executor.writeOperator(operation);
    }

    /**
     * Writes only for a non-empty packname that already has a row, because hasApplication returns
     * false only when a row exists.
     */
    public void updateApplicationState(String packname, int state) {
        if ((packname != null) && (packname.length() > 0) && (!hasApplication(packname))) {
            DbWriteOperation operation = new UpdateApplicationType(this, packname, state);
            executor.writeOperator(operation);
        }
    }

    public void removeApplication(String packname) {
        Logger.logClass(getClass(), "removeApplication:" + packname);
        // Uses the same guard as updateApplicationState, so unknown packages are only logged.
        if ((packname != null) && (packname.length() > 0) && (!hasApplication(packname))) {
            DbWriteOperation operation = new RemoveApplication(this, packname);
            executor.writeOperator(operation);
        }
    }
}
