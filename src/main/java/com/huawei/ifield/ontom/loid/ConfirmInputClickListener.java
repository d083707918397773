/*
 * Checks the configuration code input on confirm. A blank entry shows a tip toast; anything else
 * starts a LoidCheckTask on a new thread, with the input page as its owner.
 */
package com.huawei.ifield.ontom.loid;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

/**
 * 确认按钮监听器
 */
class ConfirmInputClickListener implements OnClickListener {
    /** 外部类：配置码输入界面 */
    final CfgInputFragment owner;

    /**
     * 构造函数
     * @param fragment 配置码输入界面
     */
    ConfirmInputClickListener(CfgInputFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Because the text is trimmed, input made only of spaces counts as empty.
        String input = owner.inputEdit.getText().toString().trim();
        if (input.isEmpty()) {
            if (owner.isAdded()) {
                Toast.makeText(owner.getActivity(),
                        owner.getString(com.huawei.ifield.ontom.R.string.common_tip),
                        Toast.LENGTH_LONG).show();
            }
        } else {
            // Each click starts its own thread; the task receives only the fragment, not the
            // trimmed text.
            new Thread(new LoidCheckTask(owner)).start();
        }
    }
}
