package com.huawei.ifield.ontom.comm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.errors.ErrorMessages;
import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.framework.util.StringUtils;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.bugreport.MainApplication;
import com.huawei.ifield.ontom.config.ErrorCode;
import com.huawei.ifield.ontom.dialog.LoadingDialog;
import com.huawei.ifield.ontom.innerline.InnerLineActivity;
import com.huawei.ifield.ontom.outline.VoiceOutLineActivity;
import com.huawei.ifield.ontom.ping.PingActivity;
import com.huawei.ifield.ontom.wan.ui.WanListActivity;

import java.io.Closeable;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用工具方法
 * 
 * 
 */
public abstract class CommonUtils {

    /**
     * @return the application context
     */
    public static Context getAppContext() {
        return MainApplication.instance;
    }

    /**
     * converts dip to pixels
     * @param dip
     * @return
     */
    public static int dpToPx(int dip) {
        float scale = getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dip at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dip * scale + 0.5f);
    }

    /**
     * <p>
     * finds index ignoring case
     * </p>
     * 
     * @param resources
     * @param resId
     * @param value
     * @return
     */
    public static int findIndexIgnoreCase(Resources resources, int resId, String value) {
        // Returns 0 both when nothing matches and when the match is at index 0. A null value never
        // matches.
        int result = 0;
        String[] options = resources.getStringArray(resId);
        int length = options.length;
        for (int i = 0; i < length; i++) {
            String option = options[i];
            if (option.equalsIgnoreCase(value)) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * resolves a key of the form name[index].field
     * @param key
     * @param fieldMap
     * @return
     */
    private static Object resolveDotted(String key, FieldStore fieldMap) {
        // Handles keys like "items[1].ip": "items[1]" picks element 1 of the list "items", then
        // "ip" is read from that map. It is only called after the regex match, so there are always
        // two parts.
        String[] parts = key.split("\\.");
        String name = parts[0];
        String string = parts[1];
        Object value = resolveIndexed(name, fieldMap);
        if (value instanceof Map) {
            Map map = (Map) value;
            return map.get(string);
        }
        return null;
    }

    /**
     * Format a double value to string.
     *
     * @param value The value to format.
     * @return The formatted value as string.
     */
    public static String formatNumber(double value) {
        // Zero returns "0.0" directly. Otherwise "#.0" gives one decimal with no forced leading
        // zero, so 3.14159 becomes "3.1" and 0.5 becomes ".5".
        if (0.0 == value) {
            return String.valueOf(value);
        }

        return new DecimalFormat("#.0").format(value);
    }

    /**
     * extract error code from the message
     * @param context
     * @param message
     * @return
     */
    public static String extractResult(Activity context, Message message) {
        // message.obj must be a FieldStore. A non-success code shows a toast and returns null.
        FieldStore msg = (FieldStore) message.obj;
        int errorCode = msg.getInt("errorCode");
        String result = null;
        if (ErrorCode.SUCCESS.getCode() != errorCode) {
            ToastUtils.showToast(context, ErrorCode.getStringResIdByCode(errorCode));
        } else {
            result = msg.getString("RespResult");
        }

        return result;
    }

    /**
     * gets text from text view or empty
     * 
     * @param textView
     * @return
     */
    public static String getTextOrEmpty(TextView textView) {
        if(null == textView) {
            return "";
        }
        else {
            return textView.getText().toString();
        }
    }

    /**
     * unescape html
     * 
     * @param input
     * @return
     */
    public static String unescapeHtml(String input) {
        if (input == null) {
            return null;
        } else {
            // Only these seven entities are decoded. Any other entity stays as written. "&amp;" goes
            // last, so an escaped entity such as "&amp;lt;" gives "&lt;", not "<".
            return (((((input.replaceAll("&#40;","(")).replaceAll("&#41;",")"))
                    .replaceAll("&#39;", "'")).replaceAll("&gt;", ">")).replaceAll("&lt;", "<"))
                    .replaceAll("&quot;", "\"").replaceAll("&amp;", "&");
        }

    }

    /**
     * Returns a string, by replacing the contents bounded by the start-str - end_str with the value from the fieldStore,
     * corresponding to the given key.
     * 
     * @param source the source string.
     * @param start_str the start string.
     * @param end_str the end string.
     * @param fieldStore the fieldStore holding the values.
     * @return the interpolated string or null.
     */
    public static String fillTemplate(String source, String start_str, String end_str, FieldStore fieldStore) {
        if (source == null) {
            return null;
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            int lastIndex = 0;
            // Each placeholder is replaced with its value. An unresolved one is copied back with
            // its delimiters. For example, "ip=${a}" with a → "1" gives "ip=1".
            while (source.indexOf(start_str, lastIndex) > -1) {
                int startIndex = source.indexOf(start_str, lastIndex);
                int stopIndex =
                                source.indexOf(end_str, startIndex + start_str.length());
                String key = source.substring(startIndex + start_str.length(), stopIndex);
                stringBuilder.append(source.substring(lastIndex, startIndex));
                Object value = null;
                // An exact key is checked first, so a stored key "a.b" wins over reading field b
                // of map a.
                if (fieldStore.containsKey(key)) {
                    value = fieldStore.get(key);
                } else if (key.matches("\\w+\\[\\d+\\]\\.\\w+")) {
                    value = resolveDotted(key, fieldStore);
                } else if (key.matches("\\w+\\[\\d+\\]")) {
                    value = resolveIndexed(key, fieldStore);
                } else if (key.matches("\\w+\\.\\w+")) {
                    // If the map is missing, resolveMapField returns the key itself, so "${x.y}"
                    // becomes "x.y" without delimiters.
                    value = resolveMapField(key, fieldStore);
                }

                if (value != null) {
                    stringBuilder.append(value.toString());
                } else {
                    stringBuilder.append(start_str);
                    stringBuilder.append(key);
                    stringBuilder.append(end_str);
                }

                // Scanning resumes right after the closing delimiter.
                lastIndex = stopIndex + end_str.length();
            }

            stringBuilder.append(source.substring(lastIndex));
            return stringBuilder.toString();
        }
    }

    /**
     * gets first string
     * 
     * @param fieldStoreList
     * @param keyName
     * @return
     */
    public static String getFirstString(List fieldStoreList, String keyName) {
        // A found value must be a String, otherwise the cast throws.
        Object found = findValue(fieldStoreList, keyName);
        if (found == null) {
            return null;
        }

        return (String) found;
    }

    /**
     * Converts all keys of a JSON object into a single fieldStore.
     * 
     * @param jsonObject
     * @return a list holding the fieldStore, or null if a value can't be read
     */
    public static List toFieldStoreList(JSONObject jsonObject) {
        // Every value is read as text through getString. The result is one list holding one store;
        // an empty object gives a list with an empty store. It returns null if a value cannot be
        // read.
        List list;
        try {
            list = new ArrayList();
            Iterator<String> keys = jsonObject.keys();
            FieldStore fieldStore = new FieldMap();
            while (keys.hasNext()) {
                String key = keys.next();
                fieldStore.put(key, jsonObject.getString(key));
            }
            list.add(fieldStore);
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Parses the response of the message and toasts the fail reason if the status isn't 0.
     * 
     * @param message
     * @param activity
     * @return the response, or null if it failed
     */
    public static JSONObject dealWithCommonResult(Message message, Activity activity) {
        // Returns null on a non-success code (already toasted), an empty response, a non-zero
        // Status (FailReason toasted), or a parse error (only logged).
        JSONObject result = null;
        String response = extractResult(activity, message);
        if (TextUtils.isEmpty(response)) {
            LogUtil.getInstance().debug(CommonUtils.class, "result ", "is  null");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (JsonUtils.getIntValue(jsonObject, "Status") == 0) {
                    result = jsonObject;
                } else {
                    ToastUtils.showToastText(activity,
                            ErrorMessages.getErrorMessage(activity, JsonUtils.getStringValue(jsonObject, "FailReason")));
                }
            } catch (Exception e) {
                LogUtil.getInstance().error(CommonUtils.class, "dealWithCommonResult", "", e);
            }
        }
        return result;
    }

    /**
     * Like {@link #dealWithCommonResult(Message, Activity)}, but toasts the fail reason only from the 30th retry on.
     * 
     * @param message
     * @param activity
     * @param retryCount
     * @return the response, or null if it failed
     */
    public static JSONObject dealWithRetryResult(Message message, Activity activity, int retryCount) {
        JSONObject result = null;
        String response = extractResult(activity, message);
        if (TextUtils.isEmpty(response)) {
            LogUtil.getInstance().debug(CommonUtils.class, "result ", "is  null");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (JsonUtils.getIntValue(jsonObject, "Status") == 0) {
                    result = jsonObject;
                } else if (retryCount >= 30) {
                    ToastUtils.showToastText(activity,
                            ErrorMessages.getErrorMessage(activity, JsonUtils.getStringValue(jsonObject, "FailReason")));
                }
            } catch (Exception e) {
                LogUtil.getInstance().error(CommonUtils.class, "dealWithCommonResult", "", e);
            }
        }
        return result;
    }

    /**
     * returns "--" for an empty string
     * @param key
     * @return
     */
    public static String orDash(String key) {
        // Both null and "" become "--".
        if (TextUtils.isEmpty(key)) {
            return "--";
        }
        return key;
    }

    /**
     * gets string or empty if not found or null
     * 
     * @param fieldStoreList
     * @param keyName
     * @return
     */
    public static String getStringOrEmpty(List fieldStoreList, String keyName) {
        // A key that maps to null also gives "".
        Object found = findValue(fieldStoreList, keyName);
        if (found == null) {
            return "";
        }

        return (String) found;
    }

    /**
     * Given a list of fieldStores, find keyName and see if it occurs in one of the fieldStores.
     * 
     * @param fieldStoreList
     * @param keyName
     * @return
     */
    public static Object findValue(List fieldStoreList, String keyName) {
        // The first store containing the key wins, even if its value is null. Null entries in the
        // list are skipped.
        if (fieldStoreList != null) {
            for (Object object : fieldStoreList) {
                FieldStore fieldStore = (FieldStore) object;
                if ((null != fieldStore) && fieldStore.containsKey(keyName)) {
                    return fieldStore.get(keyName);
                }
            }
        }

        return null;
    }

    /**
     * Finds a list of fieldStores for a key.
     * 
     * @param fieldStoreList an input list to traverse.
     * @param keyName a key to consider.
     * @return a list of fieldStores or an empty list if not found.
     */
    public static List findList(List fieldStoreList, String keyName) {
        if (fieldStoreList != null) {
            Iterator iterator = fieldStoreList.iterator();
            while (iterator.hasNext()) {
                FieldStore data = (FieldStore) iterator.next();
                if (data.containsKey(keyName)) {
                    // The value stored under the key must be a List.
                    return (List) data.get(keyName);
                }
            }
        }

        // The empty list returned here is immutable.
        List emptyList = Collections.emptyList();
        return emptyList;
    }

    /**
     * 去掉非数字的字符，超过5位时去掉最后一个字符。
     * 
     * @param strNums 需要过滤的字段
     * @return
     */
    public static String truncateNumber(String strNums) {
        if (!(TextUtils.isEmpty(strNums) || "--".equals(strNums))) {
            // Keeps only digits and dots, so signs and units are dropped. "12.34dBm" stays
            // "12.34", while "-12.345" becomes "12.345" and then "12.34". Text with no digits
            // becomes "".
            strNums = strNums.replaceAll("[^0\\.1-9]", ""); /* 去掉非数字的字符 */

            // Only a single trailing character is removed, whatever the length.
            if (strNums.length() > 5) { /* 去掉最后一个字符 */
                strNums = strNums.substring(0, (strNums.length() - 1));
            }
        } else {
            strNums = "0";
        }

        return strNums;
    }

    /**
     * 截取浮点类型
     * 
     * @param strFloat
     * @return
     */
    public static Float parseFloatValue(String strFloat) {
        Float value = null;
        if (!TextUtils.isEmpty(strFloat) && !"--".equals(strFloat)) {
            // Same filter as truncateNumber, so "-3.5" parses as 3.5. Empty, "--", or all-stripped
            // input gives 0.
            strFloat = strFloat.replaceAll("[^0\\.1-9]", ""); /* 去掉非数字的字符 */
            if (TextUtils.isEmpty(strFloat)) {
                value = Float.parseFloat("0");
            } else {
                value = Float.parseFloat(strFloat);
            }
        } else {
            value = Float.parseFloat("0");
        }

        return value;
    }

    /**
     * Copies values of the JSON object into params; a data param "a/b" joins two values with "/".
     * @param params
     * @param jsonData
     * @param dataParam
     * @param jsonObject
     */
    public static void fillFields(FieldStore params, String[] jsonData, String[] dataParam, JSONObject jsonObject) {
        // dataParam needs at least as many entries as jsonData. For "a/b", values "1" and " 2"
        // give "1/2", and two empty values give "--". Only the second value is trimmed.
        for (int index = 0; index < jsonData.length; index++) {
            if (dataParam[index].contains("/")) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(JsonUtils.getStringValue(jsonObject, dataParam[index].split("/")[0])).append("/");
                stringBuilder.append(JsonUtils.getStringValue(jsonObject, dataParam[index].split("/")[1]).trim());
                String data = stringBuilder.toString();
                if ("/".equals(data)) {
                    data = "--";
                }
                params.put(jsonData[index], jsonObject == null ? "--" : data);
            } else {
                params.put(jsonData[index], jsonObject == null ? "--" : (JsonUtils.getStringValue(jsonObject, dataParam[index])));
            }
        }
    }

    /**
     * private helper
     * @param key
     * @param fieldMap
     * @return
     */
    private static Object resolveIndexed(String key, FieldStore fieldMap) {
        Object value = null;
        // For "list[3]", name is "list" and index is "3". A missing name or a value that is not a
        // List gives null; an out-of-range index throws.
        String name = key.substring(0, key.indexOf("["));
        String index = key.substring(key.indexOf("[") + 1, key.indexOf("]"));
        if (fieldMap.containsKey(name)) {
            Object fieldValue = fieldMap.get(name);
            if (fieldValue instanceof List) {
                List array = (List) fieldValue;
                value = array.get(Integer.valueOf(index));
            }
        }

        return value;
    }

    /**
     * 返回登录界面，清空session
     * 
     * @param context
     */
    public static void returnToLogin(Activity context) {
        // Posted to the UI thread because the runnable shows a toast and starts an activity.
        context.runOnUiThread(new ReturnToLoginRunnable(context));
    }

    /**
     * 设置dialog的大小
     * 
     * @param context 设置dialog的界面
     * @param dialog 需要设置的dialog对象
     */
    public static void sizeDialog(Activity context, Dialog dialog) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

        // Integer division, so 1080 pixels gives 1080 - 180 = 900.
        params.width = screenWidth - (screenWidth / 6);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        dialog.getWindow().setAttributes(params);
    }

    /**
     * private helper
     * @param key
     * @param fieldMap
     * @return
     */
    private static Object resolveMapField(String key, FieldStore fieldMap) {
        String[] parts = key.split("\\.");
        String name = parts[0];
        String field = parts[1];
        if (fieldMap.containsKey(name)) {
            Object value = fieldMap.get(name);
            if (value instanceof Map) {
                Map map = (Map) value;
                return map.get(field);
            }

        }

        return key;
    }

    /**
     * toast
     * 
     * @param stringId
     */
    public static void showToast(int stringId) {
        ToastUtils.showToast(getAppContext(), stringId);
    }

    /**
     * toast
     * @param text
     */
    public static void showText(String text) {
        ToastUtils.showToastText(getAppContext(), text);
    }

    /**
     * Clears the session data after a short delay.
     */
    public static void clearSessionDelayed() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one.
        new Handler().postDelayed(new ClearSessionRunnable(), 200L);
    }

    /**
     * dismiss loading dialog
     * @param loadingDialog
     */
    public static void cancelQuietly(LoadingDialog loadingDialog) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    /**
     * closes without throwing
     * @param close
     */
    public static void closeQuietly(Closeable close) {
        if (close != null) {
            try {
                close.close();
            } catch (IOException e) {
                LogUtil.getInstance().error(CommonUtils.class, "close", "close failed", e);
            }
        }
    }

    /**
     * ctcom
     * @return
     */
    public static boolean isCtcomFrame() {
        // Compares ignoring case. A null preference yields false.
        return "frame_CTCOM"
                        .equalsIgnoreCase(Preferences.INSTANCE.getString("FrameType"));
    }

    /**
     * 返回数据中含有pageName时，返回登录界面
     * 
     * @param activity 当前activity，页面跳转时使用
     * @param fieldStoreList 数据源的fieldStore list
     * @return 是否进行了页面跳转
     */
    public static boolean redirectIfPageName(Activity activity, List fieldStoreList) {
        String pageName = getFirstString(fieldStoreList, "pageName");
        // Any pageName in the response, even an empty one, is treated as an expired session.
        if (pageName != null) {
            returnToLogin(activity);
            return true;
        }
        return false;
    }
    
    // 白名单检测
    public static boolean isWhitelistedActivity(Class cls) {
        Class[] list;

        if (MainApplication.getInstance().getDataStore().getBoolean("SmartONT")) {
            // SmartONT devices get an empty list, so no activity is whitelisted.
            list = new Class[]{};
        } else {
            // R015专用页面控制
            if (Preferences.INSTANCE.getString("DevVersion").contains("R015")) {
                // R015 versions return false before the list is even consulted.
                return false;
            }
            list = new Class[]{WanListActivity.class, PingActivity.class, InnerLineActivity.class,
                    VoiceOutLineActivity.class};
        }

        for (Class whitelistedActivity : list) {
            if (whitelistedActivity.equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将数组元素排序且去重并返回新的数组
     */
    public static String[] sortedUnique(String[] array) {

        // TreeSet sorts in natural order and drops duplicates, so {"b","a","b"} becomes {"a","b"}.
        // A null element throws.
        Set set = new TreeSet();

        for (int i = 0; i < array.length; i++) {

            set.add(array[i]);
        }

        return (String[]) set.toArray(new String[set.size()]);
    }

    /**
     * @return the screen width in pixels
     */
    public static int getScreenWidth() {
        return getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @return the screen height in pixels
     */
    public static int getScreenHeight() {
        return getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Checks the input and toasts the reason if it is empty or not allowed.
     * 
     * @param input
     * @return whether the input is valid
     */
    public static boolean isValidInput(String input) {
        boolean valid = false;
        if (TextUtils.isEmpty(input)) {
            // Empty input and input with illegal characters each show their own toast and return
            // false.
            showToast(2131296542);
        } else if (StringUtils.containsSpecialChars(input)) {
            showToast(2131296544);
        } else {
            valid = true;
        }
        return valid;
    }
}
