/*
 * Shows the VoIP state of two phone lines in a list. On creation, initView builds the loading
 * dialog and the list with its click handler. initData then sends a GET_VOIP_INFO request; only
 * when that reply carries data does it send GET_VOIP_REG_STATUS, whose handler builds eight rows,
 * four per line, and sets them on the list through a VoipInfoAdapter. The line names from the
 * first reply are kept in voipName1 and voipName2 so the second handler can read them. Tapping a
 * row opens a MessageDialog showing that row's image, title and content.
 */
package com.huawei.ifield.ontom.voip;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommUtils;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.dialog.LoadingDialog;
import com.huawei.ifield.ontom.dialog.MessageDialog;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VoipInfoActivitySmart extends SimpleActionBarActivity {
    /**
     * Created in initView, which runs before any request is sent, and cancelled from both reply
     * handlers.
     */
    private LoadingDialog progress;
    ListView voipListView;
    Activity activity;
    private String num = "";

    /**
     * Line names taken from the GET_VOIP_INFO reply; an empty value is shown as "--" in the
     * account-state rows.
     */
    String voipName1 = "";
    String voipName2 = "";

    /**
     * Called at the top of both reply handlers, before the result is checked, so the loading
     * dialog goes away whether the reply succeeded or not.
     */
    final void cancelProgress() {
        if (progress != null) {
            progress.cancel();
        }
    }

    /**
     * Only the exact value "VOIP_STATUS_SUCCESS" gives the online string; any other value,
     * including "" or null, gives the offline string, so "VOIP_STATUS_FAIL" shows as offline. It
     * reads resources through activity, so activity must already be set when this runs.
     */
    final String dealUserReState(String state) {
        return "VOIP_STATUS_SUCCESS".equals(state) ? activity.getResources().getString(R.string.entity2828_VoipOnAline)
                : activity.getResources().getString(R.string.entity2828_VoipOutLine);
    }

    private void initData() {
        CommUtils.sendAsyncMsgDefault("GET_VOIP_INFO", null, new SafeHandler() {
            @SuppressLint("Recycle")
            @Override
            public void exHandleMessage(Message msg) {
                JSONObject data = CommonUtils.dealWithCommonResult(msg, activity);
                cancelProgress(); // 数据处理完之后，取消加载对话框显示
                // A null result means no usable data: the user gets a toast, the screen closes,
                // and the second request is never sent.
                if (data == null) {
                    ToastUtils.showToast(activity,
                            R.string.entity2828_VoipTransNameFail);
                    activity.finish();
                } else {
                    // Kept in fields rather than locals so the nested handler, which runs when the
                    // second reply arrives, can read them.
                    voipName1 = JsonUtils.getStringValue(data, "VOIPNAME1");
                    voipName2 = JsonUtils.getStringValue(data, "VOIPNAME2");

                    // Sent only from inside the first handler after a successful reply, so the two
                    // requests run one after the other and never in parallel.
                    CommUtils.sendAsyncMsgDefault("GET_VOIP_REG_STATUS", null,
                            new SafeHandler() {
                                @SuppressLint("Recycle")
                                @Override
                                public void exHandleMessage(Message msg) {
                                    JSONObject data = CommonUtils
                                            .dealWithCommonResult(msg, activity);
                                    cancelProgress(); // 数据处理完之后，取消加载对话框显示
                                    List list = new ArrayList();
                                    // The header row leaves the title empty and puts the line
                                    // label in content, because the adapter shows content in the
                                    // number view for "Number" rows.
                                    list.add(new VoipInfoBean(
                                            "Number",
                                            "",
                                            activity.getResources().getString(
                                                    R.string.entity2828_LineAccount)
                                                    + "1",
                                            R.drawable.telephone_number_smart));
                                    list.add(new VoipInfoBean(
                                            " ",
                                            activity.getResources().getString(
                                                    R.string.entity2828_LineAccountState),
                                            "".equals(voipName1) ? "--"
                                                    : voipName1,
                                            R.drawable.account_status_smart));
                                    String line1Status = JsonUtils.getStringValue(data,
                                            "Line1Status");
                                    // The raw status is mapped to the online or offline string
                                    // before display.
                                    String line1RegState = dealUserReState(line1Status);
                                    list.add(new VoipInfoBean(
                                            " ",
                                            activity.getResources().getString(
                                                    R.string.entity2828_UserRegisterState),
                                            "".equals(line1RegState) ? "--" : line1RegState,
                                            R.drawable.register_status_smart));

                                    // The alarm row shows the raw Line1Status value from the
                                    // reply, not mapped through dealUserReState, with "--" when it
                                    // is empty.
                                    String line1Alarm = JsonUtils
                                            .getStringValue(data, "Line1Status");
                                    list.add(new VoipInfoBean(
                                            " ",
                                            activity.getResources().getString(
                                                    R.string.entity1700_AllarmStatus),
                                            "".equals(line1Alarm) ? "--" : line1Alarm, R.drawable.alarm_status_smart));

                                    list.add(new VoipInfoBean(
                                            "Number",
                                            "",
                                            activity.getResources().getString(
                                                    R.string.entity2828_LineAccount)
                                                    + "2",
                                            R.drawable.telephone_number_smart));
                                    list.add(new VoipInfoBean(
                                            " ",
                                            activity.getResources().getString(
                                                    R.string.entity2828_LineAccountState),
                                            "".equals(voipName2) ? "--"
                                                    : voipName2,
                                            R.drawable.account_status_smart));
                                    String line2Status = JsonUtils.getStringValue(data,
                                            "Line2Status");
                                    String line2RegState = dealUserReState(line2Status);
                                    list.add(new VoipInfoBean(
                                            " ",
                                            activity.getResources().getString(
                                                    R.string.entity2828_UserRegisterState),
                                            "".equals(line2RegState) ? "--" : line2RegState,
                                            R.drawable.register_status_smart));

                                    String line2Alarm = JsonUtils
                                            .getStringValue(data, "Line2Status");
                                    list.add(new VoipInfoBean(
                                            " ",
                                            activity.getResources().getString(
                                                    R.string.entity1700_AllarmStatus),
                                            "".equals(line2Alarm) ? "--" : line2Alarm, R.drawable.alarm_status_smart));

                                    // A new adapter is built and set for each reply, so the whole
                                    // list is redrawn from this list.
                                    VoipInfoAdapter voipInfoAdapter = new VoipInfoAdapter(list);
                                    voipListView.setAdapter(voipInfoAdapter);
                                }
                            });
                }
            }
        });

        // Both handlers and dealUserReState read this field when they run, so it must be non-null
        // before any reply is handled.
        this.activity = this;
    }

    private void initView() {
        progress = new LoadingDialog(this, getResources().getString(R.string.entity2828_dataLoadLabel));
        // The id must exist in R.layout.voip_info, the layout that getContentViewId returns.
        voipListView = (ListView) findViewById(R.id.voip_list);
        voipListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The row is read from the adapter at tap time; for a header row the
                        // dialog gets an empty title and the line label as its content.
                        VoipInfoBean item = (VoipInfoBean) voipListView
                                .getAdapter().getItem(position);
                        MessageDialog dialog = new MessageDialog(VoipInfoActivitySmart.this);
                        dialog.setInfo(item.getVoipImg(), item.getTitle(), item.getContent());
                        CommonUtils.sizeDialog(VoipInfoActivitySmart.this, dialog);
                    }
                });
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.entity2828_Voip);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.voip_info;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Views are set up before data is requested because the reply handlers use progress and
        // voipListView.
        this.initView();
        this.initData();
    }
}
