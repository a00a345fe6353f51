/*
 * Test helpers that play the host's part under Robolectric. launch resets the statics a new
 * process would start without, registers the recitation's media info, can mark the help as seen,
 * builds Navigation and idles. click and idle run the main looper's pending work, so fragment
 * commits and posted updates have happened before a test asserts. settings opens the same
 * preferences file that the app reads.
 */
package com.example.lham.zekr;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The host's part of running the app under Robolectric, shared by the start and the tests. */
final class Host {

    private Host() {
    }

    /** Tells the media player shadow the length of the recitation in res/raw: 10 minutes 10 seconds. */
    static void hostAudio() {
        // The key must be the URI that MediaPlayer.create builds for R.raw.ahd; 610000 ms is the
        // length and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://com.example.lham.zekr/" + R.raw.ahd),
                new ShadowMediaPlayer.MediaInfo(610000, 0));
    }

    /**
     * Starts the app as a new process would: Robolectric keeps static fields from one test to the
     * next, so those a launch begins without are cleared first.
     */
    static Navigation launch(boolean helpSeen) {
        // Clearing the player makes Navigation.onCreate create a new one, which then sees the
        // media info registered below.
        Navigation.mediaPlayer = null;
        DuaHomeFragment.dhikrIndex = 0;
        DuaHomeFragment.countMode = null;
        DuaHomeFragment.autoAdvance = "off";
        hostAudio();
        if (helpSeen) {
            // Written through WelcomePrefs so the key matches what Navigation reads; with false
            // nothing is written, so a flag cleared by an earlier launch in the same test stays
            // cleared.
            new WelcomePrefs(RuntimeEnvironment.getApplication()).setFirstTimeLaunch(false);
        }
        Navigation activity = Robolectric.buildActivity(Navigation.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs every task that is due now without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // Moves the looper clock forward by millis, running the timers and delayed posts that fall
        // due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void click(View view) {
        // performClick runs the listener at once; the idle afterwards runs what the listener
        // posted, such as fragment transactions.
        view.performClick();
        idle();
    }

    static Fragment screen(Navigation activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("save_setting", Context.MODE_PRIVATE);
    }
}
