/*
 * Static string helpers that remove bracketed text, guess a string's charset by round-tripping its
 * bytes, and decode URL-encoded text whose escapes are UTF-8 bytes. The methods share no state.
 */
package com.quaterel.utils;

public class Encoding {
    /**
     * 去掉第一个半角括号及其后各全角括号起始的括号内容（按半角括号配对）
     */
    public static String ClearBracket(String str) {
        int count1 = 1;
        // count1 is the nesting depth, starting at 1 for the bracket at index; a group ends when
        // it falls back to 0.
        int index = str.indexOf('(');

        if (index == -1)
            return str;

        int pos = index + 1;
        while (true) {
            // If the brackets never balance, the loop stops at the end of the string and the
            // remaining text is kept.
            if (pos >= str.length())
                break;
            if (str.charAt(pos) == '(') {
                count1 += 1;
            } else if (str.charAt(pos) == ')') {
                count1 -= 1;
            }
            pos += 1;
            if (count1 == 0) {
                // replace removes every occurrence of the matched group, not just this one. For
                // "a(b(c))d" depth reaches 0 with pos at 7, "(b(c))" is removed and "ad" remains.
                str = str.replace(str.substring(index, pos), "");
                // Later groups start at a full-width bracket but depth is still counted with
                // half-width ones, so such a group runs to the first unmatched half-width ')'.
                index = str.indexOf('（');
                pos = index + 1;
                count1 = 1;
            }
            if (index == -1)
                break;
        }
        return str;
    }

    public static String getEncoding(String str) {
        try {
            // Each test decodes the platform-default bytes of str with one charset and checks the
            // text comes back unchanged; the first match wins in the order UTF-16, ASCII,
            // ISO-8859-1, GB2312, UTF-8, so the answer depends on the default charset.
            if (str.equals(new String(str.getBytes(), "UTF-16"))) {
                return "UTF-16";
            }
        } catch (Exception exception) {
        }
        try {
            if (str.equals(new String(str.getBytes(), "ASCII"))) {
                // This branch returns a message, not a charset name.
                return "字符串<< " + str + " >>中仅由数字和英文字母组成，无法识别其编码格式";
            }
        } catch (Exception exception) {
        }
        try {
            if (str.equals(new String(str.getBytes(), "ISO-8859-1"))) {
                return "ISO-8859-1";
            }
        } catch (Exception exception) {
        }
        try {
            if (str.equals(new String(str.getBytes(), "GB2312"))) {
                return "GB2312";
            }
        } catch (Exception exception) {
        }
        try {
            if (str.equals(new String(str.getBytes(), "UTF-8"))) {
                return "UTF-8";
            }
        } catch (Exception exception) {
        }

        return "未识别编码格式";
    }

    public static String utf8Togb2312(String str) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            switch (c) {
                case '+':
                    sb.append(' ');
                    break;
                case '%':
                    try {
                        // Each %XX escape becomes one char with that hex value, so "%41" gives
                        // 'A'; bad hex throws IllegalArgumentException, and a '%' without two
                        // following chars makes substring throw instead.
                        sb.append((char) Integer.parseInt(str
                                .substring(i + 1, i + 3), 16));
                    } catch (NumberFormatException e) {
                        throw new IllegalArgumentException();
                    }
                    i += 2;
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        String result = sb.toString();
        String res = null;
        try {
            // ISO-8859-1 maps each char 0-255 back to the same byte, recovering the escaped bytes
            // for UTF-8 decoding; if this throws, null is returned.
            byte[] inputBytes = result.getBytes("8859_1");

            res = new String(inputBytes, "UTF-8");

        } catch (Exception e) {
        }
        return res;
    }
}
