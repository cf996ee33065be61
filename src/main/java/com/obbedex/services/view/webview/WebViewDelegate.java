/*
 * Declares the callbacks a web view host passes on: page-load and title events, URL and prompt
 * hooks where a boolean true means handled, and bridge actions that take their arguments as a
 * String array, on top of those inherited from JsDelegate.
 */
package com.obbedex.services.view.webview;

import android.graphics.Bitmap;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

public interface WebViewDelegate extends JsDelegate {

  boolean shouldOpenInNativeBrowser(String url);

  boolean shouldOverrideUrlLoading(WebView view, String url);

  void onPageStarted(WebView view, String url, Bitmap favicon);

  void onPageFinished(WebView view, String url);

  void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

  void onReceivedTitle(WebView view, String title);

  boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
      JsPromptResult result);

  void jumpToInnerBrowser(String... args);

  void openByPcBrowser(String... args);

  void onPrivacyDialogResult(String... args);
}
