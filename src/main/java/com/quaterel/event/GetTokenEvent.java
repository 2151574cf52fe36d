package com.quaterel.event;

/**
 * 一键登录取得的 token, handed to the login screen.
 */
public class GetTokenEvent {
    private String token;

    public GetTokenEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
