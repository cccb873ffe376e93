/*
 * Turns plug-in events into messages for the game through the single listener that
 * setSendMsgToUnityListener stores, so that call must come before any event. Exit events send an
 * empty text. Ad events go through sendAd, which puts in front of the text the id that setAdId
 * last registered for the event's type. For example, after setAdId(5, BANNER_AD), onBannerAdShow
 * sends "5|". The listener and the id map are static and shared by every caller.
 */
package com.calretro.listener;

import com.calretro.config.ADType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reports each outcome to the game. An ad message carries the id that setAdId last registered for
 * its ad type and the callback's text, as "id|text".
 */
public class NativeCallBack {

    private static SendMessageToUnityListener mListener;
    /**
     * A later setAdId for the same type replaces the id, and a type that was never set gives null,
     * which prints as "null|".
     */
    private static final Map<ADType, Integer> mAdIds = new EnumMap<>(ADType.class);

    public static void setSendMsgToUnityListener(SendMessageToUnityListener listener) {
        mListener = listener;
    }

    public static void setAdId(int id, ADType type) {
        mAdIds.put(type, id);
    }

    public static void onExitOk() {
        mListener.sendMessage("onExitOk", "");
    }

    public static void onExitCancel() {
        mListener.sendMessage("onExitCancel", "");
    }

    public static void onBannerAdShow() {
        sendAd(ADType.BANNER_AD, "onBannerAdShow", "");
    }

    public static void onBannerAdClick() {
        sendAd(ADType.BANNER_AD, "onBannerAdClick", "");
    }

    public static void onInsertAdShow(String msg) {
        sendAd(ADType.INSERT_AD, "onInsertAdShow", msg);
    }

    public static void onInsertAdClick() {
        sendAd(ADType.INSERT_AD, "onInsertAdClick", "");
    }

    public static void onInsertAdClose() {
        sendAd(ADType.INSERT_AD, "onInsertAdClose", "");
    }

    public static void onInsertAdFailed(String msg) {
        sendAd(ADType.INSERT_AD, "onInsertAdFailed", msg);
    }

    public static void onVideoAdPlayStart() {
        sendAd(ADType.VIDEO_AD, "onVideoAdPlayStart", "");
    }

    public static void onVideoAdClick() {
        sendAd(ADType.VIDEO_AD, "onVideoAdClick", "");
    }

    public static void onVideoAdClose(String msg) {
        sendAd(ADType.VIDEO_AD, "onVideoAdClose", msg);
    }

    public static void onVideoAdPlayComplete(String msg) {
        sendAd(ADType.VIDEO_AD, "onVideoAdPlayComplete", msg);
    }

    public static void onVideoAdFailed(String msg) {
        sendAd(ADType.VIDEO_AD, "onVideoAdFailed", msg);
    }

    private static void sendAd(ADType type, String method, String msg) {
        // Insert and video events add their callback text after the bar, so id 2 with "no ad"
        // sends "2|no ad".
        mListener.sendMessage(method, mAdIds.get(type) + "|" + msg);
    }
}
