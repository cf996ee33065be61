// Stand-in for the BG base SDK's result callback.
package com.bg.sdk.common;

import java.util.Map;

public interface BGSDKListener {

    void onFinish(Map<String, Object> args, String code);
}
