package com.huawei.ifield.ontom.wifi.test.entity;

/**
 *
 * @ClassName: LayoutEntity
 * @Description: the bean of layout data
 */
public class LayoutEntity {

    /**
     * All three values are kept as text exactly as set; nothing here parses or range-checks them,
     * so rssi and score need not be numeric.
     */
    private String location;
    private String rssi;
    private String score;

    /**
     * @return the location
     */
    public String getLocation() {
        return location;
    }

    /**
     * @return the rssi
     */
    public String getRssi() {
        return rssi;
    }

    /**
     * @return the score
     */
    public String getScore() {
        return score;
    }

    /**
     * @param location the location to set
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * @param rssi the rssi to set
     */
    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    /**
     * @param score the score to set
     */
    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public String toString() {
        // A field never set prints as the word null, e.g. "LayoutEntity [location=null, rssi=-60,
        // score=null]".
        final StringBuilder sb = new StringBuilder("LayoutEntity [location=");
        sb.append(location)
                .append(", rssi=")
                .append(rssi)
                .append(", score=")
                .append(score)
                .append("]");
        return sb.toString();
    }

}
