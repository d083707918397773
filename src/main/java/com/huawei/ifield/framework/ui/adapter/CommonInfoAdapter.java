/*
 * Shows a list of title and content rows built from a string-array resource. The constructor turns
 * each string into a CommonInfoBean that uses the string as its title and "--" as its content.
 * getView binds each bean to a recycled row view through CommonInfoHolder. setContents later fills
 * in the content column by position.
 */
package com.huawei.ifield.framework.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ifield.framework.R;
import com.huawei.ifield.framework.ui.adapter.bean.CommonInfoBean;

import java.util.ArrayList;
import java.util.List;

public class CommonInfoAdapter extends BaseAdapter {
    /**
     * Holds the CommonInfoBean rows; an index here is both the adapter position and the index
     * setContents writes to.
     */
    private List items;
    /**
     * Set true by setStringItems, which the constructor always calls, so getView takes the
     * buildView path.
     */
    private boolean stringMode;
    private boolean hideDividers;

    public CommonInfoAdapter(Context context, int arrayResId) {
        setStringItems(context.getResources().getStringArray(arrayResId), "--");
    }

    private View buildView(final int position, View view, ViewGroup parent) {
        final CommonInfoHolder holder;
        // Child views are looked up only for a freshly inflated row; a recycled row already
        // carries its holder in the tag set below.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_info_item, null);

            holder = new CommonInfoHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.common_info_item_imageView);
            holder.title = (TextView) view.findViewById(R.id.common_info_item_title_textView);
            holder.content = (TextView) view.findViewById(R.id.common_info_item_content_textView);
            holder.divider = view.findViewById(R.id.common_info_item_line_view);
            view.setTag(holder);
        } else {
            holder = (CommonInfoHolder)view.getTag();
        }

        // Visibility is set on both branches because a recycled row may still hold the state of
        // the row it showed before.
        if (hideDividers) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        CommonInfoBean commonItemBean = (CommonInfoBean) items.get(position);

        int drawable = commonItemBean.getDrawableId();
        // A drawable id of 0 means no icon, so the image view is removed from the layout instead
        // of being left blank.
        if (drawable == 0) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(drawable);
        }

        String title = commonItemBean.getTitle();
        holder.title.setText(title);
        String content = commonItemBean.getContent();
        holder.content.setText(content);
        return view;
    }

    /**
     * set the String items
     */
    private void setStringItems(String[] items, String content) {
        List list = new ArrayList();
        for (int i = 0; i < items.length; i++) {
            CommonInfoBean commonItemBean = new CommonInfoBean();
            commonItemBean.setTitle(items[i]);
            commonItemBean.setContent(content);
            list.add(commonItemBean);
        }

        this.items = list;
        stringMode = true;
    }

    /**
     * Hook for the non-string mode, which protected access lets subclasses override; as shown it
     * returns the recycled view unchanged, which may be null.
     */
    protected View buildViewFromObject(final int position, View currentView, Object item) {
        View view = currentView;
        return view;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * get the BaseAdapter item view
     */
    @Override
    public View getView(int position, View currentView, ViewGroup parent) {
        if (stringMode) {
            return buildView(position, currentView, parent);
        }
        return buildViewFromObject(position, currentView, items.get(position));
    }

    /**
     * Writes contentList[i] into the content of row i and then redraws. A null list is ignored.
     * contentList must not be longer than the item list, or items.get throws
     * IndexOutOfBoundsException. A shorter list leaves the later rows as they were.
     */
    public void setContents(List contentList) {
        if (contentList == null) {
            return;
        }
        int size = contentList.size();
        for (int i = 0; i < size; i++) {
            CommonInfoBean commonInfoBean = (CommonInfoBean) items.get(i);
            String content = (String) contentList.get(i);
            commonInfoBean.setContent(content);
        }
        notifyDataSetChanged();
    }

}
