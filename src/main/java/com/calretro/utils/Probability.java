/*
 * Rolls a percent chance from one shared Random, which tests replace by reflection to fix the
 * outcome.
 */
package com.calretro.utils;

import java.util.Random;

public class Probability {

    private static Random mRandom = new Random();

    /**
     * True with a chance of percent in 100.
     */
    public static boolean isLuck(int percent) {
        // nextInt(100) yields 0 to 99, so 0 never passes and 100 or more always does.
        return mRandom.nextInt(100) < percent;
    }
}
