/*
 * Runs 15 seconds after advanceStep submits the registration. It cancels the loading dialog and
 * replaces the page with a LoidFragment.
 */
package com.huawei.ifield.ontom.loid;

/**
 * 定时任务
 */
class TimeoutRunnable implements Runnable {
    /** 外部类：城市选择界面 */
    final ProvinceListFragment owner;

    /**
     * 构造函数
     * @param fragment 城市选择界面
     */
    TimeoutRunnable(ProvinceListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        if (owner.progressDialog != null) {
            owner.progressDialog.cancel();
        }
        // Unlike the bundle path in advanceStep, this LoidFragment gets no arguments.
        LoidFragment fragment = new LoidFragment();
        owner.getFragmentManager().popBackStack();
        owner.getFragmentManager().beginTransaction().replace(com.huawei.ifield.ontom.R.id.loidreg_content, fragment)
                .commitAllowingStateLoss();
    }

}
