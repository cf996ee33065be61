package com.prisara.union.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bg.sdk.common.BGSDKListener;
import com.bg.sdk.pay.BGOrderInfo;
import com.prisara.union.entity.ITXDataEntity;
import com.prisara.union.entity.ITXLoginEntity;
import com.prisara.union.entity.ITXOrderEntity;
import com.prisara.union.listener.ITXExitGameListener;
import com.prisara.union.listener.ITXInitListener;
import com.prisara.union.listener.ITXLoginListener;

/**
 * This is the base for channel integrations. Lifecycle and feature hooks default to no-ops, so a
 * channel overrides only what its SDK needs. The invite, share, review and user-center methods
 * must be implemented.
 */
public abstract class ITXApi {

    /**
     * This is a free-form label set by each channel; it defaults to empty.
     */
    public String channelInfo = "";

    /* Application life cycle */

    /**
     * Init plugin at application level
     *
     * @param application application
     */
    public void appInit(Application application) {

    }

    /**
     * This is the Activity-level init, separate from appInit. frameType is passed through
     * unchanged, and the listener is left for subclasses to call.
     */
    public void mainInit(Activity activity, int frameType, ITXInitListener initListener) {

    }

    public abstract void invite();

    public abstract void setInviteListener(BGSDKListener listener);

    public abstract void share();

    public abstract void setShareListener(BGSDKListener listener);

    public abstract void reviewApp(BGSDKListener listener);

    /* Activity life cycle*/
    public void onCreate(Bundle savedInstanceState) {

    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public void onRestart() {

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * Forwards to the current channel's onWindowFocusChanged
     */
    @Deprecated
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        ITXChannelManager.getInstance().Channel().onWindowFocusChanged(hasFocus);
    }

    /**
     * This is the overload channels should override; by default it does nothing.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Permission results are not forwarded anywhere by default.
     */
    @Deprecated
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults) {
    }

    /* functional operation */

    /**
     * Open the login UI
     *
     * @param callBack Login callback
     */
    public void login(ITXLoginListener callBack) {

    }

    /**
     * Logs out
     */
    public void loginOut() {

    }

    /**
     * @param order order info
     */
    public void pay(ITXOrderEntity order) {

    }

    /**
     * Report to the third party，the event is included role creation ， role level up，etc.
     *
     * @param roleInfo ITXDataEntity
     */
    public void reportData(ITXDataEntity roleInfo) {
    }

    public void chReportRoleCreate(ITXDataEntity roleInfo) {

    }

    public void chReportRoleLevelUp(ITXDataEntity roleInfo) {

    }

    public void chReportLogin(ITXLoginEntity loginParam) {

    }

    public void chReportReg(ITXLoginEntity regParam) {

    }

    public void chReportActive() {

    }

    public void chReportPay(BGOrderInfo bgOrderInfo) {

    }

    /**
     * Child class extension methods
     */
    public void extraEvent() {

    }

    public void quickDebug() {

    }

    /**
     * Switch roles
     */
    public void switchRole() {

    }

    /**
     * Open the user center
     */
    public abstract void showUserCenter();

    /**
     * Exit the game
     *
     * @param listener listener
     */
    public void exit(ITXExitGameListener listener) {

    }

    public void sevenStay() {

    }

    public void secondaryStay() {

    }

}
