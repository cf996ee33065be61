package com.prisara.union.common;

import android.app.Activity;

import com.bg.sdk.common.BGSDKListener;
import com.prisara.union.listener.ITXInitListener;

/**
 * The base of a channel: it keeps the game's activity and answers the init listener. The invite,
 * share, review and user-center features are not offered, so they are only logged.
 */
public class ITXDefaultChannel extends ITXApi {

    @Override
    public void mainInit(Activity activity, int frameType, ITXInitListener initListener) {
        // The activity is stored before initSuccess runs, so a listener that reads
        // ITXSession.getMainActivity() already sees it.
        ITXSession.setMainActivity(activity);
        initListener.initSuccess();
    }

    @Override
    public void invite() {
        notOffered("invite");
    }

    @Override
    public void setInviteListener(BGSDKListener listener) {
        notOffered("setInviteListener");
    }

    @Override
    public void share() {
        notOffered("share");
    }

    @Override
    public void setShareListener(BGSDKListener listener) {
        notOffered("setShareListener");
    }

    @Override
    public void reviewApp(BGSDKListener listener) {
        notOffered("reviewApp");
    }

    @Override
    public void showUserCenter() {
        notOffered("showUserCenter");
    }

    /**
     * This only logs under ITXLog's tag. A listener passed to any of these features is never
     * called.
     */
    private void notOffered(String feature) {
        ITXLog.d(feature + " is not offered by this channel");
    }
}
