/*
 * Supplies a ListView with VoipInfoBean rows, drawing each one from the voipinfo_detail layout.
 * Rows whose key is "Number" show only the number area with the content text, acting as a line
 * header. All other rows show the title, content and image area along with a divider view.
 * Inflated views are reused through a ViewHolder kept in each view's tag.
 */
package com.huawei.ifield.ontom.voip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ifield.ontom.R;

import java.util.ArrayList;
import java.util.List;

public class VoipInfoAdapter extends BaseAdapter {

    private List voipInfos;

    /**
     * An empty list is replaced with a new one, while a non-empty list is kept by reference, so
     * later changes to the caller's list show up here. A null argument throws on isEmpty.
     */
    public VoipInfoAdapter(List voipInfo) {
        if (voipInfo.isEmpty()) {
            this.voipInfos = new ArrayList();
        } else {
            this.voipInfos = voipInfo;
        }
    }

    public int getCount() {
        return voipInfos.size();
    }

    public Object getItem(int position) {
        return voipInfos.get(position);
    }

    /**
     * The position doubles as the id, so an id stays tied to a row only while the list order is
     * unchanged.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h = null;
        // A view is inflated only when ListView has none to recycle; the holder caches the view
        // lookups so later calls skip findViewById.
        if (null == convertView) {
            LayoutInflater fac = LayoutInflater.from(parent
                    .getContext());
            convertView = fac.inflate(R.layout.voipinfo_detail, null);

            h = new ViewHolder();

            h.infoLayout = convertView
                    .findViewById(R.id.info_linearlayout);
            h.relative = convertView.findViewById(R.id.voip_info_number_layout);
            h.line = convertView.findViewById(R.id.tv_empty);
            h.titleImg = (ImageView) convertView
                    .findViewById(R.id.voip_info_img);
            h.number = (TextView) convertView.findViewById(R.id.voip_info_number);
            h.titleTxt = (TextView) convertView
                    .findViewById(R.id.voip_info_title);
            h.contentTxt = (TextView) convertView
                    .findViewById(R.id.voip_info_content);

            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }

        VoipInfoBean item = (VoipInfoBean) voipInfos.get(position);
        // Both branches set the visibility of every area, because a recycled view may last have
        // shown the other kind of row. Header rows leave the title and image views unchanged.
        if ("Number".equals(item.getKey())) {
            h.number.setText(item.getContent());
            h.infoLayout.setVisibility(View.GONE);
            h.line.setVisibility(View.GONE);
            h.relative.setVisibility(View.VISIBLE);
        } else {
            h.relative.setVisibility(View.GONE);
            h.infoLayout.setVisibility(View.VISIBLE);
            h.line.setVisibility(View.VISIBLE);
            h.titleTxt.setText(item.getTitle());
            h.contentTxt.setText(item.getContent());
            h.titleImg.setBackgroundResource(item.getVoipImg());
        }

        return convertView;
    }

    class ViewHolder {
        TextView titleTxt, contentTxt, number;
        ImageView titleImg;
        View infoLayout;
        View relative;
        View line;
    }

}
