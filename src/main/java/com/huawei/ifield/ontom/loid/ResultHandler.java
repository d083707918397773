/*
 * Main-thread handler for the registration outcome posted by RegisterTask. For what 1 it starts
 * polling through TimerStarter on a new thread and shows the first status right away with
 * refreshStatus; for what 0 it shows an error toast.
 */
package com.huawei.ifield.ontom.loid;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.huawei.ifield.ontom.R;

class ResultHandler extends Handler {

    /** fragment. */
    private final ResultFragment fragment;

    /**
     * ResultHandler.
     * 
     * @param frg
     *            ResultFragment
     */
    ResultHandler(final ResultFragment frg) {
        super();
        this.fragment = frg;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (!fragment.isAdded()) {
            return;
        }
        switch (msg.what) {
            case 0:
                if (fragment.isAdded()) {
                    Toast.makeText(fragment.getActivity(),
                            fragment.getString(R.string.error_info), Toast.LENGTH_LONG).show();
                }
                break;
            case 1:
                // TimerStarter's constructor schedules the timeout here on the main thread, and
                // only its run method, on the new thread, creates the poll timer.
                Thread timerTask = new Thread(new TimerStarter(fragment));
                timerTask.start();
                fragment.refreshStatus();
                break;

           default:
                // do nothing
                break;
        }
    }
}
