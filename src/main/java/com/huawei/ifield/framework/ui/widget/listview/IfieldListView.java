/*
 * Measures a ListView with a practically unbounded height so that it takes the size of all its
 * rows.
 */
package com.huawei.ifield.framework.ui.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * make the listview in scrollview can show all items
 */
public class IfieldListView extends ListView {

    public IfieldListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size that fits in the bits MeasureSpec leaves beside its
        // two mode bits. Passing it with AT_MOST lets the list measure every child, not only the
        // visible ones.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
