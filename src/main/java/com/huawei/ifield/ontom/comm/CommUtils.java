/*
 * Sends JSON commands to a device over TCP and reports each outcome to the caller's Handler as a
 * Message whose obj is a FieldStore. sendAsyncMsg reads the stored IP address, builds an envelope
 * whose Parameter field is the Base64 form of the command context, and queues a ProcessRunnable on
 * AsyncExecutor. sendRequest sends only while the data-store flag "NotTimeout" is true;
 * handleAppVersion sets that flag after a version query, and dispatchResult clears it on a local
 * authentication failure. parseResult strips the reply's length prefix and decodes the inner JSON.
 * login and requestPage instead start asset-XML login page requests with callbacks.
 */
package com.huawei.ifield.ontom.comm;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.ui.activity.ActivityStack;
import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.framework.async.AsyncExecutor;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.bugreport.MainApplication;
import com.huawei.ifield.ontom.config.ErrorCode;
import com.huawei.ifield.ontom.dialog.AssetXmlRequest;
import com.huawei.ifield.ontom.homepage.MainActivity;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通信工具类只提供TCP方式
 */
public abstract class CommUtils {

    /**
     * 产生随机ID
     *
     * @return 返回随机数
     */
    private static int randomId() {
        // Math.random() lies in [0,1), so the floored product runs from 0 to 99,999,999; the value
        // only fills the envelope ID and is not checked for uniqueness.
        return (int) Math.floor(Math.random() * 1e+8);
    }

    /**
     * 处理TCP的返回
     *
     * @param result tcp 返回字符串
     * @return 处理后的FieldStore
     */
    private static FieldStore parseResult(String result) {
        // The reply begins with the 4-byte length header that SocketClient also writes, so it
        // drops 4 characters; a reply of 4 characters or fewer, including the "" returned on
        // socket errors, is parsed as is and fails.
        if (!result.isEmpty() && result.length() > 4) {
            result = result.substring(4);
        }
        FieldStore res = new FieldMap();
        // errorCode starts as SUCCESS and is set to 0 by either catch below, so callers see one
        // flag for any decode failure.
        res.putInt("errorCode", ErrorCode.SUCCESS.getCode());
        JSONObject json = null;
        try {
            json = new JSONObject(result);
            // return_Parameter holds Base64 text of the real response JSON, the mirror of how
            // buildRequest encodes Parameter.
            String returnParam = JsonUtils.getStringValue(json, "return_Parameter");
            returnParam = CodecUtil.decodeBase64(returnParam);
            LogUtil.getInstance().debug(CommUtils.class, "dealResult", "reponse context is" + returnParam);
            // If the decode or this second parse fails, json still holds the outer envelope, so
            // RespResult is the envelope rather than null; only an unparsable first string leaves
            // it null.
            json = new JSONObject(returnParam);
        } catch (JSONException e) {
            res.putInt("errorCode", 0);
            LogUtil.getInstance().error(CommUtils.class, "dealResult", "parse json failed", e);
        } catch (UnsupportedEncodingException e) {
            res.putInt("errorCode", 0);
            LogUtil.getInstance().error(CommUtils.class, "dealResult", "parse json failed", e);
        }
        // dispatchResult reads RespResult back and checks Status and FailReason in it.
        res.put("RespResult", json);
        return res;
    }

    /**
     * Returns the saved address, or null after it has already posted an IP_IS_NULL result to the
     * handler, so callers must stop without sending a second message.
     */
    private static String getIp(Handler handler) {
        String addrIp = Preferences.INSTANCE.getString("ip_address", "");
        if (addrIp.isEmpty()) {
            FieldStore fstore = new FieldMap();
            fstore.putInt("errorCode", ErrorCode.IP_IS_NULL.getCode());
            Message msg = handler.obtainMessage();
            msg.obj = fstore;
            handler.sendMessage(msg);
            LogUtil.getInstance().error(CommUtils.class, "getIP", "ip can't be null.");
            return null;
        }
        return addrIp;
    }

