// Stand-in for the Cocos engine's activity (the engine is not part of this project).
package com.cocos.lib;

import android.app.Activity;

/**
 * Stand-in for the Cocos engine's activity. The engine (renderer, script runtime) is not part of
 * this project; this plain activity lets the game's own activity run on a device or under the host.
 */
public class CocosActivity extends Activity {
}
