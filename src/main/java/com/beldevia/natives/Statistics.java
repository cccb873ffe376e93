/*
 * Forwards the game's analytics calls unchanged to TalkingData's static methods. The account is
 * TalkingData's own device id, the session follows the activity's onResume and onPause, and a
 * charge request is reported with its order, amounts and payment type.
 */
package com.beldevia.natives;

import android.app.Activity;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

/**
 * Hands the game's analytics events on to TalkingData.
 */
public class Statistics {

    public static void onAccount(Activity activity) {
        TDGAAccount.setAccount(TalkingDataGA.getDeviceId(activity));
    }

    public static void onResume(Activity activity) {
        TalkingDataGA.onResume(activity);
    }

    public static void onPause(Activity activity) {
        TalkingDataGA.onPause(activity);
    }

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount,
                                       String currencyType, double virtualCurrencyAmount, String paymentType) {
        TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
    }
}
