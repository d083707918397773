/*
 * Draws one wifi_info row per FieldStore by copying seven string fields into text views, and shows
 * the type header padding above the first row only. Positions map straight to list indexes. The
 * constructor turns a null list into an empty one, so the list view then shows no rows.
 */
package com.huawei.ifield.ontom.wifi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.bugreport.MainApplication;

import java.util.ArrayList;
import java.util.List;

/***************************************************
 * 类功能描述： wifi列表数据适配器 <Br>
 ***************************************************/
public class WifiInfoAdapter extends BaseAdapter {

  /**
   * Each element must be a FieldStore. getView reads the keys wlanEnbl, Channel, name, ssid, safety,
   * auth_mode and encrypt_mode, as filled in by the WifiInfo processors.
   */
  private List wifiInfoList;

    /**
     * Used only to get the LayoutInflater in getView.
     */
    private Context context;


    /**
     * Constructor
     *
     * @param mcontext
     * @param wifiNetWork
     */
    public WifiInfoAdapter(Context mcontext, List wifiNetWork) {
        context = mcontext;
        if (wifiNetWork == null) {
            wifiInfoList = new ArrayList();
        } else {
            // The list is stored by reference, so later changes to the caller's list are seen on
            // the next getCount or getView call.
            wifiInfoList = wifiNetWork; // 数据
        }

    }

    @Override
    public int getCount() {

        return wifiInfoList.size();

    }

    @Override
    public Object getItem(int position) {

        return wifiInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    /**
     * @return View
     **/
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            // A row is inflated only when there is no recycled view. Every text field below is
            // then overwritten, so no text from an earlier row remains.
            convertView = inflater.inflate(R.layout.wifi_info, null);
        }
        LinearLayout wifi_type_padding = (LinearLayout) convertView
                .findViewById(R.id.wifi_info_type_padding);

        TextView wifi_info_isEnable = (TextView) convertView
                .findViewById(R.id.wifi_info_isEnable);

        TextView wifi_info_channel = (TextView) convertView
                .findViewById(R.id.wifi_info_channel);

        TextView wifi_info_type = (TextView) convertView
                .findViewById(R.id.wifi_info_type);

        TextView wifi_info_name = (TextView) convertView
                .findViewById(R.id.wifi_info_name);

        TextView wifi_info_safety = (TextView) convertView
                .findViewById(R.id.wifi_info_safety);

        TextView wifi_authmode = (TextView) convertView
                .findViewById(R.id.wifi_authmode);

        TextView wifi_encrypmode = (TextView) convertView
                .findViewById(R.id.wifi_encrypmode);


        // 将数据放到显示模板中
        wifi_info_isEnable.setText(((FieldStore) wifiInfoList.get(position)).getString("wlanEnbl"));
        wifi_info_channel.setText(((FieldStore) wifiInfoList.get(position)).getString("Channel"));
        wifi_info_type.setText(((FieldStore) wifiInfoList.get(position)).getString("name"));
        wifi_info_name.setText(((FieldStore) wifiInfoList.get(position)).getString("ssid"));
        wifi_info_safety.setText(((FieldStore) wifiInfoList.get(position)).getString("safety"));
        wifi_authmode.setText(((FieldStore) wifiInfoList.get(position)).getString("auth_mode"));
        wifi_encrypmode.setText(((FieldStore) wifiInfoList.get(position)).getString("encrypt_mode"));


        // Both branches set visibility because views are recycled. Position 0 shows the padding
        // and positions 1 and up hide it, even when their view last served position 0.
        if (position > 0) {
            wifi_type_padding.setVisibility(View.GONE);
        } else {
            wifi_type_padding.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * This field initializer runs on construction, before the constructor body, and reads the
     * SmartONT flag from the application's data store.
     */
    private boolean isSmartONT = MainApplication.getInstance().getDataStore().getBoolean("SmartONT");


}
