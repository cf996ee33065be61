/*
 * Robolectric tests for the bridge web view stack. Before each test, a bare activity starts
 * H5LaunchActivity; the test builds that activity from the recorded intent, takes the
 * BridgeWebView out of its content frame and adds a recording callback. Prompts are then fed
 * straight into the chrome client in the form the bridge script sends, and the main looper is
 * drained so toasts, dialogs and activity starts happen before the asserts. The calls list holds
 * only what reaches that callback, which lets the tests tell calls the bridge handles itself from
 * calls that are passed on.
 */
package com.obbedex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.obbedex.services.activity.H5LaunchActivity;
import com.obbedex.services.activity.MultiLaunchActivity;
import com.obbedex.services.view.MessageDialog;
import com.obbedex.services.view.webview.BridgeWebView;
import com.obbedex.services.view.webview.WebViewDelegateAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    /**
     * Filled in call order by the recording callback; JUnit makes a new instance for each test, so
     * the list starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity game;
    private H5LaunchActivity page;
    private BridgeWebView web;

    @Before
    public void openPage() {
        // A bare activity acts as the game; its shadow records the activities it starts.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        H5LaunchActivity.start(game, "http://127.0.0.1:8080/center");
        // Takes the intent that start() queued, so the page gets the same url extra.
        page = Robolectric.buildActivity(H5LaunchActivity.class,
            shadowOf(game).getNextStartedActivity()).setup().get();
        // show() set the web view as the content view, so it is the first child of the content
        // frame.
        web = (BridgeWebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // Added after show(); it only records, so the tests can see which calls reach it.
        web.addCallback(new WebViewDelegateAdapter() {
            @Override
            public boolean shouldOpenInNativeBrowser(String url) {
                // The test's rule for outside links: only this prefix goes to another app.
                return url.startsWith("https://outside/");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                calls.add("override " + url);
                // Returning true lets the test check that the callback's answer comes back out of
                // the client.
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                String defaultValue, JsPromptResult result) {
                calls.add("prompt " + message);
                // Returning false makes an undispatched prompt unconsumed, which prompt() checks
                // against the result.
                return false;
            }

            @Override
            public void toast(String... args) {
                calls.add("toast " + args[0]);
            }

            @Override
            public void onPayFinished(String... args) {
                // Records both values, to show that arg2 arrives as the second element.
                calls.add("onPayFinished " + args[0] + " " + args[1]);
            }
        });
    }

    @Test
    public void messageDialogShowsItsTextsAndAClickCallsThatButtonsListener() {
        List<Integer> clicks = new ArrayList<>();
        MessageDialog dialog = new MessageDialog.DialogBuilder(game).setMessage("Saved")
            .setPositiveButton(R.string.confirm, (d, which) -> clicks.add(which))
            .setNegativeButton(android.R.string.cancel, (d, which) -> clicks.add(which))
            .setCancelable(false).show();
        Button negative = dialog.findViewById(R.id.negativeButton);
        assertEquals("Saved", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals("OK", ((Button) dialog.findViewById(R.id.positiveButton)).getText().toString());
        assertEquals(game.getText(android.R.string.cancel), negative.getText());
        // setCancelable(false) must reach the dialog.
        assertFalse(shadowOf(dialog).isCancelable());
        // One click must both dismiss the dialog and call the negative listener once, with
        // BUTTON_NEGATIVE.
        negative.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE), clicks);
    }

    @Test
    public void withNoNegativeTextTheNegativeButtonStaysHidden() {
        // A null positive listener is allowed, and leaving out setCancelable leaves the dialog
        // cancelable.
        MessageDialog dialog = new MessageDialog.DialogBuilder(game).setMessage("Saved")
            .setPositiveButton(R.string.confirm, null).show();
        // With no negative text set, the button is GONE and takes no layout space.
        assertEquals(View.GONE, dialog.findViewById(R.id.negativeButton).getVisibility());
        assertTrue(shadowOf(dialog).isCancelable());
    }

    @Test
    public void pagesLoadInTheBridgeWebViewAndRunTheBridgeScript() {
        // show() loaded the url taken from the intent.
        assertEquals("http://127.0.0.1:8080/center", shadowOf(web).getLastLoadedUrl());
        // The test calls onPageFinished itself to make the client evaluate the bridge script.
        web.getWebViewClient().onPageFinished(web, web.getUrl());
        String script = shadowOf(web).getLastEvaluatedJavascript();
        // The script must carry the config object, with debug mode off and app type game.
        assertTrue(script.contains(
            "config: {\"version\":\"3.2.29\",\"debug_mode\":false,\"app_type\":\"game\"},"));

        Application app = RuntimeEnvironment.getApplication();
        // Started from the Application, which is not an activity; that is why the NEW_TASK flag is
        // checked.
        MultiLaunchActivity.start(app, "http://127.0.0.1:8080/link");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // A bitwise test, since other flags may also be set.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity link = Robolectric.buildActivity(MultiLaunchActivity.class, intent).setup().get();
        WebView linkWeb = (WebView) ((ViewGroup) link.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1:8080/link", shadowOf(linkWeb).getLastLoadedUrl());
    }

    @Test
    public void bridgeCallsAreDispatchedByNameAndReachTheCallbacks() {
        // Each call below must be consumed; toast is shown by the bridge itself and also reaches
        // the recording callback.
        assertTrue(prompt("toast", "Hi"));
        assertEquals("Hi", ShadowToast.getTextOfLatestToast());
        assertTrue(prompt("alert", "Careful"));
        MessageDialog alert = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals("Careful", ((TextView) alert.findViewById(R.id.message)).getText().toString());
        assertTrue(prompt("onCopy", "code42"));
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // userCenter opens its url in H5LaunchActivity, started from the page.
        assertTrue(prompt("userCenter", "http://127.0.0.1:8080/me"));
        assertStarted(H5LaunchActivity.class, "http://127.0.0.1:8080/me");
        // jumpLink opens its url in MultiLaunchActivity instead.
        assertTrue(prompt("jumpLink", "http://127.0.0.1:8080/news"));
        assertStarted(MultiLaunchActivity.class, "http://127.0.0.1:8080/news");
        assertTrue(prompt("changeNavigationTitle", "Centre"));
        assertEquals("Centre", page.getTitle().toString());
        assertTrue(prompt("onPayFinished", "o1", "ok"));
        // An empty arg1 is enough, because H5LaunchActivity's closeWindow ignores its arguments.
        assertTrue(prompt("closeWindow", ""));
        assertTrue(page.isFinishing());
        // Only toast and onPayFinished are overridden in the recording callback, so these two
        // entries, in call order, are all it records.
        assertEquals(List.of("toast Hi", "onPayFinished o1 ok"), calls);
    }

    @Test
    public void unknownCallsAndOtherTextGoToTheCallbacksPrompt() {
        // An unknown method name is not dispatched, so the prompt reaches the callback's
        // onJsPrompt, which returns false.
        assertFalse(prompt("noSuchCall", "x"));
        // With a null method, arg1 is sent raw, so text that is not JSON falls through unchanged.
        assertFalse(prompt(null, "not json"));
        assertEquals(2, calls.size());
        // The whole JSON text reaches onJsPrompt, with method first, as prompt() formats it.
        assertTrue(calls.get(0).startsWith("prompt {\"method\":\"noSuchCall\""));
        assertEquals("prompt not json", calls.get(1));
    }

    @Test
    public void toastAndAlertWithNoTextShowNothing() {
        // An empty text is still a dispatched call and is consumed, yet it must show neither a
        // toast nor a dialog.
        assertTrue(prompt("toast", ""));
        assertTrue(prompt("alert", ""));
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void linksOpenOutsideWhenACallbackAsksElseTheCallbacksDecide() {
        // The outside prefix makes the client start an ACTION_VIEW intent and return true, without
        // asking the callbacks' shouldOverrideUrlLoading.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "https://outside/x"));
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://outside/x", view.getDataString());
        // Any other url goes to the callbacks, and the client returns their true answer.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/y"));
        assertEquals(List.of("override http://127.0.0.1/y"), calls);
    }

    /** Sends what the bridge script sends through prompt(); a consumed prompt is confirmed. */
    private boolean prompt(String method, String arg1, String... arg2) {
        // Builds the same JSON the bridge script sends, with a missing arg2 becoming an empty
        // string; values are not escaped, so test texts must not contain quotes.
        String text = method == null ? arg1 : String.format(
            "{\"method\":\"%s\",\"arg1\":\"%s\",\"arg2\":\"%s\"}", method, arg1,
            arg2.length > 0 ? arg2[0] : "");
        // The receiver does nothing; only getResult is read afterwards.
        JsPromptResult result = new JsPromptResult(r -> { });
        boolean consumed = web.getWebChromeClient().onJsPrompt(web, web.getUrl(), text, "", result);
        // Drains the main looper so that any work the handlers posted runs before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // A consumed prompt must have been confirmed, and an unconsumed one must not.
        assertEquals(consumed, result.getResult());
        return consumed;
    }

    private void assertStarted(Class<?> activity, String url) {
        // Takes the next intent the page started, so checks must follow the order of the starts.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        // Read by the literal key "url", which H5LaunchActivity and MultiLaunchActivity both use
        // through EXTRA_URL.
        assertEquals(url, intent.getStringExtra("url"));
    }
}
