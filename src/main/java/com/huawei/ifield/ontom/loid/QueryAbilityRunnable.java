/*
 * Delayed task posted by QueryDialog; it sends a QUERY_HG_ABILITY message with no fields and
 * routes the reply to a QueryResultHandler for the province list page.
 */
package com.huawei.ifield.ontom.loid;

import com.huawei.ifield.ontom.comm.CommUtils;

class QueryAbilityRunnable implements Runnable {
    /** 外部类：查询对话框 */
    final QueryDialog owner;

    /**
     * 构造函数
     * @param dialog 查询对话框
     */
    QueryAbilityRunnable(QueryDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void run() {
        CommUtils.sendAsyncMsgDefault("QUERY_HG_ABILITY", null, new QueryResultHandler(owner.owner));
    }

}
