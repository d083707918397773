/*
 * Login screen for a device reached by IP address. It restores the saved address and account,
 * validates input, and exposes package-private fields and methods that the handlers, tasks and
 * listeners in this package call. Fetch methods and handlers fill shared state such as frameType,
 * cfgMode, userType, responseList and token, and requestLogin reads what earlier steps stored. A
 * successful login ends in saveLoginInfo or saveDeviceInfo. Both persist to the "iField"
 * preferences that loadSavedInfo reads back. Then jumpToTarget opens the page requested by the
 * launching intent and finishes.
 */
package com.huawei.ifield.ontom.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.errors.ErrorMessages;
import com.android.volley.Request;
import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.request.StringRequest;
import com.huawei.ifield.framework.ui.activity.ActionBarDisplayActivity;
import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.framework.util.StringUtils;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.bugreport.MainApplication;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.comm.CookieEncoder;
import com.huawei.ifield.ontom.comm.MenuUrlCache;
import com.huawei.ifield.ontom.diagnose.DiagnoseActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class LoginONTActivity extends ActionBarDisplayActivity {
    /**
     * Holds three page paths, added once in the static block when the class loads.
     */
    static final Set allowedPages = new HashSet();

    EditText ipEdit;
    EditText accountEdit;
    EditText passwordEdit;
    LoginLoadingDialog progressDialog;
    String ipAddress;
    String accountName;
    String password;
    String loginButtonValue;
    String loginTimes;
    /**
     * Always this activity, set in onActivityCreate; helper classes reach the activity through it.
     */
    Activity activity;
    SharedPreferences preferences;
    String devVersion;
    private String frameType;
    String devType = "";
    String cfgMode = "";
    /**
     * Only emptiness matters: any non-empty value appends MenuJumpIndex=0 in buildCookie.
     */
    String menuJumpIndex;
    private String token;
    /**
     * Device response list stored by LoginStepHandler; requestLogin reads CfgFtWord from it.
     */
    List responseList;
    /**
     * Raw reply of getCurUserType.asp; a value of "1" blocks the diagnose page on the non-smart
     * path.
     */
    private String userType;

    Button loginButton;
    /**
     * Receives the final login result codes; see LoginHandler.
     */
    Handler handler = new LoginHandler(this);
    private ScrollView scrollView;


    static {
        allowedPages.add("index.asp");
        allowedPages.add("CtcApp/preindex.asp");
        allowedPages.add("CtcApp/lnpreindex.asp");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }


    @Override
    protected String getActionBarTitle() {
        return null;
    }


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Set before the other steps, since the listeners and helpers use this field.
        this.activity = this;
        initViews();
        initListeners();
        // Runs after initViews because it writes into the edit fields found there.
        loadSavedInfo();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Builds the login cookie: cnt, account and trimmed password go into a field map, which the
     * CookieEncoder chosen by frameCookie encodes. Any non-empty menuJumpIndex adds the fixed pair
     * MenuJumpIndex=0.
     */
    final String buildCookie(String frameCookie, String randCount) {
        FieldStore fieldMap = new FieldMap();
        fieldMap.put("cnt", randCount);
        fieldMap.put("acctName", accountName);
        fieldMap.put("passwd", getPasswordText());
        String fullCookie;
        if (TextUtils.isEmpty(menuJumpIndex)) {
            fullCookie = CookieEncoder.forPage(frameCookie).encode(fieldMap);
        } else {
            fullCookie = CookieEncoder.forPage(frameCookie).encode(fieldMap) + "; MenuJumpIndex=0";
        }
        LogUtil.getInstance().info(getClass(), "encodeCookie", "cookie encoded");
        return fullCookie;
    }

    /**
     * Reads the cookie list under "cookie" and falls back to "cookie2" when that is missing or
     * empty. Entries containing SetRoute are skipped. Each other entry overwrites the result, so
     * the last one wins; the result is null when none qualify.
     */
    String extractCookie(List response) {
        // 获取cookie信息
        List cookieList = (List) CommonUtils.findValue(response, "cookie");
        if (cookieList == null || cookieList.isEmpty()) {
            // 替换获取cookie的key
            cookieList = (List) CommonUtils.findValue(response, "cookie2");
        }
        String cookieResult= null;
        if (cookieList != null) {
            for (String cookieValue : (List<String>) cookieList) {
                // 跳过包含SetRoute的cookie
                if (!cookieValue.contains("SetRoute")) {
                    // Strips all whitespace and every plus sign: " ab c+d" becomes "Cookie=abcd".
                    cookieResult = "Cookie=" + cookieValue.replaceAll("\\s*", "").replace("+", "");
                    LogUtil.getInstance().debug(getClass(), "GetRandCnt", "cookie found");
                }
            }
        }
        return cookieResult;
    }

    void showMessage(int messageId) {
        ToastUtils.showToast(activity, messageId);
    }

    // 请求登陆
    void requestLogin(Message msg) {
        // For the UNICOM frame (any letter case) with no cfgMode yet, cfgMode is taken from
        // CfgFtWord in responseList, so responseList must already be set.
        if (TextUtils.isEmpty(cfgMode) && "frame_UNICOM".equalsIgnoreCase(frameType)) {
            cfgMode = CommonUtils.getFirstString(responseList, "CfgFtWord");
        }
        FieldStore paramMap = new FieldMap();  // 请求参数
        paramMap.put("ip_address", ipAddress);
        paramMap.put("FrameType", frameType);
        LogUtil.getInstance().info(getClass(), "loginThread|frameName", frameType);
        paramMap.put("CfgMode", cfgMode);
        LogUtil.getInstance().info(getClass(), "loginThread|cfgMode", cfgMode);
        paramMap.put("DevType", devType);
        LogUtil.getInstance().info(getClass(), "loginThread|produceName", devType);

        // The parameters and msg go to MenuUrlCache, which loads the menu from the app assets.
        MenuUrlCache.getInstance().loadMenu(activity.getAssets(), paramMap, msg);
    }

    // 跳转到具体操作
    void jumpToTarget(boolean smartClass) {
        // Marks the session as logged in, then targets the classes passed as the "class" and
        // "smartClass" extras of the launching intent.
        MainApplication.getInstance().getDataStore().put("isLogin", true);
        // 获取跳转信息
        Intent startIntent = activity.getIntent();
        Bundle extras = startIntent.getExtras();
        Class targetClass = null;
        Class smartTargetClass = null;
        if (extras != null) {
            if (extras.containsKey("class")) {
                targetClass = (Class) extras.get("class");
            }
            if (extras.containsKey("smartClass")) {
                smartTargetClass = (Class) extras.get("smartClass");
            }
        }
        // A whitelisted target in either extra ends with a no-page toast and finish, before
        // anything is started.
        if (CommonUtils.isWhitelistedActivity(targetClass) || CommonUtils.isWhitelistedActivity(smartTargetClass)) {  // 要跳转的地方在白名单里面
            ToastUtils.showToast(this, R.string.login_no_page);
            activity.finish();
            return;
        }
        // Both extras are needed to start anything, and smartClass picks which one; otherwise the
        // activity just finishes.
        if (smartTargetClass != null && targetClass != null) {
            Intent intent = new Intent();
            if(smartClass){
                intent.setClass(activity, smartTargetClass);
            }else {
                // A user type of "1" may not open DiagnoseActivity on the non-smart path.
                if("1".equals(userType) && DiagnoseActivity.class.getName().equals(targetClass.getName())){
                    showMessage(R.string.not_support_diag_smart);
                    activity.finish();
                    return;
                }
                intent.setClass(activity, targetClass);
            }
            startActivity(intent);
            activity.finish();
        } else {
            activity.finish();
        }
    }

    /**
     * Rejects empty or non-printable passwords with a toast and false.
     */
    boolean validatePassword(String s) {
        if (TextUtils.isEmpty(s)) {
            showMessage(R.string.login_pw_rcd);
            return false;
        } else if (StringUtils.containsNonPrintable(s)) {
            showMessage(R.string.login_user_length_illegal2);
            return false;
        }
        return true;
    }

    /**
     * Returns the cnt value from the response. When that is empty, it asks the device's
     * GetRandCount.asp synchronously and keeps the reply minus its first character. An empty
     * reply, or one starting with <!DOCTYPE, leaves the empty cnt in place.
     */
    String fetchRandCount(List response) {
        // 获取cnt值
        String cntValue = CommonUtils.getFirstString(response,
                "cnt");
        String randCountResult = cntValue;
        if (TextUtils.isEmpty(cntValue)) {
            // 不带随机数时单独请求随机数
            if (ipAddress.endsWith("html")) {
                // Drops the last eight characters of an address ending in html; this also changes
                // ipAddress for every later request.
                ipAddress = ipAddress.substring(0, ipAddress.length() - 8);
            }
            String uri = "http://" + ipAddress + "/asp/GetRandCount.asp";
            StringRequest request = new StringRequest(Request.Method.POST, uri, null);
            String result = (String) (RequestUtils.executeSync(request));
            if (!TextUtils.isEmpty(result)) {
                if (!result.startsWith("<!DOCTYPE")) {  // 可能会返回html
                    randCountResult = result.substring(1, result.length());
                }
            }
        }
        LogUtil.getInstance().debug(getClass(), "GetRandCnt", randCountResult);
        return randCountResult;
    }

    private void initViews() {
        ipEdit = (EditText) findViewById(R.id.ip_input_edt);
        accountEdit = (EditText) findViewById(R.id.account_input_edt);
        passwordEdit = (EditText) findViewById(R.id.password_input_et);
        loginButton = (Button) findViewById(R.id.login_btn);
        loginButton.requestFocus();
        scrollView = (ScrollView) findViewById(R.id.login_scroll_layout);
    }

    /**
     * Parses the reply JSON. Status 0 stores Token and returns true. Otherwise FailReason is
     * mapped to an error text and toasted, with LOCAL_AUTH_FAIL renamed to LOGIN_LOCAL_AUTH_FAIL
     * first.
     */
    boolean handleLoginResult(Message msg) {
        boolean loginResult = false;
        String resultStr = CommonUtils.extractResult(activity, msg);
        if (TextUtils.isEmpty(resultStr)) {
            LogUtil.getInstance().error(getClass(), "result ", "is  null");
        } else {
            try {
                JSONObject json = new JSONObject(resultStr);
                if (JsonUtils.getIntValue(json, "Status") == 0) {
                    // 登陆成功 保留token
                    token = JsonUtils.getStringValue(json, "Token");
                    loginResult = true;
                } else {
                    String key = json.getString("FailReason");
                    if ("LOCAL_AUTH_FAIL".equals(key)) {
                        key = "LOGIN_LOCAL_AUTH_FAIL";
                    }
                    String errorMessage = ErrorMessages.getErrorMessage(activity, key);
                    ToastUtils.showToastText(activity, errorMessage);
                }
            } catch (Exception e) {
                // Bad JSON or a missing FailReason ends here, and the result stays false.
                LogUtil.getInstance().error(getClass(), "isLoginSuccessed", "", e);
            }
        }
        return loginResult;
    }

    /**
     * Only a non-empty account with no non-printable or special characters passes; both invalid
     * cases share one message.
     */
    boolean validateAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            showMessage(R.string.login_user_rcd);
        } else if (StringUtils.containsNonPrintable(account)) {  // 控制台字符
            showMessage(R.string.login_user_length_illegal);
        } else if (StringUtils.containsSpecialChars(account)) {  // 有非法字符
            showMessage(R.string.login_user_length_illegal);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Any non-empty "get" entry selects get; otherwise the method is post.
     */
    String getRequestMethod(List response) {
        // 获取页面的请求方式
        String method = CommonUtils
                .getFirstString(response, "get");
        return TextUtils.isEmpty(method) ? "post" : "get";
    }

    /**
     * Wires the touch, selection, long-press, visibility and click listeners; runs after initViews
     * since it uses those views.
     */
    private void initListeners() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        scrollView.setOnTouchListener(new HideKeyboardListener(this, inputMethodManager));
        passwordEdit.setCustomSelectionActionModeCallback(new SelectionCallback(this));
        // 不使用全屏输入界面
        passwordEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // 不可进行长按操作
        passwordEdit.setOnLongClickListener(new BlockLongClickListener(this));
        // 密码可视化控制事件
        CheckBox isShowPassword = (CheckBox) findViewById(R.id.show_password_tb);
        isShowPassword.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
    }

    /**
     * Accepts only a non-empty address that StringUtils.isLocalIp accepts; each failure shows its
     * own toast.
     */
    boolean validateIp(String ip) {
        if (TextUtils.isEmpty(ip)) {
            showMessage(R.string.login_ip_rcd);
        } else if (!StringUtils.isLocalIp(ip)) {
            showMessage(R.string.link_rc_37);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Restores the ip and account written by saveLoginInfo or saveDeviceInfo, and the password
     * kept in MainApplication.savedPassword.
     */
    private void loadSavedInfo() {
        preferences = getSharedPreferences("iField", MODE_PRIVATE);
        ipEdit.setText(preferences.getString("ip_address", "")); // 缺省值
        accountEdit.setText(preferences.getString("acctName", ""));  // 账户
        passwordEdit.setText(MainApplication.getInstance().savedPassword);
    }

    /**
     * Stores the raw reply, which may be null; saveDeviceInfo turns an empty value into "" before
     * saving.
     */
    final void fetchUserType(String ip) {
        String uri = "http://" + ip + "/asp/getCurUserType.asp";
        StringRequest request = new StringRequest(Request.Method.POST, uri, null);
        String result = (String) RequestUtils.executeSync(request);
        userType = result;
    }

    private String nullToEmpty(String data){
        return TextUtils.isEmpty(data) ? "" : data;
    }

    // 获取页面框架信息
    final void fetchWebFrame() {
        String uri = "http://" + ipAddress + "/asp/getCurWebFrame.asp";
        StringRequest request = new StringRequest(Request.Method.POST, uri, null);
        String result = (String) RequestUtils.executeSync(request);
        frameType = nullToEmpty(result);

    }

    /**
     * Trimmed text, so surrounding spaces never reach the cookie or the password check.
     */
    final String getPasswordText() {
         return passwordEdit.getText().toString().trim();
     }



    // 在token成功的页面，保存一个实际操作的Info包括token信息
    final void saveLoginInfo(){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ip_address", ipAddress); // ip
        editor.putString("acctName", accountName); //account
        editor.apply();
        MainApplication.getInstance().getDataStore().put("Token", token);
        MainApplication.getInstance().savedPassword = password;
    }

    // 在获取到device之后保存DeviceInfo
    final void saveDeviceInfo() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ip_address", ipAddress);
        editor.putString("acctName", accountName);
        if(TextUtils.isEmpty(devVersion)){
            devVersion = "";
        }
        editor.putString("DevVersion", devVersion);
        if(TextUtils.isEmpty(frameType)){
            frameType = "";
        }
        editor.putString("FrameType", frameType);
        if(TextUtils.isEmpty(cfgMode)){
            cfgMode = "";
        }
        editor.putString("CfgMode", cfgMode);
        if(TextUtils.isEmpty(devType)){
            devType = "";
        }
        editor.putString("DevType", devType);
        if(TextUtils.isEmpty(userType)){
            userType = "";
        }
        editor.putString("curUserType", userType);
        editor.apply();
        MainApplication.getInstance().savedPassword = password;
    }
}
