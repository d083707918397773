/*
 * Spinner that displays labels but reports mapped values. valueMap links each label to its value
 * in insertion order, the adapter is built from those labels, and getSelectedItem maps the
 * selected label back through the map. Each setter replaces the map and the adapter together, so
 * adapter positions follow the iteration order that setSelection(String) counts through.
 */
package com.huawei.ifield.framework.ui.widget.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.huawei.ifield.framework.R;
import com.huawei.ifield.framework.log.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IfieldSpinner extends Spinner {
    private Context context;
    /**
     * Maps label to value; LinkedHashMap keeps insertion order so that the iteration index matches
     * the adapter position.
     */
    private Map valueMap = new LinkedHashMap();

    public IfieldSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void setAdapter(String[] entries) {
        ArrayAdapter<String> adapter = new IfieldSpinnerAdapter(this, this.context,
                R.layout.ifield_spinner_checked_text, entries, entries);
        adapter.setDropDownViewResource(R.layout.ifield_spinner_item);
        this.setAdapter(adapter);
    }

    public void loadEntries(int entriesResId, int valuesResId) {
        setEntries(getResources().getStringArray(entriesResId),
                getResources().getStringArray(valuesResId));
    }

    public void setEntriesWithSuffix(String[] items, String decorator) {
        String[] entries = new String[items.length];
        valueMap = new LinkedHashMap();
        for (int i = 0; i < items.length; i++) {
            // For items {"5","10"} and decorator " min" the labels are "5 min" and "10 min", which
            // map back to "5" and "10".
            entries[i] = new StringBuilder(String.valueOf(items[i])).append(decorator).toString();
            valueMap.put(entries[i], items[i]);
        }

        setAdapter(entries);
    }

    public void setEntries(String[] key, String[] value) {
        valueMap = new LinkedHashMap();
        // value must be at least as long as key; duplicate labels collapse into one map entry that
        // holds the last value.
        for (int i = 0; i < key.length; i++) {
            valueMap.put(key[i], value[i]);
        }
        setAdapter(key);
    }

    /**
     * @return int
     */
    public int getIntSelectedValue() {
        Object obj = this.getSelectedItem();
        try {
            if (obj instanceof String) {
                // Parses the mapped value, not the label, so "5 min" gives 5 when its value is
                // "5"; a non-numeric string, null or any other type gives -1.
                return Integer.parseInt((String) obj);
            }
            if (obj instanceof Integer) {
                return (Integer)obj;
            }
        } catch (NumberFormatException e) {
            LogUtil.getInstance().error(getClass(), "getIntSelectedValue",
                    "NumberFormatException", e);
        }
        return -1;
    }

    @Override
    public Object getSelectedItem() {
        Object val = super.getSelectedItem();
        // When nothing is selected, or the label has no entry in valueMap, this gives null.
        val = valueMap.get(val);
        return val;
    }

    /**
     * @return String
     */
    public String getStringSelectedValue() {
        Object obj = this.getSelectedItem();

        if (obj instanceof String) {
            return (String)obj;
        }
        return "";
    }

    /**
     * @return String
     */
    public String getStringSelectedValueKey() {
        // Returns the displayed label instead of the mapped value.
        String value = (String) super.getSelectedItem();
        return value;
    }

    public void setSelection(String value) {
        int count = 0;
        // Selects every position whose value equals the argument, so the last match wins; if
        // nothing matches, the selection stays as it was.
        for (Object key : valueMap.keySet()) {
            Object m = valueMap.get(key);

            if (m.equals(value)) {
                this.setSelection(count);
            }
            count++;
        }
    }

    public void setSpinnerData(LinkedHashMap hashMapData) {
        // A null map clears the values but keeps the old adapter, so getSelectedItem then returns
        // null.
        if (hashMapData == null) {
            valueMap = new LinkedHashMap();
            return;
        }
        valueMap = hashMapData;
        List<String> ssids = new ArrayList<String>();
        for (Object key : hashMapData.keySet()) {
            ssids.add((String) key);
        }
        setAdapter(ssids.toArray(new String[]{}));
        ssids.clear();
    }

}
