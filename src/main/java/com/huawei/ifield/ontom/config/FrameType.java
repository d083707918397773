/*
 * Chooses a frame name from the "FrameType" field of a FieldStore, defaulting to the common frame.
 */
package com.huawei.ifield.ontom.config;

import com.huawei.ifield.framework.fieldmap.FieldStore;

public enum FrameType {
    HUAWEI("frame_huawei", "frame_huawei"),

    // Common Frames
    FRAME_CTCOM("frame_ctcom", "frame_CTCOM"),
    FRAME_CMCC("frame_cmcc", "frame_CMCC"),
    FRAME_UNICOM("frame_unicom", "frame_UNICOM"),
    FRAME_BJCU("frame_bjcu", "frame_BJCU"),

    // Default Frame
    FRAME_COMMON("frame_comm", "");

    private String frameName;
    private String frameTypeValue;

    private FrameType(String name, String value) {
        this.frameName = name;
        this.frameTypeValue = value;
    }

    public String getFrameName() {
        return frameName;
    }

    /**
     * A null or empty config skips the scan; otherwise the field is compared, ignoring case,
     * against each value in order, so "cmcc" yields "frame_cmcc" and an unmatched value falls
     * through to "frame_comm".
     */
    public static String resolveFrameName(FieldStore config) {
        if (config != null && !config.isEmpty()) {
            for (FrameType ft : FrameType.values()) {
                if (ft.frameTypeValue.equalsIgnoreCase(config.getString("FrameType"))) {
                    return ft.frameName;
                }
            }
        }

        return FRAME_COMMON.frameName;
    }
}
