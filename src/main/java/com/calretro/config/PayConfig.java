/*
 * Groups pay settings; here it carries only the two-state ADState enum.
 */
package com.calretro.config;

public class PayConfig {

    public enum ADState {
        INIT, START
    }
}
