/*
 * Shows a province grid built from a semicolon-separated province array and moves the registration
 * flow on once a province is confirmed. onCreateView reads the registration values from its
 * arguments and builds the grid. Item clicks set selectedCode, selectedName and curArea, and the
 * submit dialog calls advanceStep. advanceStep takes one of four paths chosen from curArea and
 * cfgFtWord: a finish dialog, a query dialog, a submit guarded by a timeout, or a move to
 * LoidFragment with the values in a bundle. The listeners, dialogs and handlers of this page share
 * its package-private fields, and a query reply refills them.
 */
package com.huawei.ifield.ontom.loid;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.ontom.comm.CommUtils;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市选择界面
 */
public class ProvinceListFragment extends Fragment {

    private Button nextButton;

    /**
     * Code table from resources; index j matches index j of the province_entry name table.
     */
    private String[] allProvinceCodes;

    GridView gridView;

    ButtonListAdapter adapter;

    /**
     * Grid rows, one map per province with its display name under btn_name.
     */
    List provinceList;

    String provinceArray;

    String regMode;

    String curArea;

    String regStatus;

    String cfgFtWord;

    /**
     * provinceCodes, provinceNames and the grid rows are aligned by index, so a click position
     * selects the same province in each.
     */
    String[] provinceCodes;

    String[] provinceNames;

    String selectedCode;

    String selectedName;

    LoadingDialog progressDialog;

    /**
     * Used only for delayed tasks; it runs on the thread that creates the fragment.
     */
    Handler handler = new Handler();

    /**
     * 构造城市名信息列表
     * @return 城市名列表
     */
    final List buildProvinceList() {
        // For example, "A;B" yields two codes and two grid items.
        provinceCodes = provinceArray.split(";");
        // If sorting and removing duplicates throws, the error is only logged and the raw split
        // result is kept, duplicates included.
        try {
            provinceCodes = CommonUtils.sortedUnique(provinceCodes);
        } catch (Exception e) {
            Log.e("cutRepeatStrings", e.getMessage());
        }
        LogUtil.getInstance().debug(getClass(), "generateProvinceList", provinceCodes);
        // A code that is not in the resource table leaves a null name at its index, and that null
        // becomes its btn_name.
        provinceNames = new String[provinceCodes.length];
        allProvinceCodes = getResources().getStringArray(com.huawei.ifield.ontom.R.array.province_entity);
        String[] allProvinceNames = getResources().getStringArray(com.huawei.ifield.ontom.R.array.province_entry);
        // Linear search with the first match winning; for example, a code found at table index 3
        // takes name 3.
        for (int i = 0; i < provinceCodes.length; i++) {
            for (int j = 0; j < allProvinceCodes.length; j++) {
                if (provinceCodes[i].equals(allProvinceCodes[j])) {
                    provinceNames[i] = allProvinceNames[j];
                    break;
                }
            }
        }
        // A new list is made on each call, so callers must give it to a new adapter, as
        // QueryResultHandler does.
        provinceList = new ArrayList();
        for (int i = 0; i < provinceNames.length; i++) {
            Map map = new HashMap();
            map.put("btn_name", provinceNames[i]);
            provinceList.add(map);
        }
        return provinceList;
    }

    /**
     * 下一步
     */
    final void advanceStep() {
        // curArea is checked before cfgFtWord, so for NRMS or RMS areas the feature word is never
        // looked at.
        if ("NRMS".equals(curArea) || "NRMSCMCC".equals(curArea)) {
            new FinishDialog(this, getActivity(), com.huawei.ifield.ontom.R.string.nothing_provide_info);
        } else if ("RMS".equals(curArea) || "RMSCMCC".equals(curArea)) {
            new QueryDialog(this, getActivity(), com.huawei.ifield.ontom.R.string.not_province_info);
        } else if ("CMCC_RMS".equals(cfgFtWord) || "CMCC_RMSBRIDGE".equals(cfgFtWord)) {
            // Kept in a field so that TimeoutRunnable can cancel it 15 seconds later, when it
            // moves to LoidFragment.
            progressDialog = new LoadingDialog(getActivity(), "");
            submitRegistration();
            handler.postDelayed(new TimeoutRunnable(this), 15000L);
        } else {
            LoidFragment loidFragment = new LoidFragment();
            Bundle bundle = new Bundle();
            bundle.putString("provinceArray", provinceArray);
            bundle.putString("RegMode", regMode);
            bundle.putString("CurArea", curArea);
            bundle.putString("RegStatus", regStatus);
            bundle.putString("CfgFtWord", cfgFtWord);
            // The chosen province's display name is passed under ChooseProvinceFinish, not its
            // code.
            bundle.putString("ChooseProvinceFinish", selectedName);
            loidFragment.setArguments(bundle);
            getFragmentManager().popBackStack();
            getFragmentManager().beginTransaction().replace(com.huawei.ifield.ontom.R.id.loidreg_content, loidFragment)
            .commitAllowingStateLoss();
        }
    }

    /**
     * 提交注册数据
     */
    final void submitRegistration() {
        FieldStore fields = new FieldMap();
        // User ID and password are sent empty; only Province carries the chosen area.
        fields.put("USERID", "");
        fields.put("PASSWORD", "");
        fields.put("Province", curArea);
        // The reply goes to an EmptyHandler, which ignores it.
        CommUtils.sendAsyncMsgDefault("REGISTER", fields, new EmptyHandler(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(com.huawei.ifield.ontom.R.layout.fragment_province, container, false);
        root.findViewById(com.huawei.ifield.ontom.R.id.title_back).setOnClickListener(new BackClickListener(this));
        gridView = (GridView) root.findViewById(com.huawei.ifield.ontom.R.id.province_grid);
        nextButton = (Button) root.findViewById(com.huawei.ifield.ontom.R.id.province_submit);
        // provinceArray defaults to null so that a missing value can be detected below; the other
        // values default to empty strings.
        provinceArray = getArguments().getString("provinceArray", null);
        regMode = getArguments().getString("RegMode", "");
        curArea = getArguments().getString("CurArea", "");
        regStatus = getArguments().getString("RegStatus", "");
        cfgFtWord = getArguments().getString("CfgFtWord", "");
        // Without a province array, the grid and next button get no listeners, and the page only
        // shows a toast.
        if (provinceArray != null) {
            provinceList = buildProvinceList();
            adapter =
                    new ButtonListAdapter(getActivity(), provinceList,
                            com.huawei.ifield.ontom.R.layout.province_grid_item, new String[] {"btn_name"},
                            new int[] {com.huawei.ifield.ontom.R.id.province_button});
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new ProvinceListItemClickListener(this));
            nextButton.setOnClickListener(new SubmitClickListener(this));
        } else {
            Toast.makeText(getActivity(),
                    getString(com.huawei.ifield.ontom.R.string.no_province_info), Toast.LENGTH_SHORT).show();
        }
        return root;
    }

}
