/*
 * Decides whether a PingBean may start a test, showing a toast for the first problem found.
 * isValid first fills the empty numeric fields with defaults, editing the bean in place, and only
 * when a target is present goes on to check the host format and each numeric range. This order
 * means validateParams never sees an empty numeric field.
 */
package com.huawei.ifield.ontom.ping;

import android.content.Context;

import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.comm.IpAddressValidator;

public class PingParamValidator {

    private Context context;
    
    public PingParamValidator(Context context) {
        this.context = context;
    }

    private void showErrorMessage(int stringId) {
        // Fills the field name into the can_not_be_empty message, for example the LAN or WAN host
        // label.
        String text = String.format(context.getString(R.string.can_not_be_empty), 
            context.getString(stringId));
        ToastUtils.showToastText(context, text);
    }
    
    private boolean validateParams(PingBean param) {
        String target = param.getTarget();
        if (param.isLanTest()) {
            // A LAN test accepts only an IP address, never a host name.
            if (!IpAddressValidator.isValidIp(target)) {
                ToastUtils.showToast(context, R.string.wronghost_fornat);
                return false;
            }
        } else {
            // WAN hosts may use only letters, digits, dots and hyphens, for example "example.com".
            if (!target.matches("[a-zA-Z0-9.-]+")) {
                ToastUtils.showToast(context, R.string.error_host_tip);
                return false;
            }
            // A name like "-a.com" or "a.com." is rejected here, even though it passed the
            // character check.
            if (target.startsWith(".") || target.startsWith("-") 
                || target.endsWith(".") || target.endsWith("-")) {
                ToastUtils.showToast(context, R.string.error_host_tip);
                return false;
            }
            if (target.matches("[0-9.]+")) {
                if (!IpAddressValidator.isValidIp(target)) {
                    ToastUtils.showToast(context, R.string.wronghost_fornat);
                    return false;
                }
            }
        }
        // Integer.parseInt throws NumberFormatException on text that is not a number, and nothing
        // in this class catches it.
        int dataBlockSize = Integer.parseInt(param.getDataBlockSize());
        if (dataBlockSize < 32 || dataBlockSize > 65500) {
            ToastUtils.showToast(context, R.string.datablocksize_format);
            return false;
        }
        int repetition = Integer.parseInt(param.getRepetition());
        // Up to 10 repetitions in the CTCOM frame, and up to 3600 otherwise.
        int max = CommonUtils.isCtcomFrame() ? 10 : 3600;
        if (repetition < 1 || repetition > max) {
            ToastUtils.showToast(context, R.string.repetition_format);
            return false;
        }
        int timeout = Integer.parseInt(param.getMaxTimeout());
        // PingController appends "000" to the seconds, so the largest value becomes 4294967000 ms,
        // just under 2^32.
        if (timeout < 1 || timeout > 4294967) {
            ToastUtils.showToast(context, R.string.maxtimes_format);
            return false;
        }
        int dscpValue = Integer.parseInt(param.getDscpValue());
        // DSCP is a 6-bit field, so 0 to 63.
        if (dscpValue < 0 || dscpValue > 63) {
            ToastUtils.showToast(context, R.string.dscpvaluefomat);
            return false;
        }
        return true;
    }

    /**
     * Fills empty optional values with defaults.
     *
     * @return true when the target is missing
     */
    private boolean fillDefaults(PingBean param) {
        boolean errorFound = false;
        // An empty target stops validation here, and no defaults are filled in.
        if ("".equals(param.getTarget())) {
            int stringId = param.isLanTest() ? R.string.lan_host : R.string.wan_host;
            showErrorMessage(stringId);
            errorFound = true;
        } else {
            if ("".equals(param.getDataBlockSize())) {
                // Defaults go through the same setters, so they are stored just as typed values
                // would be: 56 bytes, 4 repetitions, 10 s timeout and DSCP 10.
                param.setDataBlockSize("56");
            }
            if ("".equals(param.getRepetition())) {
                param.setRepetition("4");
            }
            if ("".equals(param.getMaxTimeout())) {
                param.setMaxTimeout("10");
            }
            if("".equals(param.getDscpValue())) {
                param.setDscpValue("10");
            }
        }
        return errorFound;
    }

    public boolean isValid(PingBean param) {
        // Short-circuit order matters: fillDefaults must run, and find a target, before
        // validateParams parses the numeric fields.
        return param != null && !fillDefaults(param) && validateParams(param);
    }
}
