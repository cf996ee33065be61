/*
 * Builds a JavaScript-enabled web view and forwards its page and chrome client events to one
 * WebViewDelegateImpl, which holds the callbacks added later. When a link is clicked, the delegate
 * is asked first whether to hand the url to an outside app; otherwise the delegate decides. A
 * prompt that the delegate dispatches is confirmed and consumed, and any other prompt falls
 * through to the delegate's onJsPrompt. Activities create the view through show() and attach their
 * handlers through addCallback().
 */
package com.obbedex.services.view.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view whose pages reach WebViewDelegateImpl: the bridge script runs in each finished page,
 * and the prompts it sends are dispatched to the bridge calls.
 */
public class BridgeWebView extends WebView {

  /**
   * One delegate per view, shared by both clients, so a callback added after loadUrl still hears
   * about later events.
   */
  private final WebViewDelegateImpl mDelegate;

  public BridgeWebView(Context context) {
    super(context);
    mDelegate = new WebViewDelegateImpl(context);
    // Needed both for the bridge script evaluated in onPageFinished and for the page's prompt()
    // calls.
    getSettings().setJavaScriptEnabled(true);
    setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mDelegate.shouldOpenInNativeBrowser(url)) {
          getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
          // Returning true stops the web view from loading the url itself.
          return true;
        }
        return mDelegate.shouldOverrideUrlLoading(view, url);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mDelegate.onPageStarted(view, url, favicon);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        // Evaluated on each finished page, because a new page load drops earlier script state; the
        // result is not needed, so the callback is null.
        view.evaluateJavascript(mDelegate.readJsContent(getContext()), null);
        mDelegate.onPageFinished(view, url);
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description,
          String failingUrl) {
        mDelegate.onReceivedError(view, errorCode, description, failingUrl);
      }
    });
    setWebChromeClient(new WebChromeClient() {
      @Override
      public void onReceivedTitle(WebView view, String title) {
        mDelegate.onReceivedTitle(view, title);
      }

      @Override
      public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
          JsPromptResult result) {
        if (mDelegate.dispatch(message)) {
          // A consumed prompt must be answered, or the page's prompt() call stays blocked waiting
          // for a reply.
          result.confirm();
          return true;
        }
        return mDelegate.onJsPrompt(view, url, message, defaultValue, result);
      }
    });
  }

  /** Makes a bridge web view the activity's content and loads the url in it. */
  public static BridgeWebView show(Activity activity, String url) {
    BridgeWebView webView = new BridgeWebView(activity);
    activity.setContentView(webView);
    webView.loadUrl(url);
    return webView;
  }

  public void addCallback(WebViewDelegate delegate) {
    mDelegate.addCallback(delegate);
  }
}
