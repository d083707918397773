/*
 * Builds three grids from parallel name and icon arrays and maps each tapped cell to one
 * function_array entry through a running offset, so the grids' combined order must match that
 * array. A tap resolves the entry to two classes under the app package. It then either starts one
 * directly, chosen by the stored SmartONT flag, or goes through LoginONTActivity with both classes
 * as extras. The options menu opens settings, scanning or LOID registration, or runs an update
 * check.
 */
package com.huawei.ifield.ontom.homepage;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.ui.activity.BaseActivity;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.bugreport.MainApplication;
import com.huawei.ifield.ontom.login.LoginONTActivity;
import com.huawei.ifield.ontom.setting.SettingActivity;
import com.huawei.ifield.ontom.update.UpdateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home screen: lists the functions in three grids and opens each one, through login when the
 * ONT is not logged in yet. function_array holds, in grid order, "web class|smart class" of each.
 */
public class MainActivity extends BaseActivity {

    /**
     * Prefix for the class names in function_array and for the menu targets given by name.
     */
    private static final String PACKAGE = "com.huawei.ifield.ontom.";

    private String[] functions;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.home_title);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        getActionBarBackButton().setVisibility(View.GONE);
        functions = getResources().getStringArray(R.array.function_array);
        // If the first grid has 4 cells and the second 5, their cells map to indices 0-3 and 4-8,
        // and the third grid starts at 9.
        int offset = bindGrid(R.id.basic_info_gridView, R.array.basic_info_name, R.array.basic_info_icon, 0);
        offset += bindGrid(R.id.info_query_gridView, R.array.info_query_name, R.array.info_query_icon, offset);
        bindGrid(R.id.function_test_gridView, R.array.function_test_name, R.array.function_test_icon, offset);
    }

    private int bindGrid(int gridId, int namesId, int iconsId, final int offset) {
        String[] names = getResources().getStringArray(namesId);
        TypedArray icons = getResources().obtainTypedArray(iconsId);
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            // An icon entry that is not defined gives resource id 0.
            item.put("icon", icons.getResourceId(i, 0));
            item.put("name", names[i]);
            items.add(item);
        }
        // The ids are already copied into the item maps as plain ints, so recycling here leaves
        // the adapter unaffected.
        icons.recycle();
        GridView grid = (GridView) findViewById(gridId);
        grid.setAdapter(new SimpleAdapter(this, items, R.layout.func_item, new String[] {"icon", "name"},
                new int[] {R.id.func_image, R.id.func_name}));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts within this grid only. The captured offset turns it into an
                // index into function_array.
                openFunction(offset + position);
            }
        });
        // Returns the cell count so the caller can advance the offset for the next grid.
        return names.length;
    }

    /**
     * Logged in: the function's screen, or its smart twin on a smart ONT. Otherwise the login
     * screen, which opens the function after a successful login.
     */
    void openFunction(int index) {
        // The pipe is escaped because split takes a regular expression.
        String[] classes = functions[index].split("\\|");
        try {
            // Both classes are loaded before either is used, so a missing name in either half
            // stops the open and is only logged.
            Class web = Class.forName(PACKAGE + classes[0]);
            Class smart = Class.forName(PACKAGE + classes[1]);
            Intent intent = new Intent();
            // isLogin and SmartONT are read at every tap, so a login made after this screen was
            // created takes effect.
            if (MainApplication.getInstance().getDataStore().getBoolean("isLogin")) {
                intent.setClass(this, MainApplication.getInstance().getDataStore().getBoolean("SmartONT") ? smart : web);
            } else {
                // Class objects are Serializable, so both travel as extras for the login screen to
                // open later.
                intent.putExtra("class", web);
                intent.putExtra("smartClass", smart);
                intent.setClass(this, LoginONTActivity.class);
            }
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            LogUtil.getInstance().error(getClass(), "openFunction", e.getMessage(), e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent();
        switch (item.getItemId()) {
            case R.id.menu_setting:
                intent.setClass(this, SettingActivity.class);
                break;
            case R.id.menu_scan:
                // These targets are set by name, so they are not checked until startActivity
                // resolves them.
                intent.setClassName(this, PACKAGE + "scan.ScanActivity");
                break;
            case R.id.menu_loid:
                intent.setClassName(this, PACKAGE + "loid.LoidregActivity");
                break;
            case R.id.menu_update:
                // The update check returns early and starts no activity.
                new UpdateManager(this).checkUpdate();
                return true;
            default:
                // Items not handled here go to the base class.
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        return true;
    }
}
