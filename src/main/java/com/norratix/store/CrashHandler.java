/*
 * Reports an uncaught exception and then restarts the app. The constructor records whatever
 * default handler existed when create was called. On a crash, handleCrash builds a text report and
 * writes it to a file under logs/. The report holds the app version, Android release and SDK
 * level, device model and brand, time, language, and the exception message and stack frames, plus
 * one level of cause. handleCrash also prints the stack trace to the log. uncaughtException then
 * schedules MainActivity to open one second later through AlarmManager and ends the process.
 */
package com.norratix.store;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.norratix.store.utils.WatchFaceFileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler extends Exception implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static CrashHandler create() {
        return new CrashHandler();
    }

    /**
     * Returns false only for a null throwable, where nothing is written; any other throwable is
     * reported and gives true.
     */
    private boolean handleCrash(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        buildReport(throwable);
        Log.e("", "--------------------- crashReport print start");
        throwable.printStackTrace();
        Log.e("", "--------------------- crashReport print over");
        return true;
    }

    private String buildReport(Throwable ex) {

        // 语言
        String lang = AppContext.getInstance().getResources().getConfiguration().locale.getLanguage();

        // 时间
        Date date = new Date();
        // The same formatted time goes into the report body and, after reformatting below, into
        // the file name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(date);

        // 应用版本
        PackageInfo packageInfo = AppContext.getInstance().getPackageInfo();
        String appVersion = packageInfo.versionName + "(" + packageInfo.versionCode + ")";

        StringBuffer sb =  new StringBuffer();
        sb.append("----------------------------------------\n");
        sb.append("Apk Ver : " + appVersion + "\n");
        sb.append("Android : " + android.os.Build.VERSION.RELEASE + "(" + android.os.Build.VERSION.SDK_INT + ")\n");
        sb.append("Model : " + android.os.Build.MODEL + "\n");
        sb.append("Brand : " + android.os.Build.BRAND + "\n");
        sb.append("Time : " + time + "\n");
        sb.append("Language : " + lang + "\n");
        sb.append("Debug : " + "false" + "\n");
        sb.append("\nException" + "  :  " + ex.getMessage() + "\n");
        StackTraceElement[] stackTrace = ex.getStackTrace();
        for (int i = 0; i < stackTrace.length; i++) {
            sb.append("\t\t" + stackTrace[i].toString() + "\n");
        }

        // 如果有cause异常
        if (ex.getCause() != null) {
            sb.append("\nCasue" + "  :  " + ex.getCause().getMessage() + "\n");
            StackTraceElement[] causeStackTrace = ex.getCause().getStackTrace();
            for (int i = 0; i < causeStackTrace.length; i++) {
                sb.append("\t\t" + causeStackTrace[i].toString() + "\n");
            }
        }

        // Spaces and colons become hyphens, so the pattern yyyy-MM-dd HH:mm:ss gives a name of the
        // form yyyy-MM-dd-HH-mm-ss; two crashes in the same second share one name.
        String fileName = time.replace(" ", "-").replace(":", "-");

        WatchFaceFileUtils.writeBytes(sb.toString().getBytes(), AppConfig.getOrCreateDir("logs/"), fileName);

        return sb.toString();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        boolean isCrashedByCode = handleCrash(ex); // 是否已经处理异常

        if (!isCrashedByCode && defaultHandler != null) {
        }

        // 延时重启应用
        int delay = 1000;
        // The flags open MainActivity as a new task with the old task cleared, so the relaunch
        // starts from a fresh screen stack.
        Intent intent = new Intent(AppContext.getInstance(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent restartIntent = PendingIntent.getActivity(AppContext.getInstance(), 0, intent, intent.getFlags());
        AlarmManager manager = (AlarmManager) AppContext.getInstance().getSystemService(Context.ALARM_SERVICE);
        // The alarm must be set before System.exit, since nothing in this process runs after exit;
        // the system fires it about 1000 ms later.
        manager.set(AlarmManager.RTC, System.currentTimeMillis() + delay, restartIntent); // 重启应用


        System.runFinalization();
        System.exit(0);
    }
}
