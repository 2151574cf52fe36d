/*
 * Maps a response Status string to a result code: "1" gives SUCCESS, "2" gives TOKEN_ERROR, and
 * null, "" or any other text gives OTHER_ERROR.
 */
package com.quaterel.httputils;

public class NetCode {
	// 成功
	public static final int SUCCESS = 1;
	public static final int TOKEN_ERROR = 2;
	// 其他错误
	public static final int OTHER_ERROR = 3;
	private static final String SUCCESS_CODE = "1";
	private static final String TOKEN_CODE = "2";

	public static int parseCode(String code) {
		if (code == null)
			return OTHER_ERROR;
		if (code.equals(SUCCESS_CODE)) {
			return SUCCESS;
		} else if (code.equals(TOKEN_CODE)) {
			return TOKEN_ERROR;
		} else {
			return OTHER_ERROR;
		}
	}

}
