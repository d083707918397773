/*
 * Runnable queued by PingController.scheduleRetry; it sends one ping_result query unless the
 * controller has already finished.
 */
package com.huawei.ifield.ontom.ping;

class PollResultTask implements Runnable {

    final PingController controller;
    
    PollResultTask(PingController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (!controller.finished) {
            controller.queryResult();
        }
    }
}
