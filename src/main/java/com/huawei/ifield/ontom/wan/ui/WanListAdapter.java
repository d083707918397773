/*
 * Feeds a list of WanInfo records to a ListView and draws each row as either a header layout or a
 * clickable connection row. The list is kept in a static field, so every adapter instance and
 * WanItemClickListener read whichever list the most recent constructor stored. A click on a
 * connection row looks up its record in that list by position. getView picks the layout from the
 * record's index, and applyStatus maps the status text to a badge and a colour.
 */
package com.huawei.ifield.ontom.wan.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.wan.model.WanInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WanListAdapter extends BaseAdapter {
    /**
     * Every element must be a WanInfo, because the constructor, getView and the click listener all
     * cast it.
     */
    static List wanList;
    /**
     * Set in the constructor and used to inflate rows, read strings and colours, and start the
     * detail screen.
     */
    Activity activity;
    private LayoutInflater inflater;

    /**
     * isSmart is unboxed, so it must not be null. True requires a WanListActivitySmart and false a
     * WanListActivity; otherwise the cast throws ClassCastException.
     */
    public WanListAdapter(Activity listActivity, Boolean isSmart, List list) {
        if (isSmart)
            activity = (WanListActivitySmart) listActivity;
        else
            activity = (WanListActivity) listActivity;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (list == null) {
            wanList = new ArrayList<>();
        } else {
            wanList = list;
        }
        // The cast fails here at once if any element is not a WanInfo.
        for (Iterator iterator = wanList.iterator(); iterator.hasNext();) {
            WanInfo wanInfo = (WanInfo) iterator.next();
            Log.v("ltb", "------------------------" + wanInfo.toString());
        }
    }

    @Override
    public int getCount() {
        return wanList.size();
    }

    @Override
    public Object getItem(int position) {
        return wanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = LayoutInflater.from(activity);
        // Rows are recycled, so every branch below sets the visibility of all four layout pieces.
        // Without that, a reused view would keep the layout of the row it showed before.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wan_list_item, null);
        }
        View wan1Layout = convertView.findViewById(R.id.wan);
        View wan2Layout = convertView.findViewById(R.id.wan2);
        View splitLayout = convertView.findViewById(R.id.split_layout);

        TextView titleTip = (TextView) convertView.findViewById(R.id.title_tip);
        TextView titleText = (TextView) convertView.findViewById(R.id.title_3g_text);
        TextView caption = (TextView) convertView.findViewById(R.id.caption_text);
        TextView desc = (TextView) convertView.findViewById(R.id.desc_text);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.status_image);

        final WanInfo data = (WanInfo) getItem(position);

        // Records with index 40 and 60 both use the header layout with different titles, and only
        // 60 shows the tip view. Neither gets a click listener.
        if (data.getIndex() == 40) {
            wan1Layout.setVisibility(View.VISIBLE);
            titleTip.setVisibility(View.GONE);
            splitLayout.setVisibility(View.VISIBLE);
            titleText.setText(R.string.ip_config_title);
            wan2Layout.setVisibility(View.GONE);

        } else if (data.getIndex() == 60) {
            wan1Layout.setVisibility(View.VISIBLE);
            titleTip.setVisibility(View.VISIBLE);
            splitLayout.setVisibility(View.VISIBLE);
            titleText.setText(R.string.ip_config_no_vip_title);
            wan2Layout.setVisibility(View.GONE);

        } else {
            // Any other index is a connection row that shows name and status, with a status badge
            // chosen from the status.
            wan2Layout.setVisibility(View.VISIBLE);
            wan1Layout.setVisibility(View.GONE);

            titleTip.setVisibility(View.VISIBLE);
            splitLayout.setVisibility(View.GONE);
            caption.setText(data.getName());
            desc.setText(data.getStatus());

            applyStatus(desc, imageView, data.getStatus());
            // The listener goes on the connection layout only and holds the position, so a click
            // opens this row's record.
            wan2Layout.setOnClickListener(new WanItemClickListener(this, position));
        }
        return convertView;
    }

    /**
     * statusText is compared with each localized state string, and a match sets the badge and the
     * text colour. Setting and pending reuse the connected colour. DHCP uses the unknown colour. A
     * text that matches none shows no badge and the text's own colour.
     */
    private void applyStatus(TextView status, ImageView image, String statusText) {
        activity.getString(R.string.wan_state_connected);
        // The text's own colour, kept on first bind, comes back on a recycled row.
        if (status.getTag() == null) {
            status.setTag(status.getTextColors());
        }
        // The badge is cleared and the colour restored before matching, so a reused row whose new
        // status matches nothing shows no stale badge.
        image.setImageDrawable(null);
        status.setTextColor((ColorStateList) status.getTag());
        // These checks are separate ifs, not a chain, so if two state strings were equal, the last
        // match would decide the badge and colour.
        if (activity.getString(R.string.wan_state_connected).equals(statusText)) {
            image.setImageResource(R.drawable.connected_status_badge);
            status.setTextColor(activity.getResources().getColor(R.color.wan_connected));
        }
        if (activity.getString(R.string.wan_state_disconnected).equals(statusText)) {
            image.setImageResource(R.drawable.disconnected_status_badge);
            status.setTextColor(activity.getResources().getColor(R.color.wan_disconnected));
        }
        if (activity.getString(R.string.wan_state_dhcp).equals(statusText)) {
            image.setImageResource(R.drawable.dhcp_status_badge);
            status.setTextColor(activity.getResources().getColor(R.color.wan_unknown));
        }
        if (activity.getString(R.string.wan_state_setting).equals(statusText)) {
            image.setImageResource(R.drawable.setting_status_badge);
            status.setTextColor(activity.getResources().getColor(R.color.wan_connected));
        }
        if (activity.getString(R.string.wan_state_pending).equals(statusText)) {
            image.setImageResource(R.drawable.pending_status_badge);
            status.setTextColor(activity.getResources().getColor(R.color.wan_connected));
        }
    }
}
