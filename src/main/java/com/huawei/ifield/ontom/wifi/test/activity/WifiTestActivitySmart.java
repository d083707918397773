/*
 * Runs the Wi-Fi health check screen: it sends asynchronous queries, turns the replies into three
 * category scores and a topology drawing, and shows them. onActivityCreate loads the slot-title
 * arrays, shows a loading dialog and sends the first queries. The handler classes write deductions
 * into confiIdata, interIdata and aEIdataObj, keyed by the strings at fixed indexes of confiTitle,
 * interfTitle and aeiTitle, and post to scoreHandler. scoreHandler sums each store into scoreObj
 * for the list adapter. The station reply flagged to draw posts to topoHandler, which waits for
 * the page and hands the topology to its JavaScript. A later call to NoticeFromJs.show scrolls the
 * view and dismisses the dialog.
 */
package com.huawei.ifield.ontom.wifi.test.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.topo.model.KeyValueMap;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.bugreport.MainApplication;
import com.huawei.ifield.ontom.comm.CommUtils;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.dialog.LoadingDialog;
import com.huawei.ifield.ontom.wifi.test.adapter.WifiTestAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WifiTestActivitySmart extends SimpleActionBarActivity {
    /**
     * get activity instance
     */
    Activity activity;

    /**
     * config score datas
     */
    FieldStore confiIdata = new FieldMap();

    /**
     * config score title resources
     */
    String[] confiTitle;

    /**
     * config advice resources
     */
    String[] confiAdvice;

    /**
     * interference score datas
     */
    FieldStore interIdata = new FieldMap();

    /**
     * interference score title resources
     */
    String[] interfTitle;

    /**
     * interference advice resources
     */
    String[] interfAdvice;

    /**
     * AEI score datas
     */
    FieldStore aEIdataObj = new FieldMap();

    /**
     * AEI score title resources
     */
    String[] aeiTitle;

    /**
     * AEI advice resources
     */
    String[] aeiAdvice;

    /**
     * SSID
     */
    ArrayList ownSSIDNameList = new ArrayList();

    /**
     * BSSID
     */
    ArrayList ownBSSIDNameList = new ArrayList();

    /**
     * wifi percent title resources
     */
    private String[] wifiTestTitle;

    /**
     * layout score
     */
    private TextView tvLayoutScore;

    /**
     * wifi score datas
     */
    private FieldStore scoreObj = new FieldMap();

    /**
     * wifi score list
     */
    private ListView list;

    /**
     * wifi score row percent title
     */
    private String[] upLinkTitle;

    /**
     * wifi score row percent advice
     */
    private String[] upLinkdvice;

    /**
     * index of the next STA key in the topology object
     */
    int staIndex = 1;

    /**
     * Tologogy object
     */
    KeyValueMap topoObject = new KeyValueMap();

    private  FieldStore upLinkIdataObj = new FieldMap();

    /**
     * WebView*/
    private WebView wv_topology;

    private WifiManager mWifiManager;
    String TAG;

    /**
     * Set by the first onPageFinished. topoHandler keeps re-posting until this is true, so drawing
     * never starts before the topology page has loaded.
     */
    boolean hasLoad = false;
    LoadingDialog progress;
    /**
     * config whole score
     */
    public static int CONFIG_SCORE = 100;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_wifitestsmart ;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.wifi_score);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // initData sends the queries before initView creates adapter. scoreHandler, which calls
        // adapter, is a Handler bound to the main thread, so its messages run only after this
        // method has returned and adapter is set.
        TAG = "WifiTestActivitySmart";
        activity = this;
        initData();
        initView();
        listener();
    }
    /**
     * get UpLink info
     * @param devMac
     */
    private void getUpLinkInfo(String devMac){
        // No query is sent; AEI slot 9 is simply set to 0 so it adds nothing to the AEI sum.
        aEIdataObj.putInt(aeiTitle[9], 0);
    }

    /**
     * get neighbor info
     * @param devMac
     * @param band
     */
    final void getNeighborInfo(String devMac,String band){
        FieldStore param = new FieldMap();
        param.put("mac", devMac);
        param.put("RFBand", band);
        // Each call creates a new NeighborHandler that keeps its own band. HGSystemScoreHandler
        // calls this once per band.
        CommUtils.sendAsyncMsgDefault("GET_WLAN_NEIGHBOR_INFO", param, new NeighborHandler(this, band));
    }

    /**
     * get SSID info
     * @param devMac
     */
    private void getSSIDInfo(String devMac){
        FieldStore param = new FieldMap();
        param.put("MAC", devMac);
        CommUtils.sendAsyncMsgDefault("GET_WIFI_SSID_INFO", param, new SsidHandler(this));
    }

    /**
     * get STA info
     * @param devMac
     * @param band
     */
    final void getSTAInfo(String devMac,String ssidIndex,String band, boolean isDraw){
        FieldStore param = new FieldMap();
        param.put("MAC", devMac);
        param.put("SSID", ssidIndex);
        // SsidHandler calls this once per SSID. isDraw is true only for the last SSID, whose reply
        // then triggers drawTopology.
        CommUtils.sendAsyncMsgDefault("GET_WIFI_STA_INFO", param, new STAHandler(this, band, isDraw));
    }

    /**
     * get specific test item score
     * @param fieldData
     * @param valueArray
     * @param sumIndex
     */
    final void getTestScore(FieldStore fieldData, String[] valueArray, int sumIndex) {

        // Starts from 100 and adds every slot's stored value (deductions are negative, the
        // encryption bonus positive). A missing key adds 0. Only the lower bound is clamped: e.g.
        // slots of -30, -10 and +10 give 70, and a sum of -20 becomes 0.
        double partSUmScore = 100;
        for(int j = 0; j < valueArray.length; j++) {
            Log.e(TAG, valueArray[j] + " : " + fieldData.getInt(valueArray[j]));
            partSUmScore = partSUmScore + (fieldData.containsKey(valueArray[j]) ? fieldData.getInt(valueArray[j]) : 0);
        }
        Log.e(TAG, "confiScore = " +partSUmScore);

        if (partSUmScore < 0) {
            partSUmScore = 0;
        }

        // sumIndex picks the row in wifiTestTitle: scoreHandler passes 0 for configuration, 1 for
        // interference and 2 for AEI.
        scoreObj.put(wifiTestTitle[sumIndex], CommonUtils.formatNumber(partSUmScore));
    }

    /**
     * get Wi-Fi Layout Score
     */
    private double getWiFiLayoutScore() {
        double filed_MaxRSSI = 0;
        double NeighborRSSI_Score = 0;
        // getScanResults returns the results of the last completed scan; this method starts no new
        // scan.
        mWifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }

        List<ScanResult> results = mWifiManager.getScanResults();
        for (int i = 0; i < results.size(); i++) {
            ScanResult scanResult = results.get(i);
            String BSSID = scanResult.BSSID;
            int rssi = scanResult.level;
            // Results whose BSSID is in ownBSSIDNameList count as own access points; all others
            // count as neighbors.
            if (ownBSSIDNameList.contains(BSSID)){
                if (rssi > filed_MaxRSSI){
                    filed_MaxRSSI = rssi;
                }
            } else {
                // Each neighbor result overwrites NeighborRSSI_Score, so the last neighbor in scan
                // order decides it. Below -80 gives 0, [-80,-70) gives -2, [-70,-60) gives -5, and
                // -60 or above gives -10.
                if (rssi < -80) {
                    NeighborRSSI_Score = -0;
                } else if (-80 <= rssi && rssi < -70){
                    NeighborRSSI_Score = -2;
                } else if (-70 <= rssi && rssi < -60){
                    NeighborRSSI_Score = -5;
                } else if (-60 <= rssi){
                    NeighborRSSI_Score = -10;
                }
            }
        }
        double filed_Score = 0;
        if (-60 < filed_MaxRSSI){
            filed_Score = -0;
        } else if (-65 <= filed_MaxRSSI && filed_MaxRSSI < -60){
            filed_Score = -2;
        } else if (-70 <= filed_MaxRSSI && filed_MaxRSSI < -65){
            filed_Score = -5;
        } else if (-75 <= filed_MaxRSSI && filed_MaxRSSI < -70){
            filed_Score = -10;
        } else if (filed_MaxRSSI <= -75){
            filed_Score = -20;
        }

        // The result is 100 plus the own-signal band (0 down to -20) plus the neighbor band (0
        // down to -10), so it ranges from 70 to 100.
        double score = 100 + filed_Score + NeighborRSSI_Score;

        return score;
    }

    /**
     * get wifi radio information
     * @param devMac
     * @param band
     */
    final void getWiFiRadioCFG(String devMac,String band){
        FieldStore param = new FieldMap();
        param.put("mac", devMac);
        param.put("RFBand", band);
        // BandHandler keeps the band so it can apply the band-specific channel-width rule.
        CommUtils.sendAsyncMsgDefault("GET_WiFi_RADIO_CFG", param, new BandHandler(this, band));
    }

    /**
     * initialize data
     */
    private void initData() {
        /** init */
        confiTitle = getResources().getStringArray(R.array.configurationItem);
        // The index positions in these arrays are the slot keys every handler uses, e.g.
        // confiTitle[9] for the attach check and interfTitle[4] for duplicate BSSIDs. Their order
        // in the resources must therefore match.
        interfTitle = getResources().getStringArray(R.array.interferenceItem);
        wifiTestTitle = getResources().getStringArray(R.array.wifiTestItem);
        aeiTitle = getResources().getStringArray(R.array.aeiTestItem);

        confiAdvice = getResources().getStringArray(R.array.configurationAdvice);
        interfAdvice = getResources().getStringArray(R.array.interferenceAdvice);
        aeiAdvice = getResources().getStringArray(R.array.aeiTestAdvice);


        // Stays up until scrollToCenter has scrolled the topology, or until the neighbor query
        // returns nothing.
        progress = new LoadingDialog(this,getString(R.string.loading_data));
        // The queries below are sent back to back, and their replies are handled in whatever order
        // they return.
        progress.show();
        // get wifi compatibility
        CommUtils.sendAsyncMsgDefault("GET_HG_SYSTEM_INFO", null, new HGSystemScoreHandler(this));

        // get SSID
        getSSIDInfo("FF:FF:FF:FF:FF:FF");

        // get account permission of set&get
         CommUtils.sendAsyncMsgDefault("GET_ATTACH_DEVICE_RIGHT", null, new AttachHandler(this));

        // get upLink information
        getUpLinkInfo("FF:FF:FF:FF:FF:FF");


    }

    /**
     * initialize view
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        tvLayoutScore = (TextView) findViewById(R.id.tv_layoutScore);

        wv_topology = (WebView) findViewById(R.id.wv_topology);

        LinearLayout ll_wv_topology = (LinearLayout) findViewById(R.id.ll_wv_topology);
        // The topology area takes the full screen width and a third of the screen height.
        LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(
                CommonUtils.getScreenWidth(), CommonUtils.getScreenHeight() / 3);
        ll_wv_topology.setLayoutParams(webParams);
        wvSetting();
        list = (ListView) findViewById(R.id.wifitestListview1);
        // The adapter is given scoreObj, the store getTestScore fills. scoreHandler calls
        // notifyDataSetChanged after each update.
        adapter = new WifiTestAdapter(wifiTestTitle, scoreObj);
        list.setAdapter(adapter);

    }

    /**
     * set WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void wvSetting() {
        wv_topology.setVerticalScrollbarOverlay(true);

        // javaScript support
        WebSettings webSettings = wv_topology.getSettings();
        // Needed for drawTopology's javascript: call to getTopoData and for the page to reach
        // NoticeFromJs.
        webSettings.setJavaScriptEnabled(true);
        //CacheMode
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A wide viewport combined with overview mode fits the page width to the WebView.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // JS interface: NoticeFromJs is the class exposed to the page
        wv_topology.addJavascriptInterface(new NoticeFromJs(WifiTestActivitySmart.this), "NoticeFromJs");
        // android_asset
        String url = getString(R.string.wifiTopology);

        // url
        wv_topology.loadUrl(url);
    }
    /**
     * Listener
     */
    private void listener() {
        // onPageFinished can fire more than once. Only the first call sets hasLoad, which
        // topoHandler polls.
        wv_topology.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!hasLoad) {
                    hasLoad = true;
                    Log.e(TAG, "WebView网页已加载完成");
                }
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows 0 to 2 open the detail screen with the matching data, titles, heading and
                // advice, so the four arrays below must keep that order. Row 3 opens nothing.
                if (position != 3){
                    FieldStore[] itemTmp = {confiIdata, interIdata, aEIdataObj};
                    String[][] confiTmp = {confiTitle, interfTitle, aeiTitle};
                    String[] titleTmp = {getString(R.string.star_best),getString(R.string.star_good),getString(R.string.star_worst)};
                    String[][] adviceTmp = {confiAdvice,interfAdvice,aeiAdvice};
                    Intent intent = new Intent();
                    intent.setClass(WifiTestActivitySmart.this, WiFiScoreDetailActivity.class);
                    intent.putExtra("data", itemTmp[position]);
                    intent.putExtra("itemTitle", confiTmp[position]);
                    intent.putExtra("title", titleTmp[position]);
                    intent.putExtra("advice", adviceTmp[position]);
                    startActivity(intent);
                }
            }


        });

        View layoutScoreView = findViewById(R.id.value_layoutScore);
        layoutScoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WifiTestActivitySmart.this,WiFiLayoutScoreActivity.class);
                // ArrayList is Serializable, so the BSSID list can travel as an Intent extra.
                intent.putExtra("BSSIDList", ownBSSIDNameList);
                startActivity(intent);
            }
        });


    }

    /**
     * Render score list
     */
    WifiTestAdapter adapter;

    /**
     *  draw topology
     */
    final void drawTopology(){
        LogUtil.getInstance().error(getClass(), "drawTopology","Start drawing");
        wv_topology.clearView();
        Log.e(TAG, " topoObj = " + topoObject.toString());
        // The payload joins the topology map, the screen width, the WebView height plus 1 and a
        // status label with '|', in that order. The page's getTopoData receives it as one string.
        String topoInfo = topoObject.toString() + "|"
                + CommonUtils.getScreenWidth() + "|"
                + (wv_topology.getHeight() + 1) + "|"
                + getString(R.string.radio_health_state_common);
        // js
       wv_topology.loadUrl("javascript:getTopoData('" + escapeJsString(topoInfo) + "')");
    }

    /**
     * escape text for use inside a quoted JavaScript string literal
     */
    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '%' || c == '<' || c == '>'
                    || c == 0x2028 || c == 0x2029) {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Hanlder to update topology
     */
    Handler topoHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Until the page has loaded, the message is re-sent immediately, so the main thread
            // keeps cycling through it rather than dropping the draw.
            if(hasLoad) {
                drawTopology();
            }else{
                topoHandler.sendEmptyMessage(0);
            }
        };
    };

    /**
     * Template score Handler
     */
    Handler scoreHandler= new Handler() {
        public void handleMessage(Message msg) {
            // All three rows are recomputed from their current stores on every message. Handlers
            // can post in any order, and the last post shows the latest totals.
            getTestScore(confiIdata, confiTitle, 0);
            getTestScore(interIdata, interfTitle, 1);
            getTestScore(aEIdataObj, aeiTitle, 2);
            adapter.notifyDataSetChanged();
        };
    };

    /**
     * scroll to "scroll_height"
     */
    final void scrollToCenter() {
        LogUtil.getInstance().error(getClass(), "scrollToCenter","");
        // webView.getContentHeight()*webView.getScale() get the height of webview
        int contentHeight = (int) (wv_topology.getContentHeight() * wv_topology.getScale()+0.5);
        // While the content is no taller than the view, the method re-posts itself through
        // scroHandler and keeps the dialog up. This repeats until the page grows.
        if (contentHeight <= wv_topology.getHeight()) {
            scroHandler.sendEmptyMessage(0);
        } else {
            Log.e(TAG, "contentHeight = " + contentHeight);
            // Scrolls to half the overflow so the middle is visible, e.g. content 1200 and view
            // 400 give 400.
            int scroll_height = (contentHeight - wv_topology.getHeight())/2;
            Log.e(TAG, "scroll_height = " + scroll_height);
            wv_topology.scrollTo(0, scroll_height);
            CommonUtils.cancelQuietly(progress);
        }

    }

    /**
     * scroll to "scroll_height"
     */
    Handler scroHandler = new Handler() {
        public void handleMessage(Message msg) {
            scrollToCenter();
        };
    };

    /**
     * onResume
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume执行了。。。。。");
        // A MainApplication.layoutScore of -1 means no layout score is shown. Any other value is
        // displayed and colored by band: 90 or more, 60 to under 90, and below 60 each get their
        // own color.
        if (-1 != MainApplication.layoutScore){
            tvLayoutScore.setText(String.valueOf(MainApplication.layoutScore));
            Log.e(TAG, "tvLayoutScore设置了。。。。。");
            double score = MainApplication.layoutScore;
            if (90 <= score) {
                tvLayoutScore.setTextColor(Color.rgb(57,141,143));
            } else if (60 <= score && score < 90){
                tvLayoutScore.setTextColor(Color.rgb(233,93,54));
            } else {
                tvLayoutScore.setTextColor(Color.rgb(233,6,64));
            }
        } else {
            tvLayoutScore.setText("");
        }
    }

    /**
     *  onDestroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finish is called after super.onDestroy, while the activity is already being torn down.
        finish();
    }


}
