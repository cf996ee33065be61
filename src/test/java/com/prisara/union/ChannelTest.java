/*
 * Robolectric tests for the game's channel, reached through the singleton that ITXChannelManager
 * returns. Each test first builds a fresh activity and calls mainInit, which records "init" as the
 * first result. Login and exit are driven by clicking buttons on the newest AlertDialog. Outcomes
 * are read back from log messages filtered by tag, either ITXLog's or the channel API's own.
 */
package com.prisara.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.bg.sdk.common.BGCHParams;
import com.bg.sdk.pay.BGOrderInfo;
import com.prisara.union.channel.ITX3rdApplication;
import com.prisara.union.channel.ITX3rdChannel;
import com.prisara.union.channel.ui.ChannelSplashActivity;
import com.prisara.union.common.ITXApi;
import com.prisara.union.common.ITXChannelManager;
import com.prisara.union.common.ITXLog;
import com.prisara.union.common.ITXSession;
import com.prisara.union.entity.ITXDataEntity;
import com.prisara.union.entity.ITXLoginEntity;
import com.prisara.union.listener.ITXLoginListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    /**
     * Its concrete class is ITX3rdChannel, as ITXChannelManager builds it.
     */
    private final ITXApi channel = ITXChannelManager.getInstance().Channel();
    private final List<String> results = new ArrayList<>();
    private Activity game;

    @Before
    public void initChannel() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Every test starts after this init, so login results begin at index 1.
        channel.mainInit(game, 0, () -> results.add("init"));
    }

    @Test
    public void appStartOpensTheGameAfterTheSplash() {
        // The manifest's application class must be ITX3rdApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ITX3rdApplication);
        Intent launch = game.getPackageManager().getLaunchIntentForPackage(game.getPackageName());
        // The launcher entry is the splash, not the game.
        assertEquals(ChannelSplashActivity.class.getName(), launch.getComponent().getClassName());
        ChannelSplashActivity splash =
            Robolectric.buildActivity(ChannelSplashActivity.class, launch).setup().get();
        // Advances the main looper by two seconds so the splash's delayed start can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash starts the game by an action read from the channel params, then finishes.
        assertEquals(BGCHParams.getParams("game_action_channel"), next.getAction());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void initKeepsTheActivityAndRegistersTheAction() {
        assertEquals(List.of("init"), results);
        assertEquals(game, ITXSession.getMainActivity());
        // The expected text depends on the IS_DEMO param: "1" means on, and anything else means
        // off.
        String debug = "1".equals(BGCHParams.getParams("IS_DEMO")) ? "on" : "off";
        assertTrue(logs(ITXLog.TAG).contains("onInit: init done, debug mode " + debug));
    }

    @Test
    public void loginGivesTheVerifiedAccountOrTheReasonItFailed() {
        // Two guest sign-ins and then a cancel; results[1] and results[2] hold the successes and
        // results[3] the failure.
        login(DialogInterface.BUTTON_POSITIVE);
        login(DialogInterface.BUTTON_POSITIVE);
        login(DialogInterface.BUTTON_NEGATIVE);
        String[] first = results.get(1).split(" ");
        String[] second = results.get(2).split(" ");
        assertEquals("success", first[0]);
        // The same user id both times, but a new token for each login.
        assertEquals(first[1], second[1]);
        assertNotEquals(first[2], second[2]);
        // A cancel gives an error made of code 1 and a reason.
        assertEquals("fail 1:sign-in cancelled", results.get(3));
    }

    @Test
    public void reportDataUploadsTypesUpToTenOnly() {
        // Type 11 is above ten and must produce no upload, so four reports give three uploads.
        for (int type : new int[] {1, 2, 7, 11}) {
            ITXDataEntity data = new ITXDataEntity();
            data.setDataType(type);
            data.setRoleId("r" + type);
            data.setRoleName("Hero");
            data.setRoleLevel("12");
            data.setServerId("s1");
            data.setServerName("North");
            channel.reportData(data);
        }
        // Uploads are read from the channel API's own log tag.
        List<String> uploads = logs("YofunApi");
        assertEquals(3, uploads.size());
        assertTrue(uploads.get(0).contains("eventType=ROLE_CREATE_SUCCESS, roleId=r1, roleName=Hero, "
            + "roleLevel=12, serverId=s1, serverName=North"));
        assertTrue(uploads.get(1).contains("eventType=ROLE_UPGRADE, roleId=r2"));
        // Type 7 maps to LOGIN_SUCCESS.
        assertTrue(uploads.get(2).contains("eventType=LOGIN_SUCCESS, roleId=r7"));
    }

    @Test
    public void payOpensTheChannelPayWithTheServersOrder() {
        // chPay is static and takes the channel's order type; the 32-character game order id is
        // matched by pattern because it is not fixed.
        ITX3rdChannel.chPay(order("gem60", 6.0));
        String pay = logs("YofunApi").get(0);
        assertTrue(pay.matches("pay: PayInfo\\{gameOrderId=\\w{32}, goodsId=gem60, goodsName=Gems, "
            + "goodsCount=1, goodsPrice=6.0, orderPrice=6.0, actualPrice=6.0, currency=CNY, "
            + "notifyUrl=http://127.0.0.1:8080/notify/mumu, reserved=\\{\"role_id\":\"r1\"\\}\\}"));
        // The pay result is logged as well; in this run it is failure code 2.
        assertTrue(logs(ITXLog.TAG).contains("onPay: fail:2"));
    }

    @Test
    public void aRefusedOrderShowsTheReasonAndNoPay() {
        // Money of 0 is refused before any pay call: a toast shows the code and the reason, and
        // nothing is logged under the API tag.
        ITX3rdChannel.chPay(order("gem60", 0));
        assertEquals("400:an order needs a product id and money above 0",
            ShadowToast.getTextOfLatestToast());
        assertTrue(logs("YofunApi").isEmpty());
    }

    @Test
    public void logoutReachesTheBaseOnce() {
        channel.loginOut();
        // The count, rather than contains, checks that the logout message appears exactly once.
        assertEquals(1, logs(ITXLog.TAG).stream().filter("onLogout called"::equals).count());
    }

    @Test
    public void cancellingTheQuitKeepsTheGameRunning() {
        // exit accepts a null listener; the quit dialog is answered by clicking.
        channel.exit(null);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(logs(ITXLog.TAG).contains("onQuit: false"));
        // A negative answer logs onQuit false and leaves the game activity running.
        assertFalse(game.isFinishing());
    }

    @Test
    public void afterDestroyNoCallbackReachesTheChannel() {
        // After onDestroy, loginOut must log nothing.
        channel.onDestroy();
        channel.loginOut();
        assertFalse(logs(ITXLog.TAG).contains("onLogout called"));
    }

    @Test
    public void windowFocusReachesTheChannelsOverload() {
        // Passes if the call returns without throwing; nothing else is asserted.
        channel.onWindowFocusChanged(game, true);
    }

    private void login(int which) {
        // Each login adds one entry to results: success with the id and token, or fail with the
        // error.
        channel.login(new ITXLoginListener() {
            @Override
            public void loginSuccess(ITXLoginEntity entity) {
                results.add("success " + entity.getUserId() + " " + entity.getToken());
            }

            @Override
            public void loginFail(String error) {
                results.add("fail " + error);
            }
        });
        answer(which);
    }

    /**
     * Clicks the button on the newest dialog, then drains the looper so the listener's work is
     * finished first.
     */
    private static void answer(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Money is the only value the tests vary; 0 makes the order refused.
     */
    private static BGOrderInfo order(String productId, double money) {
        BGOrderInfo order = new BGOrderInfo();
        order.setProductId(productId);
        order.setProductName("Gems");
        order.setMoney(money);
        order.setRoleId("r1");
        return order;
    }

    /**
     * Keeps only the message texts logged under the given tag, oldest first.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
