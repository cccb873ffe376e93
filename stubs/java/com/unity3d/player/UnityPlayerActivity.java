// Stand-in for the Unity player's activity, which is not served here: a plain activity with no game
// view.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
