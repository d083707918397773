/*
 * Formats an object array as a multi-line string for logging, one indexed element per line.
 */
package com.huawei.ifield.framework.util;

/**
 * 
 *用于各种类型的数组的格式化打印
 * 
 */
public abstract class ArrayUtils {

    /**
     * array转换成String
     * 
     * @param array 数组
     * @return 转换后的内容
     */
    public static String arrayToString(final Object[] array) {
        if (array != null) {
            final StringBuilder builder = new StringBuilder();
            // For {"a", null} the result is "[Ljava.lang.String;, array length = 2", then "[", "
            // [0] = a,", "    [1] = null" and "]" on separate lines.
            builder.append(array.getClass().getName()).append(", array length = ").append(array.length);
            builder.append("\n[\n");
            for (int i = 0; i < array.length; i++) {
                builder.append("    [").append(i).append("] = ");
                builder.append(array[i] == null ? "null" : array[i].toString());
                // No comma follows the last element; an empty array gives just the header line,
                // "[", a blank line and "]".
                if (i != array.length - 1) {
                    builder.append(",\n");
                }
            }
            builder.append("\n]");
            return builder.toString();
        } else {
            // A null array returns the text "null" rather than null.
            return "null";
        }
    }

}
