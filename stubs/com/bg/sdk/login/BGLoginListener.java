// Stand-in for the BG base SDK's login callback.
package com.bg.sdk.login;

public interface BGLoginListener {

    void loginSuccess(BGLoginInfo loginInfo);

    void loginFail(String error);
}
