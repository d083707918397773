package com.huawei.ifield.ontom.wifi.test.activity;

import android.webkit.JavascriptInterface;

/**
 *
 * JavaScript interface called by the topology page
 */
public class NoticeFromJs {

    final WifiTestActivitySmart outer ;
    /**
     * layoutScore
     * @param mainActivity WifiTestActivitySmart
     */
    public NoticeFromJs(WifiTestActivitySmart mainActivity){
        this.outer = mainActivity;

    }

    /**
     * after js, can be called scroll to display More than half
     */
    @JavascriptInterface
    public void show(){
        // JavaScript interface calls arrive off the UI thread, so the scroll is posted to
        // scroHandler.
        outer.scroHandler.sendEmptyMessage(0);
    }
}
