/*
 * Sets up the process when it starts. It first initializes the analytics SDK with an app id and a
 * channel, both read from manifest metadata, and then initializes the ad SDK holder.
 */
package com.beldevia.natives;

import android.app.Application;

import com.calretro.agent.TTAdManagerHolder;
import com.calretro.utils.Utility;
import com.tendcloud.tenddata.TalkingDataGA;

public class RsgSdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TalkingDataGA.init(this, Utility.getMetaData(this, "TD_APPID"), Utility.getMetaData(this, "TD_CHANNEL"));
        // 初始化SDK
        TTAdManagerHolder.init(this);
    }
}
