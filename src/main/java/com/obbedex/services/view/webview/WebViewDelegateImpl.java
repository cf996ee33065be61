/*
 * Sends web view events and JavaScript bridge calls out to a list of registered delegates, and
 * supplies the bridge script. readJsContent loads the script from assets and splices a JSON config
 * into it. dispatch parses a bridge message as JSON and uses reflection to call the declared
 * method the message names, passing its two arguments. Boolean callbacks stop at the first
 * delegate that returns true, while void callbacks reach every delegate in the order they were
 * added. toast, alert, onCopy, userCenter and jumpLink first act on the first argument themselves.
 */
package com.obbedex.services.view.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.Toast;

import com.obbedex.services.activity.H5LaunchActivity;
import com.obbedex.services.activity.MultiLaunchActivity;
import com.obbedex.services.util.Log2;
import com.obbedex.services.util.Res;
import com.obbedex.services.view.MessageDialog;
import com.obbedex.services.view.Toasts;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewDelegateImpl implements WebViewDelegate {

  /**
   * These are the key names of a bridge message; PLACEHOLDER is the value used for any argument
   * the message leaves out.
   */
  private static final class BRIDGE_MSG_KEYS {

    static final String PARAM1 = "arg1";
    static final String PARAM2 = "arg2";
    static final String METHOD = "method";
    static final String PLACEHOLDER = "";
  }

  /**
   * Delegates are kept in the order addCallback added them. This class never removes one, and a
   * delegate added twice is called twice.
   */
  private List<WebViewDelegate> mDelegates = new ArrayList<>(2);

  private Context mContext;


  WebViewDelegateImpl(Context context) {
    this.mContext = context;
  }

  /**
   * Delegates run in the order they were added, so the first one added gets the first answer on
   * every boolean query.
   */
  void addCallback(WebViewDelegate delegate) {
    mDelegates.add(delegate);
  }

  // Reads the bridge script from assets, filling in the config placeholder.
  final String readJsContent(Context context) {
    // readLine drops line ends and none are appended, so the returned script is a single line. A
    // read failure is logged, and whatever was built so far, possibly nothing, is returned.
    StringBuilder builder = new StringBuilder();
    try {
      InputStream is = context.getAssets().open("mumu_sdk_webview_js/mumu_sdk_bridge.js");
      InputStreamReader isr = new InputStreamReader(is);
      BufferedReader br = new BufferedReader(isr);
      String line;
      while ((line = br.readLine()) != null) {
        // On each line that holds the template token, every occurrence is replaced with the config
        // JSON, which getConfig builds again for each such line.
        if (line.contains("sdk_config_template")) {
          builder.append(line.replace("sdk_config_template", getConfig()));
        } else {
          builder.append(line);
        }
      }
      is.close();
    } catch (Exception e) {
      Log2.printException(e);
    }

    return builder.toString();
  }

  /**
   * A message that is not a JSON object, or has no method key, throws JSONException and yields
   * false; a missing arg1 or arg2 becomes PLACEHOLDER. For example, a message with method toast
   * and arg1 Hi becomes invoked("toast", "Hi", PLACEHOLDER).
   */
  final boolean dispatch(String resp) {
    try {
      JSONObject object = new JSONObject(resp);
      String method = object.getString(BRIDGE_MSG_KEYS.METHOD);
      String param1 = object.optString(BRIDGE_MSG_KEYS.PARAM1, BRIDGE_MSG_KEYS.PLACEHOLDER);
      String param2 = object.optString(BRIDGE_MSG_KEYS.PARAM2, BRIDGE_MSG_KEYS.PLACEHOLDER);
      return invoked(method, param1, param2);
    } catch (JSONException e) {
      Log2.printException(e);
      return false;
    }
  }

  // Calls the declared method of this class named by the bridge message, passing both arguments.
  private boolean invoked(String method, String param1, String param2) {
    Log2.debug("Js invoked:" + method + ",arg1:" + param1 + ",arg2:" + param2);
    // getClass() returns the runtime class, so a subclass would have its own declared methods
    // searched instead of these. Declared methods include private ones and leave out inherited
    // ones.
    Method[] methods = getClass().getDeclaredMethods();
    String[] args = new String[]{param1, param2};
    for (Method item : methods) {
      if (method.equals(item.getName())) {
        try {
          // Wrapping the String array in an Object array makes it arrive as the single varargs
          // parameter instead of being spread as two arguments. For toast this calls toast(new
          // String[]{"Hi", PLACEHOLDER}). Only the first method whose name matches is tried, and
          // if that method takes other parameters the call throws, which is logged and returns
          // false.
          item.invoke(this, new Object[]{args});
          return true;
        } catch (Exception e) {
          Log2.printException(e);
          return false;
        }
      }
    }

    // When no method matches, false is returned, and dispatch returns that value as it is.
    Log2.warn("can't find method,skip:" + method + param1 + param2);
    return false;
  }

  /**
   * The keys and values are fixed, so put has nothing here that could make it throw and the empty
   * catch is not reached.
   */
  private String getConfig() {

    JSONObject object = new JSONObject();
    try {
      object.put("version", "3.2.29");
      object.put("debug_mode", false);
      object.put("app_type", "game");
    } catch (JSONException ignore) {

    }

    return object.toString();
  }


  @Override
  public boolean shouldOpenInNativeBrowser(String url) {
    for (WebViewDelegate webViewListener : mDelegates) {
      if (webViewListener.shouldOpenInNativeBrowser(url)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    for (WebViewDelegate webViewListener : mDelegates) {
      if (webViewListener.shouldOverrideUrlLoading(view, url)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.onPageStarted(view, url, favicon);
    }
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.onPageFinished(view, url);
    }
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    // The error is logged here once, whatever the delegates then do with it.
    Log2.warn("WebView Error[" + errorCode + "](" + description + ") >> " + failingUrl);
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.onReceivedError(view, errorCode, description, failingUrl);
    }
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.onReceivedTitle(view, title);
    }
  }

  // The prompt goes to each delegate in turn until one answers it.
  @Override
  public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
      JsPromptResult result) {
    for (WebViewDelegate delegate : mDelegates) {
      // A delegate that returns true must already have answered result, because the later
      // delegates are not consulted.
      if (delegate.onJsPrompt(view, url, message, defaultValue, result)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onPayFinished(String... args) {
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.onPayFinished(args);
    }
  }

  @Override
  public void onPayRedirect(String... args) {
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.onPayRedirect(args);
    }
  }

  @Override
  public void onMobileChanged(String... args) {
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.onMobileChanged(args);
    }
  }

  @Override
  public void onUrsMobileLogin(String... args) {
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.onUrsMobileLogin(args);
    }
  }

  @Override
  public void onMobileBindRelatedAccount(String... args) {
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.onMobileBindRelatedAccount(args);
    }
  }

  @Override
  public void onVerifyRelatedMobile(String... args) {
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.onVerifyRelatedMobile(args);
    }
  }

  @Override
  public void jumpToMobileChangePage(String... args) {
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.jumpToMobileChangePage(args);
    }
  }

  @Override
  public void changeNavigationTitle(String... args) {
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.changeNavigationTitle(args);
    }
  }

  @Override
  public void closeWindow(String... args) {
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.closeWindow(args);
    }
  }

  @Override
  public void toast(String... args) {

    // The toast shows only when the first argument is non-empty, but the delegates get the call
    // with all its arguments either way.
    if (args.length > 0 && !TextUtils.isEmpty(args[0])) {
      Toasts.makeText(mContext, args[0], Toast.LENGTH_SHORT).show();
    }

    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.toast(args);
    }
  }


  @Override
  public void onPrivacyDialogResult(String... args) {
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.onPrivacyDialogResult(args);
    }
  }

  @Override
  public void jumpToInnerBrowser(String... args) {
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.jumpToInnerBrowser(args);
    }
  }

  @Override
  public void openByPcBrowser(String... args) {
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.openByPcBrowser(args);
    }
  }

  @Override
  public void alert(String... args) {
    if (args.length > 0 && !TextUtils.isEmpty(args[0])) {
      String message = args[0];
      // A null positive listener gives a confirm button that only closes the dialog. mContext must
      // be able to host a dialog window, as an Activity can.
      new MessageDialog.DialogBuilder(mContext).setMessage(message)
          .setPositiveButton(Res.Strings.confirm, null)
          .show();
    }

    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.alert(args);
    }
  }


  @Override
  public void setBackButton(String... args) {
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.setBackButton(args);
    }
  }

  @Override
  public void openLinkInNativeBrowser(String... args) {
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.openLinkInNativeBrowser(args);
    }
  }

  @Override
  public void onQRCodeLogin(String... args) {
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.onQRCodeLogin(args);
    }
  }

  @Override
  public void onUserLogin(String... args) {
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.onUserLogin(args);
    }
  }

  @Override
  public void onTokenRefresh(String... args) {
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.onTokenRefresh(args);
    }
  }

  @Override
  public void onVerify(String... args) {
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.onVerify(args);
    }
  }

  @Override
  public void onUserLogout(String... args) {
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.onUserLogout(args);
    }
  }

  @Override
  public void onCopy(String... args) {
    if(args.length > 0) {
      String msg = args[0];
      if (!TextUtils.isEmpty(msg)) {
        // The system clipboard receives the first argument as plain text. A null ClipboardManager
        // skips the copy, but the call is still forwarded.
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText("", msg);
        if(cmb != null) {
          cmb.setPrimaryClip(data);
        }
      }
    }

    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.onCopy(args);
    }
  }

  @Override
  public void onError(String... args) {
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.onError(args);
    }
  }

  @Override
  public void userCenter(String... args) {

    // H5LaunchActivity.start needs an Activity, so with any other kind of context only the
    // delegates see the call.
    if(mContext instanceof Activity) {
      if(args.length > 0 && !TextUtils.isEmpty(args[0])) {
        H5LaunchActivity.start((Activity) mContext, args[0]);
      }
    }

    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.userCenter(args);
    }
  }

  @Override
  public void jumpLink(String... args) {
    // Unlike userCenter, this launch accepts any Context.
    if(args.length > 0 && !TextUtils.isEmpty(args[0])) {
      MultiLaunchActivity.start(mContext,args[0]);
    }
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.jumpLink(args);
    }
  }

  @Override
  public void noMoreDisplay(String... args) {
    for (WebViewDelegate webViewListener : mDelegates) {
      webViewListener.noMoreDisplay(args);
    }
  }
}
