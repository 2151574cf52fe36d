// Replacement written for this project: stands in for the one-tap sign-in SDK's
// TokenResultListener, which receives the SDK's answers as JSON text (see TokenRet).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
