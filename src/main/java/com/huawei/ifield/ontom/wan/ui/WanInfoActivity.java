/*
 * Shows the detail attributes of one WanInfo passed in the intent extra "wanInfo". A processor
 * class name is looked up in FunctionRegistry under a key built from the item's index. The class
 * is constructed reflectively with the activity, the attribute data and the ONT state that
 * WanListLoader stored. Its display list then fills the ListView through WanItemAdapter. Nothing
 * is shown when the item or the stored state is missing, and any failure during lookup or
 * construction is only logged.
 */
package com.huawei.ifield.ontom.wan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.ui.touch.BaseApplication;
import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.config2.FunctionRegistry;
import com.huawei.ifield.ontom.wan.attrprocessor.WanInfoProcessor;
import com.huawei.ifield.ontom.wan.model.WanInfo;

import java.lang.reflect.Constructor;
import java.util.List;

public class WanInfoActivity extends SimpleActionBarActivity {
    private String wanOntState;

    /**
     * The processor needs a public constructor taking exactly (Context, FieldStore, String). A
     * null class name makes Class.forName throw NullPointerException and an unknown one
     * ClassNotFoundException; both are caught below and leave the list empty.
     */
    private void showWanInfo(FieldStore dataStore, String portKey) {
        String className = FunctionRegistry.findFunctionById(portKey);
        try {
            // The processor class is resolved by name and built reflectively
            Class[] paramTypes = {Context.class, FieldStore.class, String.class};
            Class processorClass = Class.forName(className);
            Constructor constructor = processorClass.getConstructor(paramTypes);
            WanInfoProcessor processor = (WanInfoProcessor) constructor.newInstance(this, dataStore, wanOntState);
            List dataList = processor.getDisplayWanInfo();
            WanItemAdapter adapter = new WanItemAdapter(dataList);
            ListView listview = (ListView) findViewById(R.id.wanInfoListView);
            listview.setAdapter(adapter);
        } catch (Exception e) {
            LogUtil.getInstance().error(getClass(), "toDisplay()", "", e);
        }

    }


    @Override
    protected String getActionBarTitle() {
        return getString(R.string.wan_info);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wan_info_list_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
                // A missing extra or missing stored state ends quietly with an empty screen; the
                // toast and finish happen only when getIntent returns null.
                WanInfo wanInfo = (WanInfo) intent.getSerializableExtra("wanInfo");
                wanOntState = BaseApplication.getInstance().getDataStore().getString("WAN_ONT_STATE");

                if ((wanInfo != null) && (wanOntState != null)) {
                    // Index 4 uses the wanipv4 processor, index 6 the wanipv6 one.
                    showWanInfo(wanInfo.getAttrData(), "wanipv" + wanInfo.getIndex());
                }

        } else {
            ToastUtils.showToast(this, R.string.data_load_failed);
            finish();
        }
    }
}
