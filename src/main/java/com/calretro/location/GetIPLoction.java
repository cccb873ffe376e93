/*
 * Looks up the province and city of an IP address over HTTP on a new thread, and returns the
 * answer on the main thread through IpResultListener.
 */
package com.calretro.location;

import android.os.Handler;
import android.os.Looper;

import com.calretro.agent.AgentBase;
import com.calretro.log.LogUtils;
import com.calretro.utils.Utility;

import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;

/**
 * Asks the IP location service, whose address is the manifest's IP_LOCATION_URL, for the province
 * and city of an address.
 */
public class GetIPLoction {

    /**
     * Asks off the main thread about ip ("" for the caller's own address) and hands the answer to
     * the listener on the main thread. Without an answer the listener is not called.
     */
    public static void getResult(final String ip, final IpResultListener listener) {
        // Read on the calling thread, so AgentBase.mActivity must already be set when getResult is
        // called.
        final String url = Utility.getMetaData(AgentBase.mActivity, "IP_LOCATION_URL") + "?ip=" + ip;
        // Bound to the main looper, so the result is posted there whichever thread calls
        // getResult.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
                    JSONObject json = new JSONObject(in.useDelimiter("\\A").next());
                    // The answer must be a JSON object with the string fields province_id and
                    // city_name; if either is missing, this throws and control goes to the catch.
                    final LocationIPResult result = new LocationIPResult(json.getString("province_id"), json.getString("city_name"));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(result);
                        }
                    });
                } catch (Exception e) {
                    // Catches every exception, from the URL, the read or the JSON, so the thread
                    // ends after the log line.
                    LogUtils.e("no location for ip '" + ip + "': " + e);
                }
            }
        }).start();
    }
}
