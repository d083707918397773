package com.huawei.ifield.framework;

public final class R$string {

	public static final int app_name = 0x7f090000;
	/**
	 * Error-message string IDs, declared by name, not in ID order: errorcode_timeout has the
	 * lowest value. Look them up by name.
	 */
	public static final int errorcode_auth_error = 0x7f090006;
	public static final int errorcode_client_error = 0x7f090002;
	public static final int errorcode_no_connection_error = 0x7f090005;
	public static final int errorcode_parse_error = 0x7f090004;
	public static final int errorcode_server_error = 0x7f090003;
	public static final int errorcode_timeout = 0x7f090001;
	public static final int errorcode_unknown_error = 0x7f090007;
	public R$string() {
	}
}
