// Stand-in for the ByteDance open ad SDK, which is not served here: its entry, which starts the
// stand-in's ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdManager sAdManager;

    /**
     * The context is unused in this stub; the SDK's init also takes a config.
     */
    public static void init(Context context) {
        sAdManager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
