/*
 * Hashes the UTF-8 bytes of str and writes the 16-byte digest as 32 hex digits, lowercase unless
 * isUpperCase.
 */
package com.quaterel.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，输出 32 位十六进制。
 */
public class MD5 {

    public static String encrypt(String str, boolean isUpperCase) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff removes sign extension so byte -1 prints "ff", and %02x pads 5 to "05".
                sb.append(String.format("%02x", b & 0xff));
            }
            return isUpperCase ? sb.toString().toUpperCase() : sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
