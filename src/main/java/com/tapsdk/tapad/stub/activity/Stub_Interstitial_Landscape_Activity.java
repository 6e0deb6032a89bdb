package com.tapsdk.tapad.stub.activity;

/**
 * The interstitial screen in landscape: translucent, with its orientation fixed in the manifest
 * (BaseStubActivity clears it on Android 8.0, which refuses both together).
 */
public final class Stub_Interstitial_Landscape_Activity extends BaseStubActivity {
}
