/*
 * Runnable that starts polling: constructing it schedules ResultTimeoutTask through SessionGuard,
 * and running it resets the failure count and creates a Timer that runs PollTask every three
 * seconds.
 */
package com.huawei.ifield.ontom.loid;

import java.util.Timer;

class TimerStarter implements Runnable {

    /** result fragment. */
    final ResultFragment fragment;

    /**
     * timer runnable.
     * 
     * @param frg
     *            {@link ResultFragment}
     */
    public TimerStarter(final ResultFragment frg) {
        this.fragment = frg;
        Runnable timer = new ResultTimeoutTask(TimerStarter.this);
        SessionGuard.getInstance().scheduleTimeout(timer);
    }

    @Override
    public void run() {
        fragment.retryCount = 0;
        fragment.pollTimer = new Timer();
        fragment.pollTimer.schedule(new PollTask(fragment), 3000L, 3000L);
    }
}
