// Stand-in for the BG login server: verifies a channel account and gives its BG account.
package com.bg.sdk.login;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

public final class BGLoginManager {

    private static final BGLoginManager INSTANCE = new BGLoginManager();

    public static BGLoginManager getInstance() {
        return INSTANCE;
    }

    /** params holds sdk_type and the channel account as {sdk_type}_uid and {sdk_type}_token. */
    public void chLogin(Map<String, String> params, BGLoginListener listener) {
        String sdkType = params.get("sdk_type");
        String uid = params.get(sdkType + "_uid");
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(params.get(sdkType + "_token"))) {
            listener.loginFail("no " + sdkType + " account: uid or token is missing");
            return;
        }
        String account = sdkType + ":" + uid;
        String userId = UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)).toString();
        listener.loginSuccess(new BGLoginInfo(userId, UUID.randomUUID().toString()));
    }
}
