/*
 * Reads the manifest's meta-data and builds pay order ids from a product id and a random UUID.
 */
package com.calretro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.UUID;

public class Utility {

    /**
     * A meta-data value of the application's manifest, or null when it has none.
     */
    public static String getMetaData(Context context, String name) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * A new order id for one pay request of goodId.
     */
    public static String createMgParam(Activity activity, String goodId) {
        // With its dashes removed the UUID is 32 hex digits, so goodId "g" gives a 34-character
        // id: "g_" followed by those digits.
        return goodId + "_" + UUID.randomUUID().toString().replace("-", "");
    }
}
