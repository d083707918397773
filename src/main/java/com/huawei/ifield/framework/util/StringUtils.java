package com.huawei.ifield.framework.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 *用于各种字符字符串相关的操作
 * 
 */
public abstract class StringUtils {

    /**
     * 判断String是否有字符在33~126的范围之外
     * 
     * @param sTarget 要判断的字符串
     * @return true 有字符在范围外
     * 
     */
    public static boolean containsNonPrintable(final String sTarget) {
        // Space (32) falls outside the range, so "a b" returns true. An empty string returns
        // false, and a null one throws.
        for (int i = sTarget.length() - 1; i >= 0; i--) {
            final char cCur = sTarget.charAt(i);
            if (cCur < '!' || cCur > '~') {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 判断是否符合正则表达式
     * 
     * @param sTarget 要判断的字符串
     * @param regex 要求的正则表达式
     * @return true 完全匹配
     */
    public static boolean matchesRegex(final String sTarget, final String regex) {
        // The pattern is compiled on every call and must match the whole string, not just part of
        // it.
        final Pattern pattern = Pattern.compile(regex);
        final Matcher matcher = pattern.matcher(sTarget);
        return matcher.matches();
    }
    
    /**
     * 判断目标字符串中是否包含特殊字符。
     * @param sTarget 目标字符串。
     * @return true：包含特殊字符，false：无特殊字符。
     */
    public static boolean containsSpecialChars(final String sTarget) {
        // find() reports a match anywhere, so one listed symbol or whitespace character is enough.
        // Letters and digits never match.
        final String regex = "[!$%&^<>~'()\\*+,\\-\\.\\/\\\\:;=#\\?@\\[\\]_{}|\"\\s]+";
        final Pattern pattern = Pattern.compile(regex);
        final Matcher matcher = pattern.matcher(sTarget);
        return matcher.find();
    }
    
    /**
     * check the ip address is local IP address or not.
     * @param sTarget String ip address.
     * @return boolean true is local ip.
     */
    public static boolean isLocalIp(final String sTarget) {
        final String regex = "192\\.168\\.(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])\\."
                + "(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])";
        return matchesRegex(sTarget, regex);
    }
}
