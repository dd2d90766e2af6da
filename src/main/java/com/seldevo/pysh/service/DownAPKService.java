/*
 * Turns a start command into a download: onStartCommand hands the URL to downFile, and the
 * download callback carries all later work. onBefore creates the notification manager and builder
 * that the other callbacks reuse, so it must run first. On a failed download or a rejected file
 * the notification is cancelled, a toast is shown and the service stops; on success the installer
 * is opened and the service stops itself.
 */
package com.seldevo.pysh.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.seldevo.pysh.R;
import com.seldevo.pysh.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Downloads the APK named by the apk_url extra to the app's files folder as terminal.apk and shows
 * progress in a notification. The file is offered for install only when its package name and
 * signatures match this app.
 */
public class DownAPKService extends Service {
    /**
     * Created in onBefore and updated in place by later callbacks, so each notify call reposts the
     * latest progress and text.
     */
    private NotificationCompat.Builder builder;
    /**
     * Fixed ID 65536 shared by every download, so a new download replaces the notification of an
     * earlier one.
     */
    private final int  NotificationID = 1024 * 64;
    private NotificationManager mNotificationManager = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("onStartCommand");
        // Every start command begins a new download into the same file, reusing the same
        // notification ID. A restart after the process was killed brings no intent and stops.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        String APK_url = intent.getStringExtra("apk_url");
        downFile(APK_url);
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * The callback methods below carry every step after the request; none of them runs before the
     * fetch starts.
     */
    private void downFile(String file_url) {
        //下载方法
        OkHttpUtils.get()
                .url(file_url)
                .build()
                .execute(new FileCallBack(getFilesDir().getAbsolutePath(), "terminal.apk")
                {
                    // Progress value at the last notification update, starting at 0; used to
                    // throttle updates.
                    long current ;
                    @Override
                    public void onBefore(Request request, int id) {
                         mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                         builder = new NotificationCompat.Builder(getApplicationContext());
                        builder.setSmallIcon(R.drawable.app_logo);		//设置图标
                        builder.setTicker("正在下载新版本");		//手机状态栏的提示
                        builder.setContentTitle(getApplicationName());	//设置标题
                        builder.setContentText("正在下载,请稍后...");	//设置内容
                        builder.setNumber(0);
                        builder.setAutoCancel(true);	//点击后消失
                        mNotificationManager.notify(NotificationID, builder.build()); 	  //运行notification
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Both values are narrowed to int because setProgress takes ints;
                        // Long.intValue keeps only the low 32 bits, so a total above
                        // Integer.MAX_VALUE would wrap.
                        int x = Long.valueOf((long)progress).intValue();
                        int totalS = Long.valueOf(total).intValue();
                        // Float division: with total 1,000,000 and current 0, progress 25,000
                        // gives 0.025 and posts an update, setting current to 25,000; progress
                        // 40,000 then gives 0.015 and is skipped, so the notification changes only
                        // after gains above 2% of the total.
                        float percent = (progress-current)/totalS;
                        if(percent>0.02){
                            current = (long)progress;
                            builder.setProgress(totalS, x, false);
                            builder.setContentInfo(getPercent(x,totalS));
                            mNotificationManager.notify(NotificationID, builder.build());
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The progress notification is removed so no stale bar stays behind after
                        // the failure toast.
                        mNotificationManager.cancel(NotificationID);
                        ToastUtil.showTextToast(getApplicationContext(),"下载失败，请检查网络！",1);
                        stopSelf();
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        // The file is checked before anything can open it, and a rejected file is
                        // deleted rather than left in place for install.
                        if (!isSignedAsThisApp(file)) {
                            file.delete();
                            mNotificationManager.cancel(NotificationID);
                            ToastUtil.showTextToast(getApplicationContext(),"安装包校验失败，请重新下载！",1);
                            stopSelf();
                            return;
                        }
                        // Kept in the app's own folder, which other apps cannot write, so the
                        // checked file is the one installed; the installer may read it.
                        file.setReadable(true, false);
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                        System.out.println(file.getPath());
                        Uri uri = Uri.fromFile(file);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PendingIntent mPendingIntent = PendingIntent.getActivity(DownAPKService.this, 0, intent, 0);
                        builder.setContentText("下载完成,请点击安装");		//内容
                        builder.setContentIntent(mPendingIntent);	//点击时执行intent
                        mNotificationManager.notify(NotificationID, builder.build()); 	//通知一下才会更新
                        Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);       //震动提示
                        vibrator.vibrate(1000);
                        stopSelf();		//停止服务
                        // stopSelf only asks for the stop, so the rest of this method still runs;
                        // the installer is opened directly, and the notification posted above is
                        // cancelled right after.
                        startActivity(intent);
                        mNotificationManager.cancel(NotificationID);
                    }
                });

    }


    //校验安装包与当前应用的包名和签名是否一致
    private boolean isSignedAsThisApp(File apk) {
        PackageManager pm = getPackageManager();
        // Parses the downloaded archive and reads its signing certificates; null means the file
        // could not be parsed as a package.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element, so both the count and the order of
            // signatures must match those of the installed app.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //用于计算百分比
    private String getPercent(int x,int total){
        String result ;
        double x_double = x*1.0;
        // With x 512 and total 2048 this is 0.25, which the pattern below, multiplying by 100,
        // formats as 25.00%.
        double tempResult = x_double/total;
        //百分比格式，保留两位小数
        DecimalFormat df1 = new DecimalFormat("0.00%");
        result = df1.format(tempResult);
        return result;
    }

    //获取应用程序名称
    private String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // The label becomes the notification title set in onBefore.
        String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }
}
