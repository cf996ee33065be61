/*
 * Opens a url in a bridge web view that fills the activity, taking the url from the intent extra
 * that start() puts there. It then registers a callback so the page can finish the activity or
 * change its title.
 */
package com.obbedex.services.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obbedex.services.view.webview.BridgeWebView;
import com.obbedex.services.view.webview.WebViewDelegateAdapter;

/** Shows a url in the bridge web view; the page can close this window and set its title. */
public class H5LaunchActivity extends Activity {

  /**
   * This key is shared with MultiLaunchActivity, and the tests read the url back under the literal
   * "url".
   */
  static final String EXTRA_URL = "url";

  public static void start(Activity activity, String url) {
    activity.startActivity(new Intent(activity, H5LaunchActivity.class).putExtra(EXTRA_URL, url));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    BridgeWebView webView = BridgeWebView.show(this, getIntent().getStringExtra(EXTRA_URL));
    webView.addCallback(new WebViewDelegateAdapter() {
      @Override
      public void closeWindow(String... args) {
        finish();
      }

      @Override
      public void changeNavigationTitle(String... args) {
        // Only arg1 is used, which the bridge passes as the first element.
        setTitle(args[0]);
      }
    });
  }
}
