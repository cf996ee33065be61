/*
 * Adapts the game's channel interface to the Api singleton of a third-party SDK. mainInit
 * registers one HubAction whose callbacks receive the SDK's asynchronous results, while login,
 * exit, loginOut and reportData send requests to it. Login has two stages: login stores the game's
 * listener, the SDK answers in onLogin, and loginVerify sends the uid and token to the server
 * through BGLoginManager before the stored listener hears success or failure. Payment runs the
 * other way: chPay creates a server order first and only then opens SDK payment with the returned
 * order id and notify URL. onDestroy unregisters the callback object.
 */
package com.prisara.union.channel;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.bg.sdk.common.BGCHParams;
import com.bg.sdk.common.BGLog;
import com.bg.sdk.common.BGSDKListener;
import com.bg.sdk.login.BGLoginInfo;
import com.bg.sdk.login.BGLoginListener;
import com.bg.sdk.login.BGLoginManager;
import com.bg.sdk.pay.BGOrderInfo;
import com.bg.sdk.pay.BGPayAction;
import com.prisara.union.common.ITXDefaultChannel;
import com.prisara.union.common.ITXLog;
import com.prisara.union.common.ITXSession;
import com.prisara.union.common.ITXUtils;
import com.prisara.union.entity.ITXDataEntity;
import com.prisara.union.listener.ITXExitGameListener;
import com.prisara.union.listener.ITXInitListener;
import com.prisara.union.listener.ITXLoginListener;
import com.netease.yofun.external.Api;
import com.netease.yofun.external.GameEventInfo;
import com.netease.yofun.external.GameEventType;
import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ITX3rdChannel extends ITXDefaultChannel {
    
    /**
     * Callback object registered with Api in mainInit; it stays null if building or registering it
     * throws, which onDestroy checks before unregistering.
     */
    HubAction mAction;
    //登录监听回调
    ITXLoginListener mLoginListener;
    
    public ITX3rdChannel() {
        channelInfo = "yofun --- v1.0.9";
    }
    
    private String getAppID() {
        return BGCHParams.getParams("YOFUN_APP_ID");
    }
    
    /**
     * Debug mode is set before anything else touches the SDK, and only the exact string "1" turns
     * it on, so any other value or a missing parameter leaves it off. The base init runs next,
     * then the HubAction is built and registered; an exception there is logged and swallowed, so
     * init goes on without SDK callbacks.
     */
    @Override
    public void mainInit(Activity activity, int frameType, final ITXInitListener initListener) {
        Api.getInstance().setDebugMode("1".equals(BGCHParams.getParams("IS_DEMO")));
        super.mainInit(activity, frameType, initListener);
        
        try {
            // 初始化回调
            mAction = new HubAction() {
                
                @Override
                public void onInit(int type, String msg) {
                    String res;
                    // A nonzero type is a failure code, and only that code is logged, not msg.
                    if (type != 0) {
                        res = "fail:" + type;
                    } else {
                        res = msg;
                    }
                    ITXLog.d("onInit: " + res);
                }
                
                @Override
                public void onSplash() {
                
                }
                
                @Override
                public void onLogin(int code, String msg, UserInfo userInfo) {
                    // 交给服务端登录验证
                    String res;
                    if (code == 0) {
                        res = userInfo.toString();
                    } else {
                        res = "fail:" + code;
                    }
                    ITXLog.d("onLogin: " + res);
                    // A failed or cancelled SDK login may carry no userInfo, so the game is told
                    // of the failure and only a successful one goes to server verification.
                    if (code != 0) {
                        // The error text joins code and message, e.g. code -1 with msg "cancel"
                        // gives "-1:cancel".
                        mLoginListener.loginFail(code + ":" + msg);
                        return;
                    }
                    // Reached only with code 0; the game's listener is answered later from
                    // loginVerify, not here.
                    loginVerify(userInfo);
                }
                
                @Override
                public void onPay(int code, String msg, PayInfo payInfo) {
                    String res;
                    if (code == 0) {
                        res = payInfo.toString();
                    } else {
                        res = "fail:" + code;
                    }
                    // The payment result is only logged; no game listener is called here on
                    // success or failure.
                    ITXLog.d("onPay: " + res);
                }
                
                @Override
                public void onLogout() {
                    // 退出登录，转登录页面，由游戏实现
                    ITXLog.d("onLogout called");
                    // Calls the inherited loginOut, not this class's override, which would send
                    // another logout request to Api.
                    ITX3rdChannel.super.loginOut();
                }
                
                @Override
                public void onQuit(boolean result) {
                    ITXLog.d("onQuit: " + result);
                    // false means the player declined to quit, so the game keeps running.
                    if (!result) {
                        return;
                    }
                    // 确认退出游戏，结束所有任务并退出进程
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityManager am = (ActivityManager) ITXSession.getMainActivity()
                            .getSystemService(Context.ACTIVITY_SERVICE);
                        if (am != null) {
                            // Finishing and removing each task clears the app from recents before
                            // the process is killed.
                            for (ActivityManager.AppTask appTask : am.getAppTasks()) {
                                appTask.finishAndRemoveTask();
                            }
                        }
                    }
                    // Runs whether or not task removal happened, so a confirmed quit always ends
                    // the process.
                    System.exit(0);
                }
                
                @Override
                public void onIsShowingSdkUi(boolean isShowing) {
                    // Only logged; the game is neither paused nor resumed here.
                    if (isShowing) {
                        ITXLog.d("onIsShowingSdkUi: sdk UI 正在展示");
                    } else {
                        ITXLog.d("onIsShowingSdkUi: sdk UI 已经隐藏");
                    }
                }
            };
            // 注册用户接口
            Api.getInstance().register(mAction);
            
        } catch (Exception e) {
            ITXLog.e("mumu初始化异常：" + e.getMessage());
            e.printStackTrace();
        }
    }
    
    //登录验证
    private void loginVerify(UserInfo userInfo) {
        // The server needs the SDK uid and token plus a fixed sdk_type tag to check the SDK login.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mumu_uid", userInfo.getUid());
        params.put("mumu_token", userInfo.getToken());
        params.put("sdk_type", "mumu");
        // Both outcomes go to the listener stored by login; on success the BG login info is first
        // converted to the game's entity with ITXUtils.entityExchange.
        BGLoginManager.getInstance().chLogin(params, new BGLoginListener() {
            @Override
            public void loginSuccess(BGLoginInfo loginInfo) {
                ITXLog.e("mumu ---- 登录验证成功");
                mLoginListener.loginSuccess(ITXUtils.entityExchange(loginInfo));
            }
            
            @Override
            public void loginFail(String error) {
                ITXLog.e("mumu ---- 登录失败：" + error);
                mLoginListener.loginFail(error);
            }
            
        });
    }
    
    //登录
    @Override
    public void login(final ITXLoginListener listener) {
        // Must be stored before the SDK call, because onLogin and loginVerify read it when the
        // result arrives; a second login call replaces the earlier listener.
        mLoginListener = listener;
        Api.getInstance().login(ITXSession.getMainActivity());
    }
    
    //退出游戏
    @Override
    public void exit(ITXExitGameListener exitGameListener) {
        // The player's answer arrives later in onQuit, which ends the process on confirmation.
        Api.getInstance().quit(ITXSession.getMainActivity());
    }
    
    /**
     * Creates a server order for the product, then opens SDK payment on the UI thread using the
     * order id and notify URL the server returns. It is static, so it reaches the activity through
     * ITXSession rather than channel fields. On any code but "200" it only shows a toast.
     */
    public static void chPay(final BGOrderInfo bgOrderInfo) {
        BGPayAction.order(bgOrderInfo, "mumu", new BGSDKListener() {
            @Override
            public void onFinish(Map<String, Object> args, String code) {
                // Only "200" means the order was created; args then holds the order JSON under
                // data.
                if (code.equals("200")) {
                    JSONObject data = (JSONObject) args.get("data");
                    // optString gives an empty string for a missing key, so a reply without
                    // order_id still reaches pay, with an empty game order id.
                    String cp_order_id = data.optString("order_id");
                    String notify_url = data.optString("notify_url");
                    
                    final PayInfo info = new PayInfo();
                    info.setGameOrderId(cp_order_id);
                    info.setGoodsId(bgOrderInfo.getProductId());
                    info.setGoodsName(bgOrderInfo.getProductName());
                    // One unit is bought, so goods, order and actual price all equal the order
                    // money.
                    info.setGoodsCount(1);
                    info.setGoodsPrice(bgOrderInfo.getMoney());
                    info.setOrderPrice(bgOrderInfo.getMoney());
                    info.setActualPrice(bgOrderInfo.getMoney());
                    // 填写交易的货币
                    info.setCurrency("CNY");
                    // 填写自己cp的回调地址
                    info.setNotifyUrl(notify_url);
                    try {
                        // If building the reserved JSON throws, reserved is left unset and payment
                        // still goes ahead.
                        JSONObject reserved = new JSONObject();
                        reserved.put("role_id", bgOrderInfo.getRoleId());
                        info.setReserved(reserved.toString());
                    } catch (Exception e) {
                    }
                    
                    // onFinish may run off the main thread, so the SDK pay screen is opened
                    // through runOnUiThread.
                    ITXSession.getMainActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Api.getInstance().pay(ITXSession.getMainActivity(), info);
                        }
                    });
                } else {
                
                    // Shows code and server message, e.g. code "500" with msg "busy" gives
                    // "500:busy".
                    BGLog.toast(code + ":" + args.get("msg"));
                }
            }
        });
    }
    
    
    // 上报数据
    @Override
    public void reportData(ITXDataEntity dataEntity) {
        // Base reporting runs for every type; only the SDK upload below is limited.
        super.reportData(dataEntity);
        // Types above 10 are never sent to the SDK.
        if (dataEntity.getDataType() > 10) {
            return;
        }
        // 1 maps to role creation and 2 to level-up; any other type up to 10, e.g. 0 or 5, is sent
        // as LOGIN_SUCCESS.
        GameEventType eventType = GameEventType.LOGIN_SUCCESS;
        if (dataEntity.getDataType() == 1) {
            eventType = GameEventType.ROLE_CREATE_SUCCESS;
        } else if (dataEntity.getDataType() == 2) {
            eventType = GameEventType.ROLE_UPGRADE;
        }
        
        
        // Fields the game does not supply are sent as empty strings or -1.
        GameEventInfo gameEventEntity = new GameEventInfo.GameEventInfoBuilder()
            .eventType(eventType)
            .roleId(dataEntity.getRoleId())
            .roleName(dataEntity.getRoleName())
            .roleLevel(Long.valueOf(dataEntity.getRoleLevel()))
            .serverId(dataEntity.getServerId())
            .serverName(dataEntity.getServerName())
            .roleType("")
            .partyName("")
            .powerNum(-1L)
            .gameVipLevel(-1L)
            .gameMoney(-1L)
            .build();
        Api.getInstance().uploadGameEventInfo(ITXSession.getMainActivity(), gameEventEntity);
    }
    
    //退出登录
    @Override
    public void loginOut() {
        // Completion is handled in onLogout, which runs the base loginOut.
        Api.getInstance().logout(ITXSession.getMainActivity());
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when mainInit built the callback, pairing with its register call.
        if (mAction != null) {
            Api.getInstance().unregister(mAction);
        }
    }
}
