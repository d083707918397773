/*
 * Picks a configuration name from an info type plus the "CfgMode" field of a FieldStore, falling
 * back to the common entry's name.
 */
package com.huawei.ifield.ontom.config;

import com.huawei.ifield.framework.fieldmap.FieldStore;

public enum ConfigMode {
    CFG_MODE_COMMON("", "cfgmode_comm", ""),
    UNICOM("deviceinfo", "bj_unicom", "BJUNICOM"),
    LN_UNICOM("deviceinfo", "lncu", "LNCU"),
    YN_TELECOM("deviceinfo", "ynct", "YNCT"),
    VOIP_UNICOM("voipinfo", "bj_unicom", "BJUNICOM"),
    VOIP_LN_UNICOM("voipinfo", "lncu", "LNCU");

    private String infoType;
    private String cfgName;
    private String[] cfgValues;

    private ConfigMode(String type, String name, String... values) {
        this.infoType = type;
        this.cfgName = name;
        this.cfgValues = values;
    }

    public String getCfgName() {
        return cfgName;
    }

    /**
     * Scans constants in declaration order and returns the first whose infoType matches exactly
     * and whose value list holds the CfgMode field; for example "voipinfo" with CfgMode "LNCU"
     * gives "lncu", while a null config or an unmatched pair gives "cfgmode_comm".
     */
    public static String resolveCfgName(String infoType, FieldStore config) {
        for (ConfigMode cm: ConfigMode.values()) {
            if (cm.infoType.equals(infoType)) {
                for (String cfgValue : cm.cfgValues) {
                    if (config != null && cfgValue.equals(config.getString("CfgMode"))) {
                        return cm.cfgName;
                    }
                }
            }
        }

        // return default config name.
        return ConfigMode.CFG_MODE_COMMON.getCfgName();
    }
}