    /**
     * 发送请求
     *
     * @param reqMsgId - 请求ID
     * @param params - 参数
     * @return 请求对象
     */
    private static JSONObject buildRequest(String reqMsgId, FieldStore params) {
        // The outer object carries fixed RPC fields; the command itself goes into jsonContext,
        // which is serialized and Base64 encoded into Parameter at the end.
        JSONObject jsonRequest = new JSONObject();
        JSONObject jsonContext = new JSONObject();
        try {
            jsonRequest.put("RPCMethod", "Post1");
            jsonRequest.put("ID", randomId());
            jsonRequest.put("Plugin_Name", "");
            jsonRequest.put("Version", "1.0");
            /**
             * CmdType 请求ID SequenceId 序列 Parameter 参数 token token
             */
            jsonContext.put("CmdType", reqMsgId);
            jsonContext.put("SequenceId", randomSequenceId());
            // The session token from the app data store is attached only when non-empty, so
            // requests made before login carry no Token key.
            String token = MainApplication.getInstance().getDataStore().getString("Token");
            if (!TextUtils.isEmpty(token)) {
                jsonContext.put("Token", token);
            }
            // Caller params are copied after CmdType, SequenceId and Token, so a param with one of
            // those keys overwrites the built value.
            if (params != null) {
                for (Object key : params.keySet()) {
                    jsonContext.put(key.toString(), params.get(key));
                }
            }
            // 请求内容含有Token,日志中只记录请求ID
            Log.v("CommUtils", "^&^ CmdType = " + reqMsgId + " ^&^");
            LogUtil.getInstance().info(CommUtils.class, "buildRequest", "request context is built for " + reqMsgId);
            jsonRequest.put("Parameter", CodecUtil.encodeBase64(jsonContext.toString()));
        } catch (Exception e) {
            LogUtil.getInstance().error(CommUtils.class, "buildRequest", "build json failed", e);
        }
        return jsonRequest;
    }

    /**
     * 根据IP地址登录
     *
     * @param context
     * @param handler
     * @param addrIp
     */
    static void requestPage(Context context, Handler handler, String addrIp) {
        // The address is handed to an asset-defined "login" request, and LoginPageListener gets
        // the handler to report the page result.
        FieldStore params = new FieldMap();
        params.put("ip_address", addrIp);

        LoginPageListener cb = new LoginPageListener(context, handler);
        RequestUtils.executeAsync(new AssetXmlRequest("login", params, cb));
    }

    /**
     * 登录
     *
     * @param context 上下文
     * @param handler 处理类
     */
    public static void login(Context context, Handler handler) {
        // An unset address yields just "/cu.html" as the page address, while PageNameCallback
        // receives the bare stored address.
        FieldStore params = new FieldMap();
        String addrIp = Preferences.INSTANCE.getString("ip_address", "");
        params.put("ip_address", addrIp + "/cu.html");

        PageNameCallback callback = new PageNameCallback(context, context, handler, addrIp);
        RequestUtils.executeAsync(new AssetXmlRequest("login", params, callback));
    }

    /**
     * 把结果发送给处理类
     *
     * @param fstore
     * @param handler
     */
    private static void sendResult(FieldStore fstore, Handler handler) {
        // obtainMessage ties the message to this handler; what is left at 0 and the FieldStore
        // travels in obj.
        Message msg = handler.obtainMessage();
        msg.obj = fstore;
        handler.sendMessage(msg);
    }

    /**
     * 发送异步消息,根据参数来选择通信方式
     *
     * @param reqMsgId - 请求ID
     * @param timeout - 超时
     * @param params - 参数
     * @param handler - 处理类
     */
    public static void sendAsyncMsg(final String reqMsgId, int timeout, FieldStore params, Handler handler) {
        // With no handler there is nowhere to report, so the failure is only logged.
        if (handler == null) {
            LogUtil.getInstance().error(CommUtils.class, "sendAsynMsg", "handler can't be null.");
            return;
        }
        // getIp has already posted the IP_IS_NULL result when it returns null.
        String ip = getIp(handler);
        if (ip == null) {
            return;
        }
        JSONObject jsonRequest = buildRequest(reqMsgId, params);
        Log.v("CommUtils", "^%^ jsonRequest built for " + reqMsgId + " ^%^");
        ProcessRunnable run = new ProcessRunnable(reqMsgId, handler, ip, jsonRequest, timeout);
        AsyncExecutor.getInstance().execute(run);

    }

    /**
     * 使用默认超时,根据参数来选择通信方式
     *
     * @param reqMsgId - 请求ID
     * @param params - 参数
     * @param handler - 处理类
     */
    public static void sendAsyncMsgDefault(String reqMsgId, FieldStore params, Handler handler) {
        // 6000 ms is used by SocketClient both as the connect timeout and as the per-read timeout.
        sendAsyncMsg(reqMsgId, 6000, params, handler);
    }

    /**
     * 随机产生序列
     *
     * @return 随机八位序列
     */
    private static String randomSequenceId() {
        // Builds 8 uppercase hex digits; each draw is 0 to 15, digits above 9 map to letters, for
        // example 11 becomes "B" and 3 stays "3".
        StringBuffer str = new StringBuffer();
        int rnd;
        for (int i = 0; i < 8; i++) {
            String dd;
            rnd = (int) Math.floor(Math.random() * 16.0);
            dd = rnd + "";
            if (rnd > 9) {
                switch (rnd) {
                    case 15:
                        dd = "F";
                        break;
                    case 14:
                        dd = "E";
                        break;
                    case 13:
                        dd = "D";
                        break;
                    case 12:
                        dd = "C";
                        break;
                    case 11:
                        dd = "B";
                        break;
                    case 10:
                        dd = "A";
                        break;
                    default:
                        dd = "0";
                        break;
                }
            }
            str.append(dd);
        }
        return str.toString();
    }

