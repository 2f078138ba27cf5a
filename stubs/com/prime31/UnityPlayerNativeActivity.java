// Stand-in for the game's Unity player, an engine that is not rebuilt here:
// a plain Activity, so that ImageStart's start button has a screen to open.
package com.prime31;

import android.app.Activity;

public class UnityPlayerNativeActivity extends Activity {
}
