// Stand-in for the yofun channel SDK's splash: a plain coloured screen for a moment.
package com.netease.yofun.external;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public abstract class BaseSplashActivity extends Activity {

    private static final long SPLASH_MILLIS = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            onSplashEnd();
        }
    };

    public abstract void onSplashEnd();

    public abstract void onQuit();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView splash = new TextView(this);
        splash.setText(getApplicationInfo().loadLabel(getPackageManager()));
        splash.setGravity(Gravity.CENTER);
        splash.setTextColor(Color.WHITE);
        splash.setBackgroundColor(0xFF1565C0);
        setContentView(splash);
        handler.postDelayed(end, SPLASH_MILLIS);
    }

    @Override
    public void onBackPressed() {
        handler.removeCallbacks(end);
        onQuit();
    }
}