    /**
     * TCP发送请求信息
     *
     * @param reqMsgId 请求ID
     * @param handler 处理类
     * @param ip IP地址
     * @param jsonRequest 请求参数
     * @param timeout 超时
     */
    static synchronized void sendRequest(final String reqMsgId, Handler handler, String ip, JSONObject jsonRequest, int timeout) {
        // The class-level lock means concurrent runnables send one at a time, each able to block
        // up to the timeout on connect and on every read. Port 17998 is fixed.
        if (MainApplication.getInstance().getDataStore().getBoolean("NotTimeout")) {
            String result = SocketClient.sendTcpRequest(ip, 17998, jsonRequest.toString(), timeout);
            FieldStore fstore = parseResult(result);
            dispatchResult(reqMsgId, fstore, handler);
        } else {
            // 未通过智能终端登录：不发送，告知功能不可用
            FieldStore fstore = new FieldMap();
            // Without the flag no connection is attempted and the handler receives NOT_SUPPORTED
            // instead.
            fstore.putInt("errorCode", ErrorCode.NOT_SUPPORTED.getCode());
            sendResult(fstore, handler);
        }
    }

    /**
     * 检验返回结果,符合要求则返回
     *
     * @param reqId 请求ID
     * @param fstore tcp返回数据
     * @param handler 处理类
     */
    private static void dispatchResult(String reqId, FieldStore fstore, Handler handler) {
        // CHECK_PASSWD_PARAM replies and failed parses skip the authentication check and are
        // forwarded unchanged.
        int errorCode = fstore.getInt("errorCode");
        if (!"CHECK_PASSWD_PARAM".equals(reqId) && ErrorCode.SUCCESS.getCode() == errorCode) {
            // 处理超时
            try {
                JSONObject jsonRes = new JSONObject(fstore.getString("RespResult"));
                // A nonzero Status with FailReason LOCAL_AUTH_FAIL while logged in clears
                // NotTimeout, so later sendRequest calls answer NOT_SUPPORTED, and then returns
                // the top activity to login when it is one of the two listed types.
                if (JsonUtils.getIntValue(jsonRes, "Status") != 0) {
                    if ("LOCAL_AUTH_FAIL".equals(JsonUtils.getStringValue(jsonRes, "FailReason"))
                            && MainApplication.getInstance().getDataStore().getBoolean("isLogin")) {
                        Activity currentAct = ActivityStack.getInstance().peek();
                        if (currentAct instanceof SimpleActionBarActivity || currentAct instanceof MainActivity) {
                            MainApplication.getInstance().getDataStore().put("NotTimeout", Boolean.valueOf(false));
                            CommonUtils.returnToLogin(currentAct);
                        }
                    }
                }

            } catch (Exception e) {
                // A missing or unparsable RespResult is only logged; the result below is still
                // delivered.
                LogUtil.getInstance().error(CommUtils.class, "dealWithAuthFail", "", e);
            }
            // The handler gets the result even when a return to login was started.
            sendResult(fstore, handler);

        } else {
            sendResult(fstore, handler);
        }
    }

    /**
     * Reports through what: 0 when no APPVersion was found, with the raw list in obj; 1 for the
     * one listed version; 2 for any other. Both success cases set NotTimeout so sendRequest will
     * send. smart_e8c_ont is false for case 1, so SocketClient uses TLS, and true for case 2, so
     * it uses a plain socket.
     */
    static void handleAppVersion(List tcpListObj, Handler handler){
        String appVersion = CommonUtils.getFirstString(tcpListObj, "APPVersion");
        Message msg = handler.obtainMessage();
        // 根据设备返回的版本号设置对应值
        if (TextUtils.isEmpty(appVersion)) {
            // 查询失败
            msg.what = 0;
            msg.obj = tcpListObj;
        } else {
            if ("1.1.1.1".equals(appVersion)) {
                MainApplication.getInstance().getDataStore().put("NotTimeout", Boolean.valueOf(true));
                MainApplication.getInstance().getDataStore().put("smart_e8c_ont", Boolean.valueOf(false));
                msg.what = 1; //非智能版本
            } else {
                MainApplication.getInstance().getDataStore().put("NotTimeout", Boolean.valueOf(true));
                MainApplication.getInstance().getDataStore().put("smart_e8c_ont", Boolean.valueOf(true));
                msg.what = 2; //智能版本
            }
        }
        handler.sendMessage(msg);
    }

}
