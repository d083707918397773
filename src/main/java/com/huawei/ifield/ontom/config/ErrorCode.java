/*
 * Pairs numeric result codes with the string resources that describe them to the user.
 */
package com.huawei.ifield.ontom.config;

import com.huawei.ifield.ontom.R;

public enum ErrorCode {
    GENERAL_ERROR(-1, R.string.error_general),
    SUCCESS(200, R.string.success),
    HTTP_NOT_FOUND(404, R.string.error_http_notfound),
    SERVICE_UNAVAILABLE(503, R.string.error_service_unavailable),
    IP_IS_NULL(189, R.string.user_is_offline),
    NOT_SUPPORTED(501, R.string.login_no_page),
    TIME_OUT(0, R.string.dialog_loading_connecting);

    private int code;
    private int stringResId;

    private ErrorCode(int code, int stringResId) {
        this.code = code;
        this.stringResId = stringResId;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear search by code where the first match wins, so 0 yields TIME_OUT's resource, while any
     * code not listed, such as 500, gets the GENERAL_ERROR string.
     */
    public static int getStringResIdByCode(int code) {
        for (ErrorCode ec : ErrorCode.values()) {
            if (ec.code == code) {
                return ec.stringResId;
            }
        }

        return ErrorCode.GENERAL_ERROR.stringResId;
    }
}
