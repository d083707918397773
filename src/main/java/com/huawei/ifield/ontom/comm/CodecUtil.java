/*
 * Static helpers that pass text through UTF-8: Base64 encoding without line breaks, Base64
 * decoding, and MD5 or SHA-256 digests written as lowercase hex.
 */
package com.huawei.ifield.ontom.comm;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Base64 for the ONT's TCP messages and the hex digests of the LOID area password check.
 */
public final class CodecUtil {

    private CodecUtil() {
    }

    public static String encodeBase64(String text) throws UnsupportedEncodingException {
        return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
    }

    public static String decodeBase64(String text) throws UnsupportedEncodingException {
        return new String(Base64.decode(text, Base64.DEFAULT), "UTF-8");
    }

    public static String md5(String text) {
        return digest("MD5", text);
    }

    public static String sha256(String text) {
        return digest("SHA-256", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"))) {
                // The mask turns a negative byte into 0..255, so each byte gives exactly two hex
                // digits (-1 becomes "ff"). MD5 thus yields 32 characters and SHA-256 yields 64.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Java platforms must provide MD5, SHA-256 and UTF-8, so this checked failure is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
