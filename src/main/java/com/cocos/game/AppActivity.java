/*
 * On creation, the script bridge, crash reporting and the platform SDK start in that order, and
 * each launch or new intent is passed to TapLinkBridge.
 */
package com.cocos.game;

import android.content.Intent;
import android.os.Bundle;

import com.cocos.lib.CocosActivity;

/**
 * The game's activity: sets up the script bridge, crash reports, the platform SDK and gift links.
 */
public class AppActivity extends CocosActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JsbBridge.init(this);
        // JsbBridge.init must run first, because it fills JsbBridge.jbw, which is still null
        // before that call.
        CrashReportManager.install(this, JsbBridge.jbw);
        TapLogin.Init(getString(R.string.tap_client_id), getString(R.string.tap_client_token),
                getString(R.string.tap_client_secret), getString(R.string.tap_channel),
                getResources().getBoolean(R.bool.tap_rank_scope));
        TapLinkBridge.captureIntent(this, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This makes later getIntent calls return this intent rather than the launch one.
        setIntent(intent);
        TapLinkBridge.captureIntent(this, intent);
    }
}
