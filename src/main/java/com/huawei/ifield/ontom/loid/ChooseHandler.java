/*
 * Reacts on the main thread to the province screen's loading results. Message 0 closes the loading
 * dialog and swaps in a LoidInputFragment carrying the config mode, the province data and the
 * pending code. Message 1 closes the dialog, rebuilds the province grid adapter from the
 * fragment's items and clears extraInfo and selectedProvince. Messages 2 and 3 each toast an error
 * and finish the activity. Any message is dropped once the fragment is no longer added, so late
 * replies touch no detached views.
 */
package com.huawei.ifield.ontom.loid;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.ontom.R;

class ChooseHandler extends Handler 
{
	final ProvinceSelectFragment fragment;
	
	ChooseHandler(ProvinceSelectFragment selectFragment) 
	{
		fragment = selectFragment;
	}

	@Override	
	public void handleMessage(Message msg) 
	{
		if(fragment.isAdded())
		{
			if(msg.what == 0)
			{
				if(fragment.loadingDialog != null)
				{
					fragment.loadingDialog.cancel();
				}
				LoidInputFragment loid = new LoidInputFragment();
				Bundle bundle = new Bundle();
				bundle.putString("CfgMode", fragment.cfgMode);
				bundle.putString("provinceArray", fragment.provinceList);// 服务器返回的省份数据
				bundle.putString("ChooseProvinceFinish", fragment.pendingCode);
				loid.setArguments(bundle);
				// commitAllowingStateLoss lets the replace go through even after the activity has
				// saved its state, where commit would throw; the new fragment takes over the
				// loidreg_content container.
				fragment.getActivity().getFragmentManager().beginTransaction().replace(R.id.loidreg_content, loid).commitAllowingStateLoss();
			}
			else if(1 == msg.what)
			{
				if(fragment.loadingDialog != null)
				{
					fragment.loadingDialog.cancel();
				}
				fragment.gridAdapter = new ButtonListAdapter(fragment.getActivity(),fragment.gridItems,R.layout.province,new String[] { "btn_name" },new int[] { R.id.button });
				fragment.provinceGrid.setAdapter(fragment.gridAdapter);
				// Reset together with the new adapter, so selection values from an earlier grid do
				// not carry over into the rebuilt one.
				fragment.extraInfo =  "";
				fragment.selectedProvince= "";
			}
			else if(2 == msg.what)
			{
				ToastUtils.showToast(fragment.getActivity(), R.string.invaild_netdata);
				fragment.getActivity().finish();
			}else if(3 == msg.what)
			{
				ToastUtils.showToast(fragment.getActivity(),R.string.addr_fail);
				fragment.getActivity().finish();
			}	
		}
	}
	
}
