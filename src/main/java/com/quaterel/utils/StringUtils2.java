package com.quaterel.utils;

/**
 * 字符串拼接。
 */
public class StringUtils2 {

    /**
     * 用 separator 连接数组各项，例如 {"7","9"} 和 "," 得 "7,9"。
     */
    public static String join(String[] array, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(array[i]);
        }
        return sb.toString();
    }
}
