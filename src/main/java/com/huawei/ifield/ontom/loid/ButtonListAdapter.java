/*
 * Builds each grid cell from the province layout. It labels the cell's button with the row map's
 * "btn_name" entry and styles it as selected or unselected according to the index set through
 * setSelectedIndex.
 */
package com.huawei.ifield.ontom.loid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SimpleAdapter;

import com.huawei.ifield.ontom.R;

import java.util.List;
import java.util.Map;

public class ButtonListAdapter extends SimpleAdapter 
{
	private List items = null;
	private Context context = null;
	private LayoutInflater inflater = null;
	private Button button;
	/**
	 * -1 matches no position, so until setSelectedIndex is called every button gets the default
	 * style.
	 */
	private int selectedIndex = -1;

	@SuppressWarnings("unchecked")
	public ButtonListAdapter(Context context, List data, int resource, String[] from, int[] to) 
	{
		super(context, data, resource, from, to);
		items = data;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setSelectedIndex(int index) 
	{
		selectedIndex = index;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// convertView is not reused: every call inflates a fresh cell, and the button field ends
		// up holding the most recently built button.
		View view = inflater.inflate(R.layout.province, null);
		button = (Button) view.findViewById(R.id.button);
		// Each list element must be a Map; a missing "btn_name" key becomes the text "null"
		// through string concatenation.
		button.setText("" + ((Map) items.get(position)).get("btn_name"));
		if (this.selectedIndex != position) 
		{	
			button.setBackgroundResource(R.drawable.input_default);
			button.setTextColor( context.getResources().getColor(R.color.title_blue));
		} 
		else 
		{
			button.setBackgroundResource(R.drawable.input_activated);
			button.setTextColor( context.getResources().getColor(R.color.background_white));
		}
		return view;
	}

}
