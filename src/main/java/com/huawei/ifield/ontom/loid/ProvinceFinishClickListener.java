/*
 * Closes the hosting activity on click, but does nothing once the province fragment is detached,
 * because getActivity would then return null.
 */
package com.huawei.ifield.ontom.loid;

import android.view.View;

class ProvinceFinishClickListener implements View.OnClickListener 
{	
	final ProvinceSelectFragment fragment;		
	ProvinceFinishClickListener(ProvinceSelectFragment selectFragment) { fragment = selectFragment; }
	
	@Override
	public void onClick(View v) 
	{
		if(fragment.isAdded())
		{
			fragment.getActivity().finish();
		}
	}		
}
