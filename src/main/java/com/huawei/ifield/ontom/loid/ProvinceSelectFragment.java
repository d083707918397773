/*
 * Fragment that shows the provinces a device reports as a grid of buttons. onCreateView reads the
 * IP address from preferences and the province list, CfgMode and CfgFtWord from its arguments.
 * buildProvinceItems then turns the semicolon-separated codes into display names for the adapter.
 * loadProvinces runs AreaLoadRunnable on a background thread and shows a loading dialog meanwhile.
 */
package com.huawei.ifield.ontom.loid;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProvinceSelectFragment extends Fragment {

    /** The ip address. */
    String ipAddress;

    /** province list. */
    String provinceList;

    /** array of province names. */
    String[] selectedNames;

    /** array of province code. */
    String[] selectedCodes;

    /** province code. */
    String pendingCode;

    /** selected province. */
    String selectedProvince;

    /** button list. */
    List gridItems;

    /** button list adapter. */
    ButtonListAdapter gridAdapter;

    /** Loading Dialog . */
    LoadingDialog loadingDialog;

    /** array of province code. */
    private String[] provinceCodes;

    /** GridView. */
    GridView provinceGrid;

    /** CfgMode. */
    String cfgMode;

    /** extra information from e8-c. */
    String extraInfo;

    /** confirm button. */
    private Button confirmButton;

    /**
     * Load area info.
     */
    final void loadProvinces() {
        // The loading dialog is created right after the background thread starts, not before it.
        new Thread(new AreaLoadRunnable(ProvinceSelectFragment.this)).start();
        loadingDialog = new LoadingDialog(getActivity(), getString(R.string.waiting_area_get));
    }

    /**
     * Handler for load area info.
     */
    Handler handler = new ChooseHandler(ProvinceSelectFragment.this);

    /**
     * Build list of province items.
     * 
     * @param cfgFtWord
     *            CfgFtWord.
     */
    final void buildProvinceItems(String cfgFtWord) {
        // The UNICOMBRIDGE feature word replaces the reported list with the single code 0001.
        if (cfgFtWord != null && cfgFtWord.equals("UNICOMBRIDGE")) {
            this.selectedCodes = new String[1];
            this.selectedCodes[0] = "0001";
        } else {
            // Otherwise 0001 is removed: "0001;0012;0034" splits into three entries, the array
            // gets two slots, and it ends up holding 0012 and 0034.
            if (this.provinceList.contains("0001")) {
                String[] sourceStrArray = this.provinceList.split(";");
                this.selectedCodes = new String[sourceStrArray.length - 1];
                int j = 0;
                for (int i = 0; i < sourceStrArray.length; i++) {
                    if (!"0001".equals(sourceStrArray[i])) {
                        this.selectedCodes[j] = sourceStrArray[i];
                        j++;
                    }
                }
            } else {
                this.selectedCodes = this.provinceList.split(";");
            }
        }

        // ensure that the selected codes do not contain repeated items.
        try {
            // Sorts the codes and drops duplicates; if that throws, the unsorted list is kept and
            // the error is only logged.
            this.selectedCodes = CommonUtils.sortedUnique(this.selectedCodes);
        } catch (Exception e) {
            Log.e("cutRepeatStrings", e.getMessage());
        }

        // Each name is found by matching the code in provinces_code and taking the entry at the
        // same index in provinces_name; a code missing from the resource leaves its name null.
        this.selectedNames = new String[this.selectedCodes.length];
        // codes and names are matched by index.
        this.provinceCodes = ProvinceSelectFragment.this.getResources().getStringArray(R.array.provinces_code);
        String[] provinceNames = ProvinceSelectFragment.this.getResources().getStringArray(R.array.provinces_name);

        for (int i = 0; i < this.selectedCodes.length; i++) {
            for (int j = 0; j < this.provinceCodes.length; j++) {
                if (this.selectedCodes[i].equals(this.provinceCodes[j])) {
                    this.selectedNames[i] = provinceNames[j];
                    break;
                }
            }
        }

        // Each grid item is a map with one key, btn_name, which matches the from and to arrays
        // passed to ButtonListAdapter.
        this.gridItems = new ArrayList();
        for (int i = 0; i < this.selectedNames.length; i++) {
            Map<String, String> map = new HashMap();
            map.put("btn_name", this.selectedNames[i]);
            this.gridItems.add(map);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.provinceslist, container, false);
        this.provinceGrid = (GridView) view.findViewById(R.id.gridview_provinces);
        this.confirmButton = (Button) view.findViewById(R.id.next_button);

        // The IP address falls back to an empty string when none has been saved.
        SharedPreferences sp = getActivity().getSharedPreferences("iField", 0);
        this.ipAddress = sp.getString("ip_address", "");
        this.provinceList = getArguments().getString("provinceArray", null);
        this.cfgMode = getArguments().getString("CfgMode", null);
        String cfgFtWord = getArguments().getString("CfgFtWord", null);

        // set finish actionbar.
        View title = view.findViewById(R.id.actionbar_title);
        title.setOnClickListener(new ProvinceFinishClickListener(ProvinceSelectFragment.this));

        // Without a province list, no adapter or click listeners are set up and only a toast is
        // shown.
        if (this.provinceList != null) {
            buildProvinceItems(cfgFtWord);

            this.gridAdapter = new ButtonListAdapter(getActivity(), this.gridItems,
                    R.layout.gridviewitem, new String[] { "btn_name" }, new int[] { R.id.btn_name });
            this.provinceGrid.setAdapter(gridAdapter);
            this.provinceGrid.setOnItemClickListener(new ProvinceItemClickListener(ProvinceSelectFragment.this));
            confirmButton.setOnClickListener(new ConfirmClickListener(ProvinceSelectFragment.this));

        } else {
            if (isAdded()) {
                ToastUtils.showToast(getActivity(), R.string.provincelist_empty);
            }
        }
        return view;
    }

}
