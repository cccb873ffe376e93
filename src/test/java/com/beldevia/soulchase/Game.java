/*
 * Starts the app under Robolectric and reads back what it printed. start swaps System.out for a
 * stream that copies every byte both into a buffer and to the real console, grants the two runtime
 * permissions and builds the splash, then the activity the splash starts. printed and messages
 * read that buffer, and await turns the main looper so that posted work and network threads can
 * finish before a test checks.
 */
package com.beldevia.soulchase;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calretro.utils.Utility;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import iplocation.IpLocationServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * Starts the app as Android does, for the tests and the README's start, and keeps what the
 * stand-ins print from then on.
 */
public class Game {

    /**
     * Captured once when the class loads, before any swap, so later starts still echo to the real
     * console instead of chaining onto an earlier copy.
     */
    private static final PrintStream console = System.out;
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    /** The launcher's activity, the splash, with its permissions granted, then the game's activity that it opens. */
    public static ActivityController<MainActivity> start() {
        // Clears the previous run's output, so messages() sees only what happens from this start
        // on.
        printed.reset();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] bytes, int offset, int length) {
                printed.write(bytes, offset, length);
                console.write(bytes, offset, length);
            }
        }, true, StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        LogoActivity splash = Robolectric.buildActivity(LogoActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // The splash's started intent is what MainActivity is built from, so it opens with the
        // intent the app itself fired.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    /** The IP location stand-in over table, at the manifest's IP_LOCATION_URL. */
    public static HttpServer ipLocation(Path table) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Only the port is taken from the manifest URL.
        return IpLocationServer.start(URI.create(Utility.getMetaData(app, "IP_LOCATION_URL")).getPort(), table);
    }

    public static String printed() {
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** The messages that the game was given, such as "onVideoAdClose(1|success)". */
    public static List<String> messages() {
        // A line "UnitySendMessage NativeCallBack.onExitOk()" becomes "onExitOk()", and every
        // other printed line is dropped.
        return printed().lines().filter(line -> line.startsWith("UnitySendMessage NativeCallBack."))
                .map(line -> line.substring("UnitySendMessage NativeCallBack.".length())).collect(Collectors.toList());
    }

    /** Runs the main looper, and its clock, until done holds or millis have passed. */
    public static void await(long millis, BooleanSupplier done) {
        // done is checked before every step; when done is always false, the loop just waits the
        // full time.
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            // Each step advances the looper's clock by 20 ms so delayed posts run, then sleeps 10
            // ms of real time to let background threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            LockSupport.parkNanos(Duration.ofMillis(10).toNanos());
        }
    }
}
