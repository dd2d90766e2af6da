package com.seldevo.pysh.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters: the pairs "key=value" sorted by key and joined with "&", the sign
 * itself and null values left out, then MD5 in upper-case hex.
 */
public class SignUtils {

    /** A fresh parameter map for one request. */
    public static Map<String, Object> getParameters() {
        return new HashMap<String, Object>();
    }

    public static String getSign(Map<String, Object> parameters) {
        return md5(joinSorted(parameters));
    }

    /** "?k=v&...&sign=S", the query an upload URL is joined with. */
    public static String createEncryptionParam(Map<String, Object> parameters) {
        // For example, {b=2, a=1} gives "?a=1&b=2&sign=" followed by the 32 hex digits of the MD5
        // of "a=1&b=2".
        return "?" + joinSorted(parameters) + "&sign=" + getSign(parameters);
    }

    private static String joinSorted(Map<String, Object> parameters) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders keys by case-sensitive String order, so "B" sorts before "a". A null key
        // makes it throw.
        for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(parameters).entrySet()) {
            // For example, {b=2, a=1, sign=x, c=null} joins to "a=1&b=2".
            if ("sign".equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Values go in as their toString, with no encoding.
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Two upper-case hex digits per byte, 32 characters in all.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Java guarantees MD5 and UTF-8, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
