// Stand-in for the BG base SDK's account: a BG user id and its token.
package com.bg.sdk.login;

public class BGLoginInfo {

    private final String userId;
    private final String token;

    public BGLoginInfo(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
