/*
 * Associates each info name with an ordered list of string resource ids, three to five per
 * constant, looked up by exact name.
 */
package com.huawei.ifield.ontom.config;

import com.huawei.ifield.ontom.R;

public enum InfoType {
    /**
     * The ids keep the order given here; "deviceinfo" is also the infoType that ConfigMode matches
     * against.
     */
    DEV_INFO("deviceinfo",
            R.string.estat_devinfo_devsub_statime,
            R.string.estat_devinfo_devsub_fimsta,
            R.string.estat_devinfo_devsub_onlcountins_biz,
            R.string.estat_devinfo_devsub_onlusrins_biz
    ),
    OPTIC_INFO("opticinfo",
            R.string.estat_opticmodinf_modsub_txpow,
            R.string.estat_opticmodinf_modsub_rxpow,
            R.string.estat_opticmodinf_modsub_volt,
            R.string.estat_opticmodinf_modsub_temp,
            R.string.estat_opticmodinf_modsub_bcurr
    ),
    DIAGNOSE_INIT("diagnose_init",
            R.string.title_sub_destinationip,
            R.string.title_sub_diag_ping_info,
            R.string.title_sub_diag_trace_info
    ),
    WLAN_INFO("wlaninfo",
            R.string.estat_wlaninf_wansub_blurdefaut,
            R.string.estat_wlaninf_wansub_bwifienbl,
            R.string.estat_wlaninf_wansub_bwifistate,
            R.string.estat_wlaninf_wansub_bpwr,
            R.string.estat_wlaninf_wansub_bwifist
    ),
    REMOTE_INFO("remotemanage",
            R.string.title_activity_remotemanage,
            R.string.estat_tr069neInter_tr069sub_userName,
            R.string.estat_tr069neInter_tr069sub_usrtrc,
            R.string.estat_tr069neInter_tr069sub_usrtri
    ),
    VOIP_PROTOCOL("voip_protocol",
            R.string.title_activity_voip_protocol,
            R.string.title_sub_voipstatusdesc,
            R.string.title_sub_orgportx,
            R.string.title_sub_registerstate
    ),
    PING_INIT("ping_init",
            R.string.title_activity_diagnose,
            2131296730,
            R.string.title_sub_diag_ping_info,
            R.string.title_sub_diag_trace_info
    );

    /**
     * infoName is the lookup key for fromInfoName; resIds is the varargs array passed to the
     * constructor.
     */
    private String infoName;
    private int[] resIds;

    private InfoType(String name, int... ids) {
        this.infoName = name;
        this.resIds = ids;
    }

    /**
     * Case-sensitive match on the name; returns null rather than throwing when nothing matches,
     * including for a null argument, so callers must check the result.
     */
    public static InfoType fromInfoName(String infoName) {
        for (InfoType infoType : values()) {
            if (infoType.infoName.equals(infoName)) {
                return infoType;
            }
        }

        return null;
    }

    /**
     * Returns the constant's own array, not a copy, so a write by one caller is seen by every
     * later caller.
     */
    public int[] getResIds() {
        return resIds;
    }
}
