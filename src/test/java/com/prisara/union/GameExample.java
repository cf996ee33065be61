/*
 * Runs a whole session in order as one Robolectric test and prints each step to standard output.
 * It resolves the launcher intent, lets the splash hand off to Game, and echoes log lines to
 * stdout. It then inits, logs in as a guest, reports role creation and a level-up, pays, and logs
 * out. Finally it drives a bridge page's title call, then cancels one quit and confirms a second.
 */
package com.prisara.union;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.bg.sdk.pay.BGOrderInfo;
import com.obbedex.services.activity.H5LaunchActivity;
import com.prisara.union.channel.ITX3rdChannel;
import com.prisara.union.common.ITXApi;
import com.prisara.union.common.ITXChannelManager;
import com.prisara.union.common.ITXLog;
import com.prisara.union.entity.ITXDataEntity;
import com.prisara.union.entity.ITXLoginEntity;
import com.prisara.union.listener.ITXLoginListener;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command: a small game that starts from the launcher and uses the channel and
 * a bridge page, as a game on the device would. Confirming the exit ends the run with status 0.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /** The game's own activity, which the splash starts by its action. */
    public static class Game extends Activity {
    }

    @Test
    public void play() throws Exception {
        // Asks the package manager for the launcher intent, as a device launcher would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("\n[start] application " + RuntimeEnvironment.getApplication().getClass()
            .getName() + ", launcher " + launch.getComponent().getClassName());
        // Builds whichever class the launcher names, so the run follows the manifest rather than a
        // fixed class.
        Activity splash = Robolectric.buildActivity(
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
            .setup().get();
        // Two seconds of looper time lets the splash's delayed hand-off run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent sent = shadowOf(splash).getNextStartedActivity();
        System.out.println("[splash] ended, finishing " + splash.isFinishing() + ", sent " + sent);
        // Game is built directly from the splash's intent; the action is not resolved here.
        Activity game = Robolectric.buildActivity(Game.class, sent).setup().get();

        // From here on, channel and API log lines are echoed to stdout, so their steps show up in
        // the output.
        ShadowLog.stream = System.out;
        ITXApi channel = ITXChannelManager.getInstance().Channel();
        channel.mainInit(game, 0, () -> System.out.println("[init] done"));

        channel.login(new ITXLoginListener() {
            @Override
            public void loginSuccess(ITXLoginEntity entity) {
                System.out.println("[login] success: user " + entity.getUserId()
                    + ", token " + entity.getToken());
            }

            @Override
            public void loginFail(String error) {
                System.out.println("[login] failed: " + error);
            }
        });
        System.out.println("[login] signing in as guest");
        // The positive button is the guest sign-in, and the listener above prints the result.
        answer(DialogInterface.BUTTON_POSITIVE);

        // Types 1 and 2, with levels 10 and 20 from type * 10.
        for (int type = 1; type <= 2; type++) {
            ITXDataEntity data = new ITXDataEntity();
            data.setDataType(type);
            data.setRoleId("1001");
            data.setRoleName("Hero");
            data.setRoleLevel(String.valueOf(type * 10));
            data.setServerId("s1");
            data.setServerName("North");
            System.out.println("[report] type " + type);
            channel.reportData(data);
        }

        BGOrderInfo order = new BGOrderInfo();
        order.setProductId("gem60");
        order.setProductName("60 gems");
        order.setMoney(6.0);
        order.setRoleId("1001");
        System.out.println("[pay] 60 gems for 6.0");
        // Pays through the static chPay with the channel's order type, not through ITXApi.pay.
        ITX3rdChannel.chPay(order);

        System.out.println("[logout]");
        channel.loginOut();

        // Opens the bridge page from the game activity and builds it from the intent that was
        // started.
        H5LaunchActivity.start(game, "http://127.0.0.1:8080/user-center");
        Activity page = Robolectric.buildActivity(H5LaunchActivity.class,
            shadowOf(game).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("[bridge] page " + shadowOf(web).getLastLoadedUrl());
        // Calls onPageFinished itself, so the bridge script is evaluated and can be printed.
        web.getWebViewClient().onPageFinished(web, web.getUrl());
        System.out.println("[bridge] script run: " + shadowOf(web).getLastEvaluatedJavascript());
        JsPromptResult result = new JsPromptResult(r -> { });
        // The same JSON shape the bridge script sends; arg2 is empty because the title call needs
        // only arg1.
        String call = "{\"method\":\"changeNavigationTitle\",\"arg1\":\"User center\",\"arg2\":\"\"}";
        // A consumed, confirmed prompt sets the page title to arg1, and the title is printed to
        // show it.
        boolean consumed = web.getWebChromeClient().onJsPrompt(web, web.getUrl(), call, "", result);
        System.out.println("[bridge] " + call + " consumed " + consumed + ", confirmed "
            + result.getResult() + ", title now " + page.getTitle());

        System.out.println("[exit] cancelling the quit");
        // The first exit is cancelled, to show that the game keeps running.
        channel.exit(null);
        answer(DialogInterface.BUTTON_NEGATIVE);
        System.out.println("[exit] still running; confirming the quit");
        channel.exit(null);
        // The positive button confirms the second quit dialog.
        answer(DialogInterface.BUTTON_POSITIVE);
        System.out.println("[exit] the process should have ended");
    }

    /**
     * Clicks a button on the newest dialog, then drains the looper so the listener's output is
     * printed before the next step.
     */
    private static void answer(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
