package com.huawei.ifield.ontom.update;

class ShowDownloadSuccessRunnable implements Runnable {

    final UpdateManager manager;

    ShowDownloadSuccessRunnable(UpdateManager um) {
        manager = um;
    }

    public void run() {
    }
}
