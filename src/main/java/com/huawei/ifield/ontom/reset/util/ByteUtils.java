/*
 * Static helpers that turn ints and shorts into bytes and back, and cut strings and slices out of
 * byte buffers. The byte order differs between helpers. readInt and intToBytes are little-endian,
 * intToIpString treats the high byte as the first octet, and shortToBytes writes big-endian into a
 * four-byte array.
 */
package com.huawei.ifield.ontom.reset.util;

import android.util.Log;

/**
 * byte数组相关操作类
 */
public abstract class ByteUtils {

    /**
     * Little-endian: bytes 01 00 00 00 at start give 1. Four bytes from start must exist.
     */
    public static int readInt(final byte[] data, int start) {
        return (data[start] & 0xff) + ((data[start + 1] & 0xff) << 8) + ((data[start + 2] & 0xff) << 16)
                + ((data[start + 3] & 0xff) << 24);
    }

    public static String intToIpString(int ip) {
        StringBuilder strbuilder = new StringBuilder().append(ip >> 24 & 0xff).append(".").append(ip >> 16 & 0xff).append(".")
                .append(ip >> 8 & 0xff).append(".").append(ip & 0xff);
        return strbuilder.toString();
    }

    /**
     * 读取c类字符串
     */
    public static String readCString(final byte[] data, int start, int length) {
        // length bounds the scan. A zero byte ends it; a field filled to its end has none.
        if (length != 0) {
            // end counts the bytes before the first zero, so {'a','b',0} with length 3 gives "ab".
            int end = 0;
            while (end < length) {
                // 读取到0x00表示c字符串结束了
                if (data[end + start] == 0x00) {
                    break;
                }
                ++end;
            }
            // 当前位置为0，表示空字符串
            if (end == 0) {
                return "";
            }
            // Decodes with the platform default charset.
            return new String(data, start, end);
        } else {
            // 空字符串,len为0时不处理
            return "";
        }
    }

    /**
     * 填充b数组
     */
    public static void fill(final byte[] in, int offset, int len, final byte fillValue) {
        // An out-of-range index is logged and ends the fill early. Bytes already written stay
        // changed.
        int i = 0;
        try {
            while (i < len) {
                in[i + offset] = fillValue;
                i++;
            }
        } catch (Exception ex) {
            Log.e("reset util", ex.getMessage());
        }
    }

    /**
     * 将short转为byte数组
     */
    public static byte[] shortToBytes(final short s) {
        // Only the first two bytes are set and the last two stay zero, so 0x1234 gives
        // {0x12,0x34,0,0}.
        byte[] bs = new byte[4];
        bs[0] = (byte) (s >> 8);
        bs[1] = (byte) s;
        return bs;
    }

    /**
     * 拼接byte数组b到a的offset处
     */
    public static byte[] copyInto(final byte[] b, final byte[] a, int offset) {
        // a is changed in place and returned. It needs offset + b.length slots.
        int len = b.length;
        for (int i = 0; i < len; i++) {
            a[i + offset] = b[i];
        }
        return a;
    }

    /**
     * 将int转为byte数组
     */
    public static byte[] intToBytes(final int i) {
        // Inverse of readInt: 1 gives {1,0,0,0}.
        byte[] bs = new byte[4];
        bs[3] = (byte) (i >> 24);
        bs[2] = (byte) (i >> 16);
        bs[1] = (byte) (i >> 8);
        bs[0] = (byte) i;
        return bs;
    }

    /**
     * 读取byte数组
     */
    public static byte[] subArray(final byte[] buf, int offset, int len) {
        // Callers must handle null, which is returned for a zero length as well as for a null
        // buffer.
        if (len == 0 || buf == null) {
            return null;
        }
        byte[] data = new byte[len];
        System.arraycopy(buf, offset, data, 0, len);
        return data;
    }

    /**
     * byte到字符串转换
     */
    public static String bytesToString(final byte[] bs, int offset, int len) {
        String str = new String(bs, offset, len);
        return str;
    }
}
