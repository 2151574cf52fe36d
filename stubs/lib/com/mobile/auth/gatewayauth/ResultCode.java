// Replacement written for this project: stands in for the one-tap sign-in SDK's result codes,
// the "code" of each answer and of each page tap.
package com.mobile.auth.gatewayauth;

public class ResultCode {

    /** The token was got; TokenRet.getToken() holds it. */
    public static final String CODE_SUCCESS = "600000";
    /** The sign-in page is showing. */
    public static final String CODE_START_AUTHPAGE_SUCCESS = "600001";
    /** The sign-in page could not be shown. */
    public static final String CODE_ERROR_START_AUTHPAGE_FAIL = "600002";
    /** The phone can sign in this way. */
    public static final String CODE_ERROR_ENV_CHECK_SUCCESS = "600024";
    /** The back button: the user left the page. */
    public static final String CODE_ERROR_USER_CANCEL = "700000";
    /** The page's "other way to sign in" link. */
    public static final String CODE_ERROR_USER_SWITCH = "700001";
    /** The sign-in button. */
    public static final String CODE_ERROR_USER_LOGIN_BTN = "700002";
    /** The privacy check box. */
    public static final String CODE_ERROR_USER_CHECKBOX = "700003";
    /** A privacy link, data {"name":..,"url":..}. */
    public static final String CODE_ERROR_USER_PROTOCOL_CONTROL = "700004";
}
