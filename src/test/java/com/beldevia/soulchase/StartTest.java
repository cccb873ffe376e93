/*
 * Checks the launch path. The splash forwards to MainActivity when both runtime permissions are
 * granted, asks again only for a permission the system would still explain, and starts the game
 * once that permission is denied for good. It also checks that the game activity wires in the
 * plug-in and the analytics, and that the settings screen loads.
 */
package com.beldevia.soulchase;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.calretro.listener.NativeCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The order matters: assertArrayEquals compares the requested permissions in this order.
     */
    private static final String[] BOTH = {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE};

    @Test
    public void splashWithBothPermissionsStartsTheGameAndFinishes() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BOTH);
        // setup runs create through resume, so the splash decides with both permissions already
        // granted.
        LogoActivity splash = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashAsksAgainOnlyForAPermissionNotDeniedForGood() {
        // Nothing is granted yet, so the first request covers both permissions.
        LogoActivity splash = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertArrayEquals(BOTH, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
        // A rationale of true marks WRITE_EXTERNAL_STORAGE as denied once but not for good, so the
        // splash should ask for it alone again.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        answer(splash, BOTH, PERMISSION_GRANTED, PERMISSION_DENIED);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        assertFalse(splash.isFinishing());

        // Denied for good now: the game starts all the same.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
        answer(splash, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_DENIED);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Answers the splash's open permission request as the system does. */
    private static void answer(LogoActivity splash, String[] permissions, int... results) {
        // The permission request went out as a started intent; receiveResult answers that intent
        // with the names and grant codes, the way the system's dialog returns them.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void gameActivityJoinsThePlugInToUnityAndTheAnalytics() {
        ActivityController<MainActivity> game = Game.start();
        // Sent before the pause, so the message list holds exactly this one call.
        NativeCallBack.onExitOk();
        // The pause is needed for the onPause line below, because start alone only reaches resume.
        game.pause();
        assertEquals(List.of("onExitOk()"), Game.messages());
        String printed = Game.printed();
        assertTrue(printed, printed.contains("TalkingData setAccount"));
        assertTrue(printed, printed.contains("TalkingData onResume MainActivity"));
        assertTrue(printed, printed.contains("TalkingData onPause MainActivity"));
    }

    @Test
    public void settingsOpenWithTheirPreferences() {
        RunnerPreferenceActivity settings = Robolectric.buildActivity(RunnerPreferenceActivity.class).setup().get();
        // Checks only that the preference screen inflated with its sound entry.
        assertNotNull(settings.findPreference("sound"));
    }
}
