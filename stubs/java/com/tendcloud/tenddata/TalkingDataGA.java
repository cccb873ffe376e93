// Stand-in for TalkingData's game analytics, which is not served here: each event is printed with
// its values, nothing is sent.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

public class TalkingDataGA {

    public static void init(Context context, String appId, String channel) {
        System.out.println("TalkingData init appId=" + appId + " channel=" + channel);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void onResume(Activity activity) {
        System.out.println("TalkingData onResume " + activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        System.out.println("TalkingData onPause " + activity.getLocalClassName());
    }
}
