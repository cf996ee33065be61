// Stand-in for the yofun channel SDK: its sign-in and quit dialogs are plain ones, sign-in is as a
// guest of this install, and billing answers unpaid.
package com.netease.yofun.external;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

import java.util.UUID;

public final class Api {

    private static final String TAG = "YofunApi";
    private static final int CANCELLED = 1;
    private static final int UNPAID = 2;
    private static final Api INSTANCE = new Api();

    private boolean debugMode;
    private HubAction action;

    public static Api getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void register(HubAction action) {
        this.action = action;
        action.onInit(0, "init done, debug mode " + (debugMode ? "on" : "off"));
    }

    public void unregister(HubAction action) {
        if (this.action == action) {
            this.action = null;
        }
    }

    public void login(final Activity activity) {
        ask(activity, "Sign in to play", "Play as guest", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (action == null) {
                    return;
                }
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    String token = UUID.randomUUID().toString();
                    action.onLogin(0, "signed in", new UserInfo(guestUid(activity), token));
                } else {
                    action.onLogin(CANCELLED, "sign-in cancelled", null);
                }
            }
        });
    }

    public void logout(Activity activity) {
        if (action != null) {
            action.onLogout();
        }
    }

    public void quit(Activity activity) {
        ask(activity, "Quit the game?", "Quit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (action != null) {
                    action.onQuit(which == DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
    }

    public void pay(Activity activity, PayInfo payInfo) {
        Log.i(TAG, "pay: " + payInfo);
        if (action != null) {
            action.onPay(UNPAID, "unpaid: billing is not available", payInfo);
        }
    }

    public void uploadGameEventInfo(Activity activity, GameEventInfo gameEventInfo) {
        Log.i(TAG, "uploadGameEventInfo: " + gameEventInfo);
    }

    private String guestUid(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("yofun_guest", 0);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    private void ask(Activity activity, String message, String yes,
                     DialogInterface.OnClickListener answer) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(message)
            .setCancelable(false).setPositiveButton(yes, answer)
            .setNegativeButton(android.R.string.cancel, answer).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (action != null) {
                    action.onIsShowingSdkUi(false);
                }
            }
        });
        dialog.show();
        if (action != null) {
            action.onIsShowingSdkUi(true);
        }
    }
}
