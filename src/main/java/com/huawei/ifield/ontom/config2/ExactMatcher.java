/*
 * Matches a string only when it equals the trimmed, unicode-unescaped expression exactly, case
 * included.
 */
package com.huawei.ifield.ontom.config2;

/**
* The Exactest values matches the whole value.
*/
public class ExactMatcher implements AreaMatcher {

        private final String value;
        public ExactMatcher(String expression) {
                this.value = UnicodeUnescaper.unescape(expression.trim());
        }

        @Override
        public boolean matches(String input) {
                // A null input never matches.
                return value.equals(input);
        }
}
