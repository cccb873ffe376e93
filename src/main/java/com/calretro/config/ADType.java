/*
 * Names the three ad kinds that NativeCallBack keys its ad ids by.
 */
package com.calretro.config;

public enum ADType {
    BANNER_AD, INSERT_AD, VIDEO_AD
}
