/*
 * Shows the configuration code input page. It reads the saved device IP address and the province
 * array, mode and feature word from its arguments, then wires the clear, confirm and back buttons
 * to listeners that hold this fragment. Those listeners, the check task and the result handler all
 * use the package-private fields directly.
 */
package com.huawei.ifield.ontom.loid;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

/**
 *  配置码输入界面
 */

public class CfgInputFragment extends Fragment {

    private Button clearButton;
    private Button confirmButton;

    String cfgMode;
    String cfgFtWord;
    String provinceArray;
    String ipAddress;

    EditText inputEdit;
    /**
     * Created together with the fragment, so it exists before any confirm click starts background
     * work; CfgResultHandler turns its message codes into page changes.
     */
    Handler handler = new CfgResultHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(com.huawei.ifield.ontom.R.layout.fragment_cfg_code, container, false);
        // Falls back to an empty string when no IP address has been saved.
        ipAddress = getActivity().getSharedPreferences("iField", Context.MODE_PRIVATE).getString("ip_address", "");
        // Arguments must be set before the view is created, because calling getString on null
        // arguments throws.
        provinceArray = getArguments().getString("provinceArray");
        cfgMode = getArguments().getString("CfgMode");
        cfgFtWord = getArguments().getString("CfgFtWord");
        inputEdit = (EditText) root.findViewById(com.huawei.ifield.ontom.R.id.input_edit);
        clearButton = (Button) root.findViewById(com.huawei.ifield.ontom.R.id.input_clear);
        confirmButton = (Button) root.findViewById(com.huawei.ifield.ontom.R.id.input_confirm);
        clearButton.setOnClickListener(new ClearClickListener(this));
        confirmButton.setOnClickListener(new ConfirmInputClickListener(this));
        root.findViewById(com.huawei.ifield.ontom.R.id.title_back).setOnClickListener(new CloseClickListener(this));
        return root;
    }

}
