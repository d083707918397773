/*
 * An ExpandableListView with no dividers whose height is measured against an AT_MOST bound of
 * Integer.MAX_VALUE >> 2. That is the largest size that leaves a MeasureSpec's two mode bits free,
 * so the view grows to fit all its shown rows.
 */
package com.huawei.ifield.ontom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class NestedExpandaleListView extends ExpandableListView {
	public NestedExpandaleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setDividerHeight(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以最大高度测量，使所有条目都展开显示
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
