/*
 * getInstance makes the single GameInterface on its first call, and init stores the activity that
 * instance keeps.
 */
package com.calretro.agent;

import android.app.Activity;

public class GameInterface {

    private static GameInterface mInstance = null;

    private Activity mActivity;

    public static GameInterface getInstance() {
        if (mInstance == null)
            mInstance = new GameInterface();

        return mInstance;
    }

    public void init(Activity activity) {
        mActivity = activity;
    }
}
