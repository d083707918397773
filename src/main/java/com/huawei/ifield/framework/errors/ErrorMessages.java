/*
 * Turns error codes into customer-readable descriptions by reading a properties file from the app
 * assets. The file is the English one when the device locale string starts with "en" and the
 * Chinese one otherwise. getErrorMessage and getDesc choose a fallback key ("ERROR_UNKNOW" or
 * "--"), then loadMessage opens and parses the file again on each call and looks up the code,
 * using the fallback key's value as the default. A null context, an unreadable file, or a code and
 * fallback both missing from the file all give null.
 */
package com.huawei.ifield.framework.errors;

import android.content.Context;
import android.content.res.Configuration;

import com.huawei.ifield.framework.log.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

/**
 * 
 * 错误原因描述与错误码的映射，用于为每一个错误码编写的对应客户能理解的错误原因描述
 * 
 */
public final class ErrorMessages {

    // 防止被实例化
    private ErrorMessages() {

    }

    /**
     * 通过错误码查找错误描述，查询不到结果时返回‘ERROR_UNKNOW’对应的描述
     * 
     * @param context 上下文
     * @param errorCode 错误码
     * @return 错误描述
     */
    public static String getErrorMessage(final Context context, final String errorCode) {
        // Always falls back to the "ERROR_UNKNOW" entry, never to "--".
        return getDesc(context, errorCode, false);
    }

    /**
     * 
     * 读取资源文件
     * 
     * @param context 上下文
     * @param params key
     * @param erroUnknow 查询不到时使用的key
     * @return String 结果
     */
    private static String loadMessage(final Context context, final String params, final String erroUnknow) {
        String result = null;
        if (context != null) {
            // The file is chosen from the locale at call time, so a language change takes effect
            // on the next lookup.
            final String properiesFileName = getPropertiesFileName(context);
            InputStream inputStream = null;
            final Properties props = new Properties();
            props.keys();
            try {
                inputStream = context.getAssets().open(properiesFileName);
                props.load(inputStream);

                // An absent code yields the fallback entry's value; for example, an unknown code
                // with fallback "--" returns whatever "--" maps to, and null if that key is absent
                // too.
                result = props.getProperty(params, props.getProperty(erroUnknow));
            } catch (final IOException e) {
                // Open or load failures leave result null, because it is only assigned after load
                // succeeds.
                LogUtil.getInstance().error(ErrorMessages.class, "readFromAssets", e.getMessage(), e);
            } finally {
                // Closing in finally releases the asset stream even when load throws; a failed
                // close is only logged as a warning.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (final IOException e) {
                    LogUtil.getInstance().warn(ErrorMessages.class, "readFromAssets", e.getMessage());
                }
            }
        }

        return result;
    }

    /**
     * 
     * 用于code轉換成错误描述
     * 
     * @param code 值
     * @param isNullBack 查询不到时是否使用“--”对应的描述
     * @return value 结果
     */
    public static String getDesc(final Context context, final String code, final boolean isNullBack) {

        String msg = null;
        String erroUnknow = "ERROR_UNKNOW";

        if (isNullBack) {
            // With isNullBack set, a missing code resolves to the "--" entry instead of
            // "ERROR_UNKNOW".
            erroUnknow = "--";
        }

        if (context != null) {
            msg = loadMessage(context, code, erroUnknow);
        }

        // Logs the resolved message even when it is null, which helps spot codes missing from the
        // file.
        LogUtil.getInstance().debug(ErrorMessages.class, "getDesc", code + " = " + msg);

        return msg;
    }

    /**
     * 判断当前语言是否英文
     * 
     * @param context - 上下文
     * @return 是否英文
     */
    public static boolean isEnglish(final Context context) {
        boolean isEnglish = false;
        if (context == null) {
            isEnglish = false;
        } else {
            final Configuration conf = context.getResources().getConfiguration();
            final Locale locale = conf.locale;
            LogUtil.getInstance().debug(ErrorMessages.class, "getCurrentLanguage", "locale = " + locale);
            // A locale string such as "en_US" or "en" counts as English; "zh_CN" or any other
            // prefix does not.
            if (locale.toString().startsWith("en")) {
                isEnglish = true;
            } else {
                isEnglish = false;
            }
        }
        return isEnglish;
    }

    /**
     * 根据语言，获得语言对应的资源文件名。
     * 
     * @param context 上下文
     * @return 资源文件名
     */
    private static String getPropertiesFileName(final Context context) {

        if (isEnglish(context)) {
            return "ErrorCode_en_us.properties";
        } else {
            return "ErrorCode_zh_cn.properties";
        }
    }
}
