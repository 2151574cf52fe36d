// Replacement written for this project: stands in for the one-tap sign-in SDK's
// AuthUIControlClickListener, told of taps on the sign-in page's own controls.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {

    /**
     * @param code ResultCode.CODE_ERROR_USER_CANCEL (back), CODE_ERROR_USER_SWITCH (other way to
     *             sign in), CODE_ERROR_USER_LOGIN_BTN (sign-in button, data {"isChecked":..}),
     *             CODE_ERROR_USER_CHECKBOX (privacy box, data {"isChecked":..}),
     *             CODE_ERROR_USER_PROTOCOL_CONTROL (privacy link, data {"name":..,"url":..})
     * @param data JSON text, or null
     */
    void onClick(String code, Context context, String data);
}
