/*
 * Splash screen built on the SDK's BaseSplashActivity. When the splash ends it starts the game's
 * activity through an intent action read from channel parameters and closes itself. On quit it
 * removes the app's tasks and ends the process.
 */
package com.prisara.union.channel.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bg.sdk.common.BGCHParams;
import com.netease.yofun.external.BaseSplashActivity;

public class ChannelSplashActivity extends BaseSplashActivity {
    
    @Override
    public void onSplashEnd() {
        Intent intent = new Intent();
        intent.setAction(BGCHParams.getParams("game_action_channel"));
        startActivity(intent);
        // Finishing keeps the splash out of the back stack, so Back from the game cannot return to
        // it.
        finish();
    }
    
    @Override
    public void onQuit() {
        // 确认退出游戏，结束所有任务并退出进程
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager am = (ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                for (ActivityManager.AppTask appTask : am.getAppTasks()) {
                    appTask.finishAndRemoveTask();
                }
            }
        }
        System.exit(0);
    }
}
