/*
 * Orders WanInfo items by the "MacId" string in their attribute data when WanListLoader sorts the
 * built list.
 */
package com.huawei.ifield.ontom.wan.loader;

import java.util.Comparator;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.ontom.wan.model.WanInfo;

class WanMacComparator implements Comparator {
    final WanListLoader loader;

    WanMacComparator(WanListLoader wanListLoader) {
        loader = wanListLoader;
    }

    /**
     * Plain String.compareTo, so "10" sorts before "9". If either MacId is null, the pair counts
     * as equal (0) and a debug line is logged instead of throwing.
     */
    public int compareByMac(WanInfo lhs, WanInfo rhs) {
        String macIdLhs = lhs.getAttrData().getString("MacId");
        String macIdRhs = rhs.getAttrData().getString("MacId");

        int ret = 0;
        if (((macIdLhs == null) || (macIdRhs == null))) {
            LogUtil.getInstance().debug(getClass(), "sortList", "macID is null");
        } else {
            ret = macIdLhs.compareTo(macIdRhs);
        }
        return ret;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByMac((WanInfo) lhs, (WanInfo) rhs);
    }
}
