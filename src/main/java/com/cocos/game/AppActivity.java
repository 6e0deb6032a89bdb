package com.cocos.game;

import android.content.Intent;
import android.os.Bundle;

import com.cocos.lib.CocosActivity;

/**
 * The game's activity: sets up the script bridge, crash reports and gift links.
 */
public class AppActivity extends CocosActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JsbBridge.init(this);
        CrashReportManager.install(this, JsbBridge.jbw);
        TapLinkBridge.captureIntent(this, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        TapLinkBridge.captureIntent(this, intent);
    }
}
