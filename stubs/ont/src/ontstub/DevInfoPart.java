// Stand-in ONT (stubs/ont, not part of the app): device information, CPU and memory, PON state and the optical module.
package ontstub;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Device information and optical readings of the stand-in ONT.
 *
 * <p>Web: the deviceinfo page (the login's fields plus MAC, OUI, PON mode and state) and the
 * opticinfo page (menu "Optical Transmit Power"). TCP: QUERY_SYSTEM_INFO, QUERY_SYSTEM_EXT_INFO,
 * QUERY_CPU_INFO, QUERY_MEM_INFO, GET_PON_STATUS, QUERY_HG_ABILITY (RegStatus only) and
 * GET_PONINFORM_REQ; UPLink is "5" for GPON (the app then shows the SN). The PON state follows
 * the receive power: below the sensitivity (-28 dBm) the link drops to O1 and the ONT is not
 * registered.
 */
public final class DevInfoPart implements Part {
    static final String OPTIC_INFO_URL = "html/amp/opticinfo/opticinfo.asp";

    public String ponMode = "GPON";
    /** "1": the ONT reports its state as LED states. */
    public String ledMode = "0";
    public String mac = "00:1A:2B:3C:4D:5E";
    public String oui = "001A2B";
    public String vendorId = "ABCD";
    public int ontId = 1;
    /** Optical readings; rxPower decides the PON state. */
    public double txPower = 2.1, rxPower = -19.5, voltage = 3290, temperature = 41.5, bias = 12.4;
    /** 2: class B+ module, else class B. */
    public int opticType = 2;
    public boolean opticModule = true;
    public int cpuBusyMs = 180, cpuWindowMs = 1000;
    public long memTotalKb = 262144, memUsedKb = 98304;

    public boolean linkUp() {
        return opticModule && rxPower >= -28;
    }

    /** GPON state o1..o7: o5 (operation) while the link is up. */
    public String ponState() {
        return linkUp() ? "o5" : "o1";
    }

    private static String fmt(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    @Override
    public void register(OntStub ont) {
        State st = ont.state;
        ont.page("/" + LoginPart.DEVICE_INFO_URL, r -> ont.webSession(r) ? OntStub.vars(
                "ProductName", st.productName,
                "softwareVersion", st.softwareVersion,
                "hardwareVersion", st.hardwareVersion,
                "serialNumber", st.serialNumber,
                "upTime", String.valueOf((System.currentTimeMillis() - st.startedAt) / 1000),
                "mac", mac,
                "manufacturerOUI", oui,
                "vendorID", vendorId,
                "ontEPONn", String.valueOf(ontId),
                "ontPonMode", ponMode.toLowerCase(Locale.ROOT),
                "state", ponState(),
                "ontLedMode", ledMode)
                : OntStub.loginRedirect());
        ont.page("/" + OPTIC_INFO_URL, r -> {
            if (!ont.webSession(r)) {
                return OntStub.loginRedirect();
            }
            if (!opticModule) {
                return OntStub.vars("status", "", "opticPower", "OFF", "opticStatus", "0",
                        "ontPonMode", ponMode.toLowerCase(Locale.ROOT));
            }
            return OntStub.vars(
                    "status", "enable",
                    "opticPower", "ON",
                    "opticStatus", rxPower < -28 || rxPower > -8 ? "1" : "0",
                    "ontPonMode", ponMode.toLowerCase(Locale.ROOT),
                    "opticType", String.valueOf(opticType),
                    "TxPower", fmt(txPower),
                    "RxPower", fmt(rxPower),
                    "Voltage", String.valueOf((int) voltage),
                    "Temperature", fmt(temperature),
                    "Bias", fmt(bias));
        });
        ont.menu("Status", "Optical Transmit Power", OPTIC_INFO_URL);

        ont.command("QUERY_SYSTEM_INFO", req -> {
            JSONObject r = OntStub.ok();
            r.put("UPLink", "GPON".equals(ponMode) ? "5" : "1");
            r.put("ProductCLass", st.productName);
            r.put("SWVersion", st.softwareVersion);
            r.put("HDVersion", st.hardwareVersion);
            return r;
        });
        ont.command("QUERY_SYSTEM_EXT_INFO", req -> {
            JSONObject r = OntStub.ok();
            r.put("SN", st.serialNumber);
            r.put("MACAdress", mac.toLowerCase(Locale.ROOT));
            r.put("Description", st.productName + " " + ponMode + " terminal");
            r.put("ONUID", String.valueOf(ontId));
            return r;
        });
        ont.command("QUERY_CPU_INFO", req -> {
            JSONObject r = OntStub.ok();
            r.put("Percent", String.valueOf(cpuBusyMs * 100 / cpuWindowMs));
            return r;
        });
        ont.command("QUERY_MEM_INFO", req -> {
            JSONObject r = OntStub.ok();
            r.put("Percent", String.valueOf(memUsedKb * 100 / memTotalKb));
            return r;
        });
        ont.command("GET_PON_STATUS", req -> {
            JSONObject r = OntStub.ok();
            r.put("PonStatus", "PON_STATE_" + ponState().toUpperCase(Locale.ROOT));
            return r;
        });
        ont.command("QUERY_HG_ABILITY", req -> {
            JSONObject r = OntStub.ok();
            r.put("RegStatus", linkUp() ? "0" : "1");
            return r;
        });
        ont.command("GET_PONINFORM_REQ", req -> {
            if (!opticModule) {
                return OntStub.fail("OPTIC_MODULE_ABSENT");
            }
            JSONObject r = OntStub.ok();
            r.put("TXPower", fmt(txPower));
            r.put("RXPower", fmt(rxPower));
            r.put("Voltage", String.valueOf((int) voltage));
            r.put("Temperature", fmt(temperature));
            r.put("BiasCurrent", fmt(bias));
            return r;
        });
    }
}
