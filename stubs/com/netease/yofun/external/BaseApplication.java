// Stand-in for the yofun channel SDK's application base: a plain Application.
package com.netease.yofun.external;

import android.app.Application;

public class BaseApplication extends Application {

    public BaseApplication() {
    }

    public BaseApplication(int flags) {
    }
}
