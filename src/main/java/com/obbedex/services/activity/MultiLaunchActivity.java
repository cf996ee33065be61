package com.obbedex.services.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obbedex.services.view.webview.BridgeWebView;

/** Shows a link in the bridge web view; it can be started from any Context, in a new task. */
public class MultiLaunchActivity extends Activity {

  /**
   * NEW_TASK lets a Context that is not an activity, such as the Application, start this activity.
   */
  public static void start(Context context, String url) {
    context.startActivity(new Intent(context, MultiLaunchActivity.class)
        .putExtra(H5LaunchActivity.EXTRA_URL, url)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reads the url under H5LaunchActivity's extra key, so both activities take it by the same
    // name.
    BridgeWebView.show(this, getIntent().getStringExtra(H5LaunchActivity.EXTRA_URL));
  }
}
