/*
 * Checks AgentAdSdk's banner, insert and reward video ads from the game's side. Each test starts
 * the app, calls the shared singleton and pumps the looper, then reads the outcome from the game's
 * messages and from Robolectric's window and dialog shadows. roll pins Probability so that an
 * insert's chance check always passes or always fails, and one test replaces ttAdManager with
 * Mockito mocks to feed chosen ad lists.
 */
package com.calretro.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.agent.tap.R;
import com.beldevia.soulchase.Game;
import com.beldevia.soulchase.MainActivity;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.calretro.utils.Probability;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class AgentAdSdkTest {

    private final AgentAdSdk ads = AgentAdSdk.getInstance();

    @Test
    public void bannerFillsItsFrameAtTheBottomAndLeavesOnDislikeAndClose() {
        // Banners are added straight to the window manager, so the test looks for them there
        // rather than in the activity's layout.
        ShadowWindowManagerImpl windows = Shadow.extract(Game.start().get().getSystemService(Context.WINDOW_SERVICE));
        ads.showBannerAd(3);
        // The first message, the show, arrives only after an asynchronous load.
        Game.await(10000, () -> !Game.messages().isEmpty());
        FrameLayout frame = banner(windows);
        ViewGroup banner = (ViewGroup) frame.getChildAt(0);
        // Child 0 of the banner is the ad itself, and child 1 is its dislike control.
        banner.getChildAt(0).performClick();
        assertEquals(List.of("onBannerAdShow(3|)", "onBannerAdClick(3|)"), Game.messages());

        banner.getChildAt(1).performClick();
        // Choosing the first dislike reason hides and empties the frame, but the window stays
        // until closeBannerAd removes it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(0, frame.getChildCount());
        ads.closeBannerAd();
        assertNull(banner(windows));
    }

    private static FrameLayout banner(ShadowWindowManagerImpl windows) {
        // An exact class match skips FrameLayout subclasses such as the activity's decor view; the
        // result is null once no banner window is left.
        return (FrameLayout) windows.getViews().stream().filter(view -> view.getClass() == FrameLayout.class)
                .findFirst().orElse(null);
    }

    @Test
    public void withoutNetworkTheBannerFailsToTheGame() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Game.start();
        ads.showBannerAd(3);
        Game.await(1000, () -> false);
        // The failure comes as onInsertAdFailed even for a banner; any id may come before the bar,
        // and only the text after it is pinned.
        assertTrue(Game.messages().toString(), Game.messages().stream().anyMatch(m -> m.matches("onInsertAdFailed\\(.*\\|no network\\)")));
    }

    @Test
    public void insertShowsOnceItsImageHasLoadedAndClosesOnClick() throws Exception {
        Game.start();
        // A roll of 0 is below any positive percent, so the chance check passes.
        roll(0);
        ads.showInsertAd(2);
        Game.await(10000, () -> Game.messages().contains("onInsertAdShow(2|)"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView image = dialog.findViewById(R.id.native_insert_ad_img);
        // The show message comes only once the image has loaded, so its drawable is set by then.
        assertNotNull(image.getDrawable());
        image.performClick();
        assertFalse(dialog.isShowing());

        ads.showInsertAd(2);
        // getLatestDialog keeps returning the closed dialog until the second one opens, so the
        // wait needs both conditions.
        Game.await(10000, () -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.native_insert_close_icon_img).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("onInsertAdShow(2|)", "onInsertAdClick(2|)", "onInsertAdShow(2|)", "onInsertAdClose(2|)"),
                Game.messages());
    }

    @Test
    public void destroyingTheGameTakesTheBannerAndTheInsertAway() throws Exception {
        ActivityController<MainActivity> game = Game.start();
        ShadowWindowManagerImpl windows = Shadow.extract(game.get().getSystemService(Context.WINDOW_SERVICE));
        roll(0);
        ads.showBannerAd(3);
        // A second banner request must still leave no banner window after destroy.
        ads.showBannerAd(3);
        ads.showInsertAd(2);
        Game.await(10000, () -> Game.messages().contains("onInsertAdShow(2|)"));
        Dialog first = ShadowDialog.getLatestDialog();
        ads.showInsertAd(2);
        Game.await(10000, () -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        game.pause().stop().destroy();
        assertNull(banner(windows));
        // Every insert ever opened must be dismissed, not just the latest one.
        assertFalse(first.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void insertWithoutAdFailsAndWithoutImageStaysHidden() throws Exception {
        Game.start();
        roll(0);
        TTAdNative loads = mock(TTAdNative.class);
        ads.ttAdManager = mock(TTAdManager.class);
        when(ads.ttAdManager.createAdNative(any())).thenReturn(loads);
        // The empty list must report "no ad". The ad whose image list is null must show nothing
        // and send nothing, as the final assertion checks.
        List<List<TTNativeAd>> answers = List.of(List.of(), List.of(new TTNativeAd() {
            @Override
            public List<TTImage> getImageList() {
                return null;
            }
        }));
        for (List<TTNativeAd> answer : answers) {
            // The stub calls the listener synchronously, inside loadNativeAd, with this round's
            // list.
            doAnswer(call -> {
                call.<TTAdNative.NativeAdListener>getArgument(1).onNativeAdLoad(answer);
                return null;
            }).when(loads).loadNativeAd(any(), any());
            ads.showInsertAd(2);
        }
        Game.await(1000, () -> false);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of("onInsertAdFailed(2|no ad)"), Game.messages());
    }

    @Test
    public void noInsertWhenLuckFails() throws Exception {
        Game.start();
        // isLuck returns 50 < percent, so any insert chance of 50 or less fails here.
        roll(50);
        ads.showInsertAd(2);
        Game.await(1000, () -> false);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of(), Game.messages());
    }

    /** Makes Probability's every roll of 0 to 99 come out as value. */
    private static void roll(int value) throws Exception {
        // The replacement stays in Probability until it is set again, so every later roll is
        // value.
        Field random = Probability.class.getDeclaredField("mRandom");
        random.setAccessible(true);
        random.set(null, new Random() {
            @Override
            public int nextInt(int bound) {
                return value;
            }
        });
    }

    @Test
    public void rewardVideoPlaysOnceThenReportsLoadingUntilTheNextIsReady() {
        Game.start();
        // Lets queued main-thread work run before the first show.
        shadowOf(Looper.getMainLooper()).idle();
        ads.showVideoAd(1);
        // Called again before the looper turns, so no ad is ready yet and this call reports
        // loading.
        ads.showVideoAd(1);
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the next ad is ready, and its messages carry the new id 4.
        ads.showVideoAd(4);
        assertEquals(List.of("onVideoAdPlayStart(1|)", "onVideoAdPlayComplete(1|true)", "onVideoAdClose(1|success)",
                "onVideoAdClose(1|loading)", "onVideoAdPlayStart(4|)", "onVideoAdPlayComplete(4|true)",
                "onVideoAdClose(4|success)"), Game.messages());
    }
}
