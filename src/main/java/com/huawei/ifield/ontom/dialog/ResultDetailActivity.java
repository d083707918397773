/*
 * A base screen that shows an operation's result. Subclasses supply a string array of field keys
 * and a row layout. It starts with a green header and switches to a blue success style when the
 * isSuccess extra is true. Unless the second boolean extra is true, it builds one row per key from
 * the FieldMap under result_key; when that extra is true, it hides the list and the detail view.
 * On each resume it posts a task that scrolls the screen back to the top.
 */
package com.huawei.ifield.ontom.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.ui.activity.ActionBarDisplayActivity;
import com.huawei.ifield.framework.ui.adapter.CommonInfoAdapter;
import com.huawei.ifield.ontom.R;

import java.util.ArrayList;
import java.util.List;

abstract public class ResultDetailActivity extends ActionBarDisplayActivity
{
    protected TextView title;
    protected TextView detail;
    protected ImageView icon;
    protected ListView list;
    protected View header;
    
    protected abstract int getKeyArrayId();
    protected abstract int getItemLayoutId();
    
    
    @Override
    protected int getContentViewId()
    {
        return R.layout.activity_result_detail;
    }
    
    @Override
    protected void onActivityCreate(Bundle savedInstanceState)
    {
        initViews();
        loadResult();
    }
    
    private void initViews()
    {
        header = findViewById(R.id.result_header);
        icon = (ImageView) findViewById(R.id.result_icon);
        title = (TextView) findViewById(R.id.result_title);
        detail = (TextView) findViewById(R.id.detail);
        list = (ListView) findViewById(R.id.result_list);
        // Green is the starting colour of the action bar; loadResult changes it to blue only on
        // success.
        setActionbarBackground(R.color.green);
    }
    
    protected void loadResult()
    {
        CommonInfoAdapter adapter = new CommonInfoAdapter(this, getItemLayoutId());
        list.setAdapter(adapter);
        
        Intent intent = getIntent();
        if (intent != null)
        {
            // isSuccess defaults to false when the extra is absent, so the green colour and the
            // layout's own icon and title stay in place.
            boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
            boolean isNet = intent.getBooleanExtra("", false);
            if (isSuccess) 
            {
                icon.setImageResource(R.drawable.succ);
                title.setText(R.string.success);
                setActionbarBackground(R.color.blue);
                // The action bar and the header are both set to blue so they match on success.
                header.setBackgroundResource(R.color.blue);
            }
            
            if (!isNet)
            {
                FieldMap map = (FieldMap) intent.getSerializableExtra("result_key");
                if (map == null)
                {
                    map = new FieldMap();
                }
                List<String> items = new ArrayList<String>();
                
                // A key that is missing or empty in the map shows as "--". For example, keys [a,
                // b] with only b="ok" give the rows ["--", "ok"]. A missing result_key extra is
                // treated as an empty map.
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
            } else {
                // The list keeps its empty adapter; it and the detail view are hidden instead of
                // filled.
                list.setVisibility(View.GONE);
                detail.setVisibility(View.GONE);
            }
        }
    }
    
    
    @Override
    protected void onResume()
    {
        Handler refreshHandler = new Handler();
        // A new Handler is created on the main thread each time the screen resumes, and it runs
        // ResultScrollRunnable 50 ms later.
        refreshHandler.postDelayed(new ResultScrollRunnable(this), 50);
        super.onResume();
    }
}
