/*
 * Two string conversions as instance methods; toUTF_8 returns null for null itself, while toGB2312
 * hands its input on unchanged.
 */
package com.quaterel.utils;

import java.nio.charset.StandardCharsets;

/**
 * 字符串编码转换；toGB2312 由 Encoding.utf8Togb2312 完成。
 */
public class ChangeCharset {

    public String toUTF_8(String str) {
        if (str == null) {
            return null;
        }
        // Encoding to UTF-8 and decoding it again gives back any string without unpaired
        // surrogates unchanged.
        return new String(str.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
    }

    public String toGB2312(String str) {
        return Encoding.utf8Togb2312(str);
    }
}
