/*
 * Downloads an APK update in a started service, shows its progress in a notification and hands the
 * finished file to the package installer. onStartCommand reads the URL, file name and size from
 * the intent and registers a progress listener with ProgressManager. It then posts the first
 * notification and starts a background thread that streams the response to external storage.
 * Progress and error callbacks update the shared notification builder and send messages to
 * handler, which makes the notification tap-to-install on success. The download thread also starts
 * the installer through handler.post once the file is written. showNotification has to run first,
 * because the listener and handler both use the builder and manager it creates.
 */
package com.raltevo.administrator.siliao.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.si_home.ui.MainNewActivity;
import com.raltevo.administrator.siliao.utils.StoragePaths;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

public class UpdateService extends Service {

    private static int appSize;
    /**
     * A single fixed id, so each notify call replaces the same notification instead of adding
     * another.
     */
    private int notificationId = 83991110;
    NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private Intent mainIntent;
    private String apkPath;
    /**
     * Furthest progress seen so far. onDestroy clears it so the next download starts fresh.
     */
    private ProgressInfo lastProgress;
    /**
     * Static, so it holds the value from the most recent start command.
     */
    private static String downUrl;
    /**
     * URL returned by ProgressManager for this listener. The request must use it, not downUrl, for
     * the listener to get this download's progress.
     */
    private String downloadUrl;
    private static String apkName;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The listener posts what = 1 to handler when the download finishes and what = 0 on error.
     */
    @NonNull
    private ProgressListener createProgressListener() {
        return new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                if (lastProgress == null) {
                    lastProgress = progressInfo;
                }
                // Reports with fewer bytes than the last one are ignored, so the bar never moves
                // backwards. Equal counts still refresh the notification.
                if (progressInfo.getCurrentbytes() < lastProgress.getCurrentbytes()) {
                    return;
                }
                if (progressInfo.getCurrentbytes() > lastProgress.getCurrentbytes()) {
                    lastProgress = progressInfo;
                }
                // The percentage comes from the furthest report kept, not necessarily the one just
                // received.
                int progress = lastProgress.getPercent();
                notificationBuilder.setContentTitle("私疗用户版更新 下载：" + progress + "%");
                notificationBuilder.setProgress(100, progress, false);
                notificationManager.notify(notificationId, notificationBuilder.build());
                Log.d("ssssss", "--Download-- " + progress + " %  " + lastProgress.getSpeed() + " byte/s  " + lastProgress.toString());
                if (lastProgress.isFinish()) {
                    notificationBuilder.setContentTitle("私疗用户版更新 下载完成");
                    notificationBuilder.setProgress(100, 100, false);
                    notificationManager.notify(notificationId, notificationBuilder.build());
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    handler.sendMessage(msg);
                    Log.d("ssssss", "--Download-- finish");
                }
            }

            @Override
            public void onError(long id, Exception e) {
                // Runs for network errors reported by ProgressManager and for the IOException that
                // the download thread forwards through notifyOnErorr.
                Message msg = handler.obtainMessage();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lastProgress = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent does nothing. Any exception during setup is only printed.
        if (intent != null) {
            try {
                downUrl = intent.getStringExtra("downurl");
                apkName = intent.getStringExtra("apkname");
                // appsize defaults to 1 when the extra is absent.
                appSize = intent.getIntExtra("appsize", 1);
                // Must come before startDownload, because the thread builds its request from
                // downloadUrl.
                downloadUrl = ProgressManager.getInstance().addDiffResponseListenerOnSameUrl(downUrl, createProgressListener());
                showNotification();
                startDownload();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    private void startDownload() {
        // The blocking OkHttp call runs off the main thread. ProgressManager.with wraps the client
        // so the response body reports progress to the registered listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    Request request = new Request.Builder().url(downloadUrl).build();
                    OkHttpClient okHttpClient = ProgressManager.getInstance().with(new OkHttpClient.Builder()).build();
                    is = okHttpClient.newCall(request).execute().body().byteStream();
                    // Saved as siliao/apk/<apkName>.apk under the external storage directory.
                    // Parent folders are created first, and FileOutputStream overwrites any
                    // existing file there.
                    File file = new File(StoragePaths.externalStorageDir + "/siliao/apk/" + apkName + ".apk");
                    // apkPath is set before the stream is read, so it is already assigned when the
                    // finish callback reaches handler.
                    apkPath = file.getAbsolutePath();
                    file.getParentFile().mkdirs();
                    fos = new FileOutputStream(file);
                    BufferedInputStream bis = new BufferedInputStream(is);
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = bis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                    // The streams are closed here on success and again in finally, where
                    // closeQuietly swallows any second-close error.
                    fos.close();
                    bis.close();
                    is.close();
                    // The install is posted to handler so the installer is started from the
                    // handler's thread rather than the download thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            installApk(file, UpdateService.this);
                        }
                    });
                } catch (IOException e) {

                    e.printStackTrace();
                    // Hands the failure to the listener's onError, which shows the failure title.
                    ProgressManager.getInstance().notifyOnErorr(downloadUrl, e);
                } finally {
                    closeQuietly(fos);
                    closeQuietly(is);
                }

            }

        }).start();

    }

    /**
     * Closes a stream that may be null and ignores an IOException from close.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Creates the manager and builder used by every later update and posts the 0% state.
     * Auto-cancel stays off until the download finishes.
     */
    public void showNotification() {
        notificationManager = (NotificationManager) this.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(R.mipmap.logo)
                .setProgress(100, 0, false)
                .setContentTitle("私疗用户版更新 下载：0%")
                .setTicker("开始下载")
                .setAutoCancel(false);
        mainIntent = new Intent(this, MainNewActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationManager.notify(notificationId, notificationBuilder.build());


    }

    /**
     * 打开Apk
     */
    public static void installApk(File file, Context context) {
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        Uri data;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(context, "com.raltevo.administrator.siliao.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            data = Uri.fromFile(file);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        context.startActivity(intent);

    }


    public static Intent buildInstallIntent(File apk, Context context) {
        // Makes the same URI choice as installApk, but returns the intent rather than starting it,
        // with the MIME type taken from the file extension. handler uses it as the notification's
        // tap action.
        String type = getMimeType(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.raltevo.administrator.siliao.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION );
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, type);
        return intent;
    }

    public static String getMimeType(File file) {
        String name = file.getName();
        String end = name.substring(name.lastIndexOf(".") + 1, name.length());
        if (end.equals("apk")) {
            return "application/vnd.android.package-archive";
        }
        return "*/*";
    }

    /**
     * Bound to the thread that constructs the service, so notification updates and installs run
     * there. Message 0 shows the failure and leaves the service running. Message 1 attaches a
     * PendingIntent that installs apkPath on tap and makes the notification dismiss itself. Any
     * other code only stops the service.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    notificationBuilder.setContentTitle("私疗更新 下载失败");
                    notificationBuilder.setProgress(100, 0, false);
                    notificationManager.notify(notificationId, notificationBuilder.build());
                    break;
                case 1: //点击通知栏打开Apk
                    UpdateService.this.stopSelf();
                    Intent installIntent = UpdateService.buildInstallIntent(new File(apkPath), UpdateService.this);
                    PendingIntent resultPendingIntent =
                            PendingIntent.getActivity(UpdateService.this, 0, installIntent, 0);
                    notificationBuilder.setContentIntent(resultPendingIntent);
                    notificationBuilder.setAutoCancel(true);
                    notificationManager.notify(notificationId, notificationBuilder.build());
                    UpdateService.this.stopSelf();
                    break;
                default:
                    UpdateService.this.stopSelf();
                    break;
            }
        }
    };


}
