// Stand-in for TalkingData's game analytics account, which is not served here: the event is
// printed, nothing is sent.
package com.tendcloud.tenddata;

public class TDGAAccount {

    public static TDGAAccount setAccount(String accountId) {
        System.out.println("TalkingData setAccount accountId=" + accountId);
        return new TDGAAccount();
    }
}
