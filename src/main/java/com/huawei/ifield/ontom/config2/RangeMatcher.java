/*
 * Parses a two-endpoint range such as "(1.0,2.0]" after removing all whitespace, reads each end's
 * bracket as open or closed, and unescapes both endpoints. A value is then tested by comparing it
 * as a plain string with each endpoint, with max and min acting as unbounded ends.
 */
package com.huawei.ifield.ontom.config2;

/**
 * Match a value with a range.
 */
public class RangeMatcher implements AreaMatcher {

        private transient BoundType minBound;
        private transient BoundType maxBound;
        private final String expression;
        private transient String minValue;
        private transient String maxValue;
        public RangeMatcher(String expression) {
                // Stripping whitespace first makes "[ a , b ]" parse like "[a,b]".
                this.expression = expression.replaceAll("\\s*", "");
                parseRange(this.expression);
        }

        private BoundType toBound(char c) {
                switch (c) {
                case '(':
                case ')':
                        return BoundType.OPEN;
                case '[':
                case ']':
                        return BoundType.CLOSE;
                default:
                        throw new IllegalArgumentException();
                }
        }

        private boolean isWithinBound(int compared, int value, BoundType boundType) {

                switch (boundType) {

                case OPEN:
                        return compared > value;
                case CLOSE:
                        return compared >= value;

                default:
                        return false;
                }
        }

        /**
         * True when upperEndpoint lies above lowerEndpoint: OPEN needs strictly greater, CLOSE
         * allows equal. Because compareTo is lexicographic, "9" is not in "[1,10]", since "10"
         * sorts before "9".
         */
        private boolean inRange(String upperEndpoint, String lowerEndpoint, BoundType boundType) {
                // A null value counts as in range.
                if ((null == upperEndpoint) || (null == lowerEndpoint)) {
                        return true;
                }

                // max as the upper side or min as the lower side always passes; the reverse always
                // fails.
                if (upperEndpoint.equalsIgnoreCase("max")
                                || lowerEndpoint.equalsIgnoreCase("min")) {
                        return true;
                } else if (upperEndpoint.equalsIgnoreCase("min")
                                || lowerEndpoint.equalsIgnoreCase("max")) {
                        return false;
                } else {
                        final int compare = upperEndpoint.compareTo(lowerEndpoint);
                        return isWithinBound(compare, 0, boundType);
                }
        }

        private void parseRange(String expression) {
                String[] endpoints = expression.split(",");
                // "[a]" or "[a,b,c]" throws here.
                if (endpoints.length != 2) {
                        throw new IllegalArgumentException();
                }
                minBound = toBound(endpoints[0].charAt(0));
                // The min endpoint is everything after the first bracket, so "(1.0" gives OPEN and
                // "1.0".
                minValue = UnicodeUnescaper.unescape(endpoints[0].substring(1));
                int last = endpoints[1].length() - 1;
                // The max bracket is the last character, so "2.0]" gives CLOSE and "2.0".
                maxBound = toBound(endpoints[1].charAt(last));
                maxValue = UnicodeUnescaper.unescape(endpoints[1].substring(0, last));
        }

        @Override
        public boolean matches(String value) {

                // With "(1.0,2.0]", "2.0" passes both checks, while "1.0" fails the open lower
                // end.
                return inRange(value, minValue, minBound) && inRange(maxValue, value, maxBound);
        }
}
