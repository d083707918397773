/*
 * Holds the shared state of one update check and download: the activity used for dialogs and
 * toasts, a handler, the local save location and a busy flag. checkUpdate starts a
 * VersionCheckThread. The background threads that follow hand UI work back by posting the prebuilt
 * runnables to this handler.
 */
package com.huawei.ifield.ontom.update;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Handler;

import java.io.File;

public class UpdateManager {
    Activity            activity;

    /**
     * new Handler() binds to the creating thread's looper, so the manager must be constructed on a
     * thread that has one.
     */
    Handler             handler         = new Handler();

    /**
     * remote update package path
     */
    static String       remotePath      = null;

    /**
     * local save path
     */
    String              saveDir;
    /**
     * save file name
     */
    String              apkFileName;

    /**
     * download flag, false -- downloading;
     */
    boolean             canUpdate       = true;

    Dialog              progressDialog  = null;

    Runnable            successRunnable = new ShowDownloadSuccessRunnable(this);
    Runnable            failRunnable    = new ShowDownloadFailedRunnable(this);
    Runnable            errorRunnable   = new ShowGenericErrorRunnable(this);
    Runnable            promptRunnable  = new ShowUpdatePromptRunnable(this);

    public UpdateManager(Activity cxt) {
        activity = cxt;
        initPaths();
    }

    final void showMessage(int resId) {
        handler.post(new ShowMessageRunnable(this, resId));
    }

    private void initPaths() {
        // Uses external storage when it is mounted and the app's private files directory
        // otherwise. apkFileName begins with a separator, so saveDir + apkFileName forms the full
        // file path.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath();

            saveDir = sdCardDir + File.separator + "SamrtKITsss";
        } else {
            saveDir = activity.getFilesDir().getAbsolutePath() + File.separator + "ftth";
        }

        apkFileName = File.separator + "ftth_assistant.apk";
    }

    public void checkUpdate() {
        new VersionCheckThread(this).start();
    }

}
