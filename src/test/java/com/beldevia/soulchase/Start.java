/*
 * Runs a scripted session as one Robolectric test. It starts the app and the location server on
 * the table file, then splits -Dcalls on commas. Each call becomes a method name and int
 * arguments, is invoked on AgentAdSdk by reflection, and is followed by two seconds of looper
 * turns. At the end the session prints the city fields and stops the server.
 */
package com.beldevia.soulchase;

import com.calretro.agent.AgentAdSdk;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Arrays;

/**
 * The README's start, outside the test run: the IP location stand-in, then the app as Android
 * starts it, then the plug-in calls in -Dcalls as the game's scripts make them, each given time to
 * finish, such as -Dcalls="showVideoAd 1, requestPay 2, getCityInfo, exitApp".
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        Game.start();
        AgentAdSdk plugin = AgentAdSdk.getInstance();
        HttpServer location = Game.ipLocation(Path.of("stubs/iplocation/ip_ranges.csv"));
        for (String call : System.getProperty("calls", "").split(",")) {
            if (call.isBlank())
                continue;
            String[] words = call.trim().split("\\s+");
            // Every word after the first must be an int, so "requestPay 2" becomes requestPay(int)
            // with 2; a word that is not a number throws before any call is made.
            Object[] ints = Arrays.stream(words).skip(1).map(Integer::valueOf).toArray();
            Class<?>[] types = new Class<?>[ints.length];
            Arrays.fill(types, int.class);
            Method method = AgentAdSdk.class.getMethod(words[0], types);
            System.out.println("game calls " + call.trim());
            method.invoke(plugin, ints);
            Game.await(2000, () -> false);
        }
        System.out.println("city: " + AgentAdSdk.mProvinceId + " " + AgentAdSdk.mCity);
        location.stop(0);
    }
}
