/*
 * Serializable holder for one WAN entry: its index, display name, status text, and the FieldStore
 * of attributes that the processors format. attrData starts as an empty FieldMap, so getAttrData
 * returns null only if setAttrData was given null.
 */
package com.huawei.ifield.ontom.wan.model;

import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;

import java.io.Serializable;

public class WanInfo implements Serializable {
    private int index;
    private FieldStore attrData = new FieldMap();
    private String name;
    private String status;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setAttrData(FieldStore attrData) {
        this.attrData = attrData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
    
    public FieldStore getAttrData() {
        return attrData;
    }
}
