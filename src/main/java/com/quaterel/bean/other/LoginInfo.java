package com.quaterel.bean.other;

/**
 * The "loginInfo" object of the SMS login reply. Only the token is kept.
 */
public class LoginInfo {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
