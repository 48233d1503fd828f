package General.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.telephony.SmsManager;

import data.green.backup.BackupStorage;
import data.green.base.JsonBase;
import data.green.service.ScreenService;

import General.View.AlertDialog.AlertDialog2.AlertDialogBuilder;
import General.file.FileUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Static helpers that build and start system intents. Most of them swallow launch failures, so the
 * caller gets no signal that nothing opened.
 */
public class IntentUtils {

    /**
     * 启动手机的桌面
     *
     * @param context 上下文
     */
    public static void goHome(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Both branches include NEW_TASK, so a non-Activity context can start the home screen.
            // SDK 14 and up add reset-task-if-needed; older SDKs use clear-top with single-top
            // instead.
            if (AppUtils2.getSdkVersion() >= 14) {
                intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            intent.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(intent);
        } catch (Exception localException) {
        }
    }

    /**
     * 卸载程序
     *
     * @param context 上下文，通常为当前Activity
     * @param pkgName 程序包名
     */
    public static void uninstallApp(Context context, String pkgName) {
        try {
            // The system delete action reads the target package from the "package:" scheme.
            Uri pkgUri = Uri.parse("package:" + pkgName);
            Intent it = new Intent(
                    "android.intent.action.DELETE", pkgUri);
            context.startActivity(it);
        } catch (Exception e) {
            // Any failure to start the uninstall screen shows a dialog, so the context must be
            // able to host one.
            AlertDialogBuilder builder = new AlertDialogBuilder(
                    context);
            builder.setTitle("无法卸载");
            builder.setMessage("此程序已不存在手机系统");
            builder.setPositiveButton("确认", null);
            builder.setCancelable(true);
            builder.show();
        }
    }

    /**
     * 运行程序
     *
     * @param context 上下文，通常为当前Activity
     * @param pkgName 程序包名
     */
    public static void launchApp(Context context, String pkgName) {
        try {
            PackageManager packageManager = context
                    .getPackageManager();
            // This returns null when the package has no launchable entry. Starting a null intent
            // then throws, and the catch shows the dialog.
            Intent intent = packageManager
                    .getLaunchIntentForPackage(pkgName);
            context.startActivity(intent);
        } catch (Exception e) {
            AlertDialogBuilder builder = new AlertDialogBuilder(
                    context);
            builder.setTitle("无法运行");
            builder.setMessage("此程序没有任何可运行界面");
            builder.setPositiveButton("确认", null);
            builder.setCancelable(true);
            builder.show();
        }

    }


