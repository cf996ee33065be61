package com.prisara.union.common;

import com.bg.sdk.login.BGLoginInfo;
import com.prisara.union.entity.ITXLoginEntity;

public final class ITXUtils {

    /** The game's login entity for a verified BG account. */
    public static ITXLoginEntity entityExchange(BGLoginInfo loginInfo) {
        // Only the user id and the token are carried over from the BG login info.
        return new ITXLoginEntity(loginInfo.getUserId(), loginInfo.getToken());
    }
}
