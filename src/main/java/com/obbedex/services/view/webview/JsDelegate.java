/*
 * Lists the named calls a page may make through the bridge. Every method takes string varargs, so
 * a single dispatch path can pass the same two values to whichever call the message names; each
 * implementation reads only the positions it needs.
 */
package com.obbedex.services.view.webview;

/**
 * The calls that a web page makes through the bridge script; each gets the message's arg1 and
 * arg2.
 */
public interface JsDelegate {

  void toast(String... args);

  void alert(String... args);

  void jumpLink(String... args);

  void userCenter(String... args);

  void onError(String... args);

  void onCopy(String... args);

  void onUserLogout(String... args);

  void onTokenRefresh(String... args);

  void onVerify(String... args);

  void onUserLogin(String... args);

  void onQRCodeLogin(String... args);

  void openLinkInNativeBrowser(String... args);

  void setBackButton(String... args);

  void closeWindow(String... args);

  void changeNavigationTitle(String... args);

  void jumpToMobileChangePage(String... args);

  void onVerifyRelatedMobile(String... args);

  void onMobileBindRelatedAccount(String... args);

  void onUrsMobileLogin(String... args);

  void onMobileChanged(String... args);

  void onPayFinished(String... args);

  void onPayRedirect(String... args);

  void noMoreDisplay(String... args);
}