    /**
     * 打开应用操作摘要列表
     *
     * @param context 上下文，通常为当前Activity
     * @param pkgName 程序包名
     */
    public static void openAppDetails(Context context, String pkgName) {

        // A null context or a null or empty package name returns without starting anything.
        if (context == null || pkgName == null || pkgName.length() <= 0) {
            return;
        }

        Intent intent = new Intent("android.intent.action.VIEW");
        // ROM version 9 and up use the settings action with a "package:" URI. Lower versions name
        // the InstalledAppDetails component directly and pass the package in two extras.
        if (AppUtils2.getSdkVersion() >= 9) {
            String act = "android.settings.APPLICATION_DETAILS_SETTINGS";
            // The action constant is read by reflection. If the lookup fails, the literal string
            // set above is kept.
            try {
                Class<?> clazz = Class.forName("android.provider.Settings");
                Field field = clazz
                        .getDeclaredField("ACTION_APPLICATION_DETAILS_SETTINGS");
                field.setAccessible(true);
                act = field.get(clazz).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent = new Intent(act);
            intent.setData(Uri.fromParts("package", pkgName, null));
            context.startActivity(intent);
        } else {
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", pkgName);
            intent.putExtra("pkg", pkgName);
            context.startActivity(intent);
        }
    }

    /**
     * 安装应用程序
     *
     * @param context  Context
     * @param filePath 安装文件的路径
     */
    public static void installApk(Context context, String filePath) {
        Uri installUri = Uri.fromFile(new File(filePath));
        Intent localIntent = new Intent("android.intent.action.VIEW", installUri);
        localIntent.setDataAndType(installUri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer. The read grant lets the
        // installer open the URI.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // This names the package installer component explicitly. There is no catch, so a launch
        // failure reaches the caller.
        localIntent.setClassName("com.android.packageinstaller",
                "com.android.packageinstaller.PackageInstallerActivity");
        context.startActivity(localIntent);
    }

    /**
     * 打开url
     *
     * @param context Context
     * @param url     链接地址
     */
    public static void openUri(Context context, String url) {
        // There is no catch here: a URL that no app can open throws to the caller.
        Uri option = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, option);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void openPowerUsageSettings(Context context) {
        try {
            // This targets a named settings component, and any failure is ignored.
            Intent intent = new Intent("android.intent.action.VIEW");

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            intent.setClassName("com.android.settings",
                    "com.android.settings.fuelgauge.PowerUsageSummary");
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    // 无线和网络
    public static void openWirelessSettings(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setClassName("com.android.settings",
                    "com.android.settings.WirelessSettings");
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    // 声音和显示
    public static void openSoundAndDisplaySettings(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setClassName("com.android.settings",
                    "com.android.settings.SoundAndDisplaySettings");
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    // 声音
    public static void openSoundSettings(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setClassName("com.android.settings",
                    "com.android.settings.SoundSettings");
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    // 显示
    public static void openDisplaySettings(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setClassName("com.android.settings",
                    "com.android.settings.DisplaySettings");
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    // 安全
    public static void openSecuritySettings(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            // ROM version 8 uses a different component. If starting it fails, the catch retries
            // with the standard SecuritySettings.
            if (AppUtils2.getSdkVersion() == 8) {
                intent.setClassName("com.android.settings",
                        "com.android.settings.UeVersionLocationSettings");
            } else {
                intent.setClassName("com.android.settings",
                        "com.android.settings.SecuritySettings");
            }

            context.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setClassName("com.android.settings",
                        "com.android.settings.SecuritySettings");
                context.startActivity(intent);
            } catch (Exception e2) {

            }
        }

    }

    // 任务管理
    public static void openRunningServices(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setClassName("com.android.settings",
                    "com.android.settings.RunningServices");
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    // 账户管理
    public static void openAccountSettings(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setClassName("com.android.providers.subscribedfeeds",
                    "com.android.settings.ManageAccountsSettings");
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    // wifi设置
    public static void openWifiSettings(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setClassName("com.android.settings",
                    "com.android.settings.wifi.WifiSettings");
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    // 电话设置
    public static void openPhoneSettings(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setClassName("com.android.phone",
                    "com.android.phone.Settings");
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    public static void sendSms(String smsNumber, String contain) {
        SmsManager smsManager = SmsManager.getDefault();
        // The message is sent directly with no UI, and there are no sent or delivery callbacks.
        // This needs the SEND_SMS permission.
        smsManager.sendTextMessage(smsNumber, null, contain, null, null);
    }

    /**
     * 打开短信编辑界面
     *
     * @param context
     * @param msg     - 短信的内容
     */
    public static void openSmsComposer(Context context, String msg) {
        // The recipient is empty, so the user picks one. The text goes in the "sms_body" extra.
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        sendIntent.putExtra("sms_body", msg);
        context.startActivity(sendIntent);
    }

    /**
     * 直接打开发送短信界面
     *
     * @param context
     * @param number  - 指定短信接收号码
     * @param msg     - 短信的内容
     */
    public static void composeSms(Context context, String number, String msg) {
        Uri smsToUri = Uri.parse("smsto:" + number);
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        sendIntent.putExtra("sms_body", msg);
        context.startActivity(sendIntent);
    }

    /**
     * 拨号并调转到通话界面
     *
     * @param context
     * @param number  - 电话号码
     */
    public static void callNumber(Context context, String number) {

        // On call-capable devices a hide broadcast is sent first, then the call is placed on a
        // separate thread. Other devices go straight to dialNumber.
        if (AppUtils2.isDeviceCallCapable(context)) {
            ScreenService.sendHideBroadcast(context);
            new CallThread(context, number).start();
        } else {
            dialNumber(context, number);
        }
    }

    /**
     * 直接拨打电话
     *
     * @param context
     * @param number  - 电话号码
     */
    public static void dialNumber(Context context, String number) {
        Logger.logClass(JsonBase.class, "---------->number:" + number);
        Uri uri = Uri.parse("tel:" + number);
        // ACTION_CALL places the call immediately and needs the CALL_PHONE permission. There is no
        // catch here.
        Intent it = new Intent(Intent.ACTION_CALL, uri);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(it);
        Logger.logClass(JsonBase.class, "---------->number end:" + number);
    }

    /**
     * 打开拨号盘
     *
     * @param context
     * @param number
     */
    @SuppressWarnings("unused")
    public static void openCallButton(Context context, String number) {
        // The number parameter is not used: the dialer opens empty.
        Intent it = new Intent("android.intent.action.CALL_BUTTON");
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(it);
    }

    private static final String installShortcutAction = "com.android.launcher.action.INSTALL_SHORTCUT";

    public static void createShortcut(Activity context, Class<?> cls,
                                      int resName, int resIcon) {
        Intent shortcutintent = new Intent(installShortcutAction);
        // 快捷方式名称，不允许重复创建
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context
                .getResources().getString(resName));
        // A "duplicate" value of false asks the launcher not to add a second shortcut with the
        // same name.
        shortcutintent.putExtra("duplicate", false);
        // 指定快捷方式启动的Activity
        ComponentName comp = new ComponentName(context.getPackageName(), cls
                .getName());
        // The shortcut launches the given class in the caller's own package as a launcher entry,
        // so it behaves like tapping the app icon.
        Intent shortCutIntent = new Intent().setComponent(comp);
        shortCutIntent.setAction("android.intent.action.MAIN");
        shortCutIntent.addCategory("android.intent.category.LAUNCHER");
        shortCutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortCutIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutIntent);
        // 快捷方式的图标
        Parcelable icon = Intent.ShortcutIconResource.fromContext(context,
                resIcon);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        // The shortcut request is sent as a broadcast, and no result comes back.
        context.sendBroadcast(shortcutintent);
    }

    public static void openActivity(Context context, @SuppressWarnings("rawtypes") Class cls) {
        try {
            Intent i = new Intent();
            i.setClass(context, cls);
            // There is no NEW_TASK flag, so starting from a non-Activity context throws, and the
            // catch swallows it.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        } catch (Exception e) {

        }
    }

    public static void openActivityWithExtras(Context context, @SuppressWarnings("rawtypes") Class cls, Bundle data) {
        try {
            Intent i = new Intent();
            i.putExtras(data);
            i.setClass(context, cls);
            // Same as openActivity, with the bundle's extras copied in first.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        } catch (Exception e) {

        }
    }

    @SuppressWarnings("deprecation")
    public static void shareContent(Context context, String subject, String text, String filePath, int stringId) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            boolean isShare = AppUtils2.supportsImageShare(context);
            // The MIME type depends on whether the device supports image sharing.
            intent.setType(isShare ? "image/*" : "text/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.putExtra("sms_body", text);
            if (null != filePath && filePath.length() > 0) {
                Uri uri = Uri.parse("file://" + filePath);
                if (filePath.indexOf("file://") != -1)
                    uri = Uri.parse(filePath);
                else if (filePath.indexOf('/') != 0) uri = Uri.parse("file:///" + filePath);
                Logger.logClass(ShareTag.class, uri.getPath());
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }


            // The chooser title comes from stringId, and failures are swallowed.
            context.startActivity(Intent.createChooser(intent, context.getString(stringId)));
        } catch (Exception e) {

        }

    }

    /**
     * 本地图片不存在时下载该文件
     *
     * @param context
     * @param filePath 文件路径或者文件名(本地的文件)
     * @return 文件已存在时为true
     */
    public static boolean downloadImageIfMissing(Context context, String filePath) {
        // Returns false only when a download was started. It returns true when the file exists or
        // when the download threw an IOException.
        String failName = getImagePath(context, filePath);
        try {
            File file = new File(failName);
            if (!file.exists()) {
                FileUtil.downloadFile(context, filePath, file);
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    public static String getImagePath(Context context, String filePath) {
        // Dots become underscores and ".png" is appended under ROOT_DIR, so "a.b.jpg" becomes
        // ROOT_DIR + "a_b_jpg.png". The context is not used.
        String failName = filePath.replace(".", "_");
        failName = BackupStorage.ROOT_DIR + failName + ".png";
        return failName;
    }

    public static String getImageFileName(Context context, String filePath) {
        // Same naming as getImagePath without the directory: "a.b.jpg" becomes "a_b_jpg.png".
        String failName = filePath.replace(".", "_");
        failName += ".png";
        return failName;
    }

}
