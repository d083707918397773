/*
 * A base screen that lists the details of one port. Subclasses supply a string array of field keys
 * and a row layout. From the launching intent, it shows the phyPort extra in a header and turns
 * the FieldMap under result_key into one row per key, in the array's order. On each resume it
 * posts a task that scrolls the screen back to the top.
 */
package com.huawei.ifield.ontom.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.ui.activity.ActionBarDisplayActivity;
import com.huawei.ifield.framework.ui.adapter.CommonInfoAdapter;
import com.huawei.ifield.ontom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 端口详情界面
 */
abstract public class PortInfoActivity extends ActionBarDisplayActivity
{
    protected ListView list;
    protected TextView portText;
    
    /**
     * The string array resource whose entries are the FieldMap keys to display; its length decides
     * how many rows appear.
     */
    protected abstract int getKeyArrayId();
    protected abstract int getItemLayoutId();
    
    
    @Override
    protected int getContentViewId()
    {
        return R.layout.activity_port_info;
    }
    
    
    @Override
    protected void onActivityCreate(Bundle savedInstanceState)
    {
        // Views must be found before loadPortInfo, which sets the adapter on list and writes to
        // portText.
        initViews();
        loadPortInfo();
    }
    
    private void initViews()
    {
        list = (ListView) findViewById(R.id.port_info_list);
        portText = (TextView) findViewById(R.id.port);
    }
    
    protected void loadPortInfo()
    {
        CommonInfoAdapter adapter = new CommonInfoAdapter(this, getItemLayoutId());
        list.setAdapter(adapter);
        
        Intent intent = getIntent();
        if (intent != null)
        {
            // If the phyPort extra is missing, Java string concatenation appends the text null
            // after the label.
            portText.setText(this.getString(R.string.port_) + intent.getStringExtra("phyPort"));
            
            FieldMap map = (FieldMap) intent.getSerializableExtra("result_key");
            if (map == null)
            {
                map = new FieldMap();
            }
            List<String> items = new ArrayList<String>();
            
            // A key that is missing or empty in the map shows as "--". For example, keys [a, b]
            // with only a="1" give the rows ["1", "--"]. A missing result_key extra is treated as
            // an empty map, so every row shows "--".
            final String[] arr = getResources().getStringArray(getKeyArrayId());
            for (int i = 0; i < arr.length; i++)
            {
                String key = arr[i];
                String value = map.getString(key);
                if (TextUtils.isEmpty(value))
                {
                    value = "--";
                }
                items.add(value);
            }
            
            adapter.setContents(items);
        }
    }
    
    @Override
    protected void onResume()
    {
        Handler refreshHandler = new Handler();
        // A new Handler is created on the main thread each time the screen resumes, and it runs
        // PortScrollRunnable 50 ms later.
        refreshHandler.postDelayed(new PortScrollRunnable(this), 50);
        super.onResume();
    }
    
}
