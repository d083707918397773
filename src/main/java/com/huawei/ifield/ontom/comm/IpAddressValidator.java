package com.huawei.ifield.ontom.comm;

/**
 * IPv4 address check used by the ping form (PingParamValidator).
 */
public abstract class IpAddressValidator {

    private static final String OCTET = "(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])";

    /**
     * @return true when ip is a dotted quad of four decimal numbers from 0 to 255, such as
     *         "192.168.100.1"
     */
    public static boolean isValidIp(String ip) {
        return ip.matches(OCTET + "(\\." + OCTET + "){3}");
    }
}
