/*
 * Hosts every screen in container_body and keeps in static fields what the screens share: the
 * title view, the current section number, one MediaPlayer for the recitation and the font settings
 * read from the save_setting preferences. Each screen writes section and the title when it is
 * created. onBackPressed reads section to choose between going home and leaving. On a fresh start
 * the help slides are shown once, and the home screen after that.
 */
package com.example.lham.zekr;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * The launcher activity. It holds the title shown above every screen and the state that the
 * screens share, and shows each screen in container_body.
 */
public class Navigation extends AppCompatActivity {

    /**
     * Assigned on every onCreate, so it always points at the title of the most recently created
     * activity.
     */
    public static TextView titleView;
    /** The screen shown: 1 home, 2 prayer, 3 settings, 4 khatm, 5 ads, 6 zekr, 7 help. */
    public static int section;
    /**
     * Static and created only when null, so the same player survives the activity being rebuilt;
     * the tests clear it to start as a new process would.
     */
    public static MediaPlayer mediaPlayer;

    /**
     * Filled from preferences on every onCreate; a new launch therefore picks up font choices
     * saved since.
     */
    public static int fontSize;
    public static int fontSpace;
    public static int arabicFontSize;
    public static int arabicFontSpace;
    public static String fontName;
    public static String arabicFontName;
    public static String manner;
    public static String scrollMode;
    public static String mood;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        titleView = (TextView) findViewById(R.id.title);

        // The same keys and defaults as the two font screens.
        SharedPreferences prefs = getSharedPreferences("save_setting", Context.MODE_PRIVATE);
        fontName = prefs.getString("font", "nazanin");
        fontSize = prefs.getInt("size", 17);
        fontSpace = prefs.getInt("space", 1);
        arabicFontName = prefs.getString("font_arabi", "Amiri Regular");
        arabicFontSize = prefs.getInt("size_arabi", 23);
        arabicFontSpace = prefs.getInt("space_arabi", 2);

        // The player is made once per process from R.raw.ahd; later creations of the activity
        // reuse it.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.ahd);
        }

        // A non-null bundle means the system is restoring the activity and brings back the shown
        // fragment itself; replacing it here would throw that screen away.
        if (savedInstanceState == null) {
            WelcomePrefs welcomePrefs = new WelcomePrefs(this);
            if (welcomePrefs.isFirstTimeLaunch()) {
                // The flag is cleared before the slides are shown, so they appear only on the
                // first launch even if the user leaves during them.
                welcomePrefs.setFirstTimeLaunch(false);
                show(new WelcomeFragment());
            } else {
                show(new HomeFragment());
            }
        }
    }

    private void show(Fragment fragment) {
        // No back-stack entry is added, so the system back never pops screens; onBackPressed alone
        // decides where back goes.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // From any screen but home, back goes home; only from home does the default run, which
        // finishes the activity.
        if (section != 1) {
            show(new HomeFragment());
        } else {
            super.onBackPressed();
        }
    }
}
