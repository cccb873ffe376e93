/*
 * Checks AgentBase's exit dialog, the id routing of ad callbacks, pay requests and the city
 * lookup. Every test runs through the started game, so the messages and the printed output can be
 * read back.
 */
package com.calretro.agent;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.beldevia.natives.MTPayData;
import com.beldevia.soulchase.Game;
import com.calretro.config.ADType;
import com.calretro.listener.NativeCallBack;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgentBaseTest {

    @Test
    public void exitDialogButtonsTellTheGameAndBackTellsNothing() throws Exception {
        Game.start();
        for (int button : new int[]{BUTTON_POSITIVE, BUTTON_NEGATIVE, 0}) {
            // exitApp is called from a separate thread, as the game's script would call it, and
            // joined; the dialog appears only once the main looper runs.
            Thread script = new Thread(AgentBase.getInstance()::exitApp);
            script.start();
            script.join();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Button 0 stands for pressing back, which must close the dialog without sending a
            // message.
            if (button == 0)
                dialog.onBackPressed();
            else
                dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        // Three rounds give only two messages, because back sends neither onExitOk nor
        // onExitCancel.
        assertEquals(List.of("onExitOk()", "onExitCancel()"), Game.messages());
    }

    @Test
    public void adCallbacksCarryTheIdOfTheirOwnType() {
        Game.start();
        // Each type gets a different id, so each message shows it takes its own type's id and not
        // the last one set.
        NativeCallBack.setAdId(5, ADType.BANNER_AD);
        NativeCallBack.setAdId(7, ADType.VIDEO_AD);
        NativeCallBack.onBannerAdShow();
        NativeCallBack.onVideoAdClose("success");
        assertEquals(List.of("onBannerAdShow(5|)", "onVideoAdClose(7|success)"), Game.messages());
    }

    @Test
    public void eachPayRequestRecordsItsProductUnderAFreshOrderId() {
        Game.start();
        AgentBase.getInstance().requestPay(3);
        AgentBase.getInstance().requestPay(2);
        // Product ids 3 and 2 are keys of the pay data map read from the assets.
        MTPayData gold = AgentBase.mArrPayData.get(3), soul = AgentBase.mArrPayData.get(2);
        assertNotEquals(gold.getPay_order_id(), soul.getPay_order_id());
        String printed = Game.printed();
        // currencyAmount is the product's price as a decimal amount, and the virtual amount prints
        // as a double, such as 1000.0.
        assertTrue(printed, printed.contains("onChargeRequest orderId=" + gold.getPay_order_id()
                + " iapId=1000金币-gold_1000 currencyAmount=5.99 currencyType=CNY virtualCurrencyAmount=1000.0 paymentType=wechat"));
        assertTrue(printed, printed.contains("onChargeRequest orderId=" + soul.getPay_order_id()
                + " iapId=300魂-soul_300 currencyAmount=28.0 currencyType=CNY virtualCurrencyAmount=300.0 paymentType=alipay"));
    }

    @Test
    public void cityInfoIsFilledOnlyWhenTheAddressIsInTheTable() throws Exception {
        Game.start();
        // Clears the city first, so the wait in askCity ends as soon as any city is set.
        AgentBase.mProvinceId = AgentBase.mCity = "";
        askCity(Path.of("stubs/iplocation/ip_ranges.csv"), 10000);
        assertEquals("110000", AgentBase.mProvinceId);
        assertEquals("北京", AgentBase.mCity);

        // This table lacks the address of the first lookup, so after a one-second wait the earlier
        // province and city must still stand.
        Path table = Files.writeString(Files.createTempFile("ip_ranges", ".csv"), "1.0.1.0,1.0.3.255,350000,福州\n");
        askCity(table, 1000);
        assertEquals("110000", AgentBase.mProvinceId);
        assertEquals("北京", AgentBase.mCity);
    }

    private static void askCity(Path table, long millis) throws Exception {
        String city = AgentBase.mCity;
        HttpServer service = Game.ipLocation(table);
        try {
            AgentBase.getInstance().getCityInfo();
            // Waits until mCity differs from its value before the call, or until the time runs
            // out, which is the expected end when no answer comes.
            Game.await(millis, () -> !AgentBase.mCity.equals(city));
        } finally {
            // Stops the server even when the lookup throws, so the next askCity can bind the same
            // port.
            service.stop(0);
        }
    }
}
