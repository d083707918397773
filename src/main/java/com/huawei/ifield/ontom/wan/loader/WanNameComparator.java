/*
 * Orders WAN service names lexicographically for WanListLoader.buildWanNames.
 */
package com.huawei.ifield.ontom.wan.loader;

import java.util.Comparator;

import com.huawei.ifield.framework.log.LogUtil;

class WanNameComparator implements Comparator {
    final WanListLoader loader;

    WanNameComparator(WanListLoader wanListLoader) {
        loader = wanListLoader;
    }

    /**
     * A null on either side makes the pair equal (0) and logs a debug line instead of throwing, so
     * one bad name does not abort the whole sort.
     */
    public int compareByName(String lhs, String rhs) {
        int ret = 0;
        if ((lhs == null) || (rhs == null)) {
            LogUtil.getInstance().debug(getClass(), "addWanNameList", "data is null");
        } else {
            ret = lhs.compareTo(rhs);
        }
        return ret;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByName((String) lhs, (String) rhs);
    }
}
