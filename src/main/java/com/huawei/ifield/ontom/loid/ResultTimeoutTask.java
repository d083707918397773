/*
 * Runnable that TimerStarter schedules through SessionGuard; when it fires, it stops polling and
 * shows the timeout failure message.
 */
package com.huawei.ifield.ontom.loid;

import com.huawei.ifield.ontom.R;

class ResultTimeoutTask implements Runnable {

    /** timer starter.*/
    private final TimerStarter timerStarter;

    /**
     * timeout task.
     * @param starter {@link TimerStarter}
     */
    ResultTimeoutTask(final TimerStarter starter) {
        this.timerStarter = starter;
    }

    @Override
    public void run() {
        if (timerStarter.fragment.pollTimer != null) {
            timerStarter.fragment.pollTimer.cancel();
        }
        timerStarter.fragment.updateProgress(0, 0);
        timerStarter.fragment.updateStatusView("", timerStarter.fragment.getString(R.string.loid_result6));
        // The bar is set to full and the percent text to 99% after updateStatusView has already
        // hidden the percent text.
        timerStarter.fragment.progressBar.setProgress(100);
        timerStarter.fragment.percentText.setText("99%");
    }
}
