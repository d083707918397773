/*
 * Handles request failures by showing a localized toast chosen from the Volley error subclass,
 * while subclasses still implement onSuccess. The checks run in a fixed order and the first match
 * wins. In Volley, ClientError extends ServerError, so the ClientError test must stay before the
 * ServerError test, or client errors would show the server message. A wrapper holding a null error
 * matches no test and shows the unknown-error toast.
 */
package com.huawei.ifield.framework.request;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.ClientError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.huawei.ifield.framework.R;
import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.util.ToastUtils;

public abstract class ErrorToastListener extends BaseListener {

    public ErrorToastListener(final Context context) {
        super(context);
    }

    @Override
    protected void onError(final ErrorResult error) {
        // 从error中判断错误类型
        // 对不同的错误类型进行区分，设置Toast显示的Msg
        if (error.getError() instanceof TimeoutError) {
            // Timeouts get their own message before any other check.
            ToastUtils.showToast(getContext(), R.string.errorcode_timeout);
        } else if (error.getError() instanceof ClientError) {
            ToastUtils.showToast(getContext(), R.string.errorcode_client_error);
        } else if (error.getError() instanceof ServerError) {
            ToastUtils.showToast(getContext(), R.string.errorcode_server_error);
        } else if (error.getError() instanceof ParseError) {
            // A ParseError with a null message cannot be compared, so it shows the parse-error
            // toast directly.
            if (((ParseError) error.getError()).getMessage() != null) {
                // A message of "emty_json_str" means the call returned no data, so no toast is
                // shown. Any other message, or null, shows the parse error.
                if (((ParseError) error.getError()).getMessage().equals("emty_json_str")) {
                    // do nothing 此情况表示接口无数据返回
                } else {
                    ToastUtils.showToast(getContext(), R.string.errorcode_parse_error);
                }
            } else {
                ToastUtils.showToast(getContext(), R.string.errorcode_parse_error);
            }
        } else if (error.getError() instanceof NoConnectionError) {
            // This is checked after the types above, so only connection failures that are none of
            // them reach it.
            ToastUtils.showToast(getContext(), R.string.errorcode_no_connection_error);
        } else if (error.getError() instanceof AuthFailureError) {
            ToastUtils.showToast(getContext(), R.string.errorcode_auth_error);
        } else {
            // Any other type, such as a plain VolleyError, shows the generic unknown-error
            // message.
            ToastUtils.showToast(getContext(), R.string.errorcode_unknown_error);
        }
    }
}
