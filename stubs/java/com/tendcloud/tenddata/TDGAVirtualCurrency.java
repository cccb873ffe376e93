// Stand-in for TalkingData's game analytics of payments, which is not served here: the event is
// printed with its values, nothing is sent.
package com.tendcloud.tenddata;

public class TDGAVirtualCurrency {

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
                                       double virtualCurrencyAmount, String paymentType) {
        System.out.println("TalkingData onChargeRequest orderId=" + orderId + " iapId=" + iapId
                + " currencyAmount=" + currencyAmount + " currencyType=" + currencyType
                + " virtualCurrencyAmount=" + virtualCurrencyAmount + " paymentType=" + paymentType);
    }
}
