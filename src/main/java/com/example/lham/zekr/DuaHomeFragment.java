/*
 * Shows a list of text entries with their meanings, read from the ahd table, and controls the
 * media player held in Navigation through a play button, a seek bar and a remaining-time label. A
 * runnable reposted every 100 ms copies the player position into the seek bar and label. When
 * scrollMode is "scroll_on", it also maps the remaining time to a list index and scrolls that item
 * to the top. Settings from the "save_setting" preferences go into public static fields, and when
 * playback completes with autoAdvance "on", showCompletionDialog updates the saved counts
 * according to countMode. onAttach must run before onCreateView, since it creates the preferences
 * that loadSettings reads.
 */
package com.example.lham.zekr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class DuaHomeFragment extends Fragment {

    private View contentView;
    /**
     * Index of the list item matched to the playback time; being static, its last value outlives
     * this fragment and is kept whenever no threshold in the updater matches.
     */
    public static int dhikrIndex = 0;
    private TextView durationText;
    private SharedPreferences preferences;
    public static Typeface primaryFont;
    public static Typeface secondaryFont;
    private Context context = null;
    private ImageView playButton;
    private SeekBar seekBar;
    /**
     * Static settings copied from preferences by loadSettings; a stored value other than the ones
     * loadSettings tests leaves the field unchanged, which is null on first use for scrollMode and
     * countMode.
     */
    public static String scrollMode = null;
    public static String countMode = null;
    /**
     * remainingCount and completedCount hold decimal numbers as strings, because incrementCount
     * parses them with Integer.parseInt and writes them back with String.valueOf.
     */
    public static String remainingCount = "0";
    public static String autoAdvance = "off";
    public static String targetCount = null;
    public static String completedCount = null;
    /**
     * Runs the position updates; removeCallbacks on it in startSeekBarUpdates and onDestroy
     * decides whether the loop keeps going.
     */
    private Handler progressHandler = new Handler();
    private RecyclerView recyclerView;
    private RecyclerView.Adapter verseAdapter;
    private AssetDatabaseHelper dbHelper;

    /**
     * One tick of the update loop: reads duration and position in milliseconds, refreshes the seek
     * bar and label, optionally scrolls the list, then reposts itself.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            double duration = Navigation.mediaPlayer.getDuration();
            double currentPosition = Navigation.mediaPlayer.getCurrentPosition();
            long minutes = 0;
            long seconds = 0;
            // The max is reset to the duration on every tick, so the seek bar's progress is in
            // milliseconds, the same unit seekTo receives in startSeekBarUpdates.
            seekBar.setMax((int) duration);
            seekBar.setProgress((int) currentPosition);
            double remaining = duration - currentPosition;
            minutes = TimeUnit.MILLISECONDS.toMinutes((long) remaining);
            // Splits the remaining milliseconds into whole minutes and leftover seconds: 125,400
            // ms gives minutes 2 and seconds 125 - 120 = 5.
            seconds = TimeUnit.MILLISECONDS.toSeconds((long) remaining) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) remaining));
            // The completion listener is set again on every tick. When playback ends, it restores
            // the play icon and leaves the player paused, and it counts a completion only when
            // autoAdvance is "on".
            Navigation.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playButton.setImageResource(R.drawable.ic_action_play);
                    Navigation.mediaPlayer.start();
                    Navigation.mediaPlayer.pause();
                    if (autoAdvance.equals("on")) {
                        showCompletionDialog();
                    }
                }
            });
            // Scroll to the verse matching the remaining playback time
            if (scrollMode.equals("scroll_on") && Navigation.mediaPlayer.isPlaying()) {
                // Each test means minutes equals M and seconds at most S. The tests run in order
                // and a later match overwrites an earlier one, so the index is that of the last
                // threshold passed. For 9:30 remaining, 9:55 sets 1 and 9:38 sets 2, while 9:18
                // fails, giving 2. Above 10:06 nothing matches and the previous index stays.
                if (seconds == 6 && minutes == 10 || seconds < 6 && minutes == 10) {
                    dhikrIndex = 0;
                }
                if (seconds == 55 && minutes == 9 || seconds < 55 && minutes == 9) {
                    dhikrIndex = 1;
                }
                if (seconds == 38 && minutes == 9 || seconds < 38 && minutes == 9) {
                    dhikrIndex = 2;
                }
                if (seconds == 18 && minutes == 9 || seconds < 18 && minutes == 9) {
                    dhikrIndex = 3;
                }
                if (seconds == 1 && minutes == 9 || seconds < 1 && minutes == 9) {
                    dhikrIndex = 4;
                }
                if (seconds == 42 && minutes == 8 || seconds < 42 && minutes == 8) {
                    dhikrIndex = 5;
                }
                if (seconds == 30 && minutes == 8 || seconds < 30 && minutes == 8) {
                    dhikrIndex = 6;
                }
                if (seconds == 10 && minutes == 8 || seconds < 10 && minutes == 8) {
                    dhikrIndex = 7;
                }
                if (seconds == 57 && minutes == 7 || seconds < 57 && minutes == 7) {
                    dhikrIndex = 8;
                }
                if (seconds == 46 && minutes == 7 || seconds < 46 && minutes == 7) {
                    dhikrIndex = 9;
                }
                if (seconds == 24 && minutes == 7 || seconds < 24 && minutes == 7) {
                    dhikrIndex = 10;
                }
                if (seconds == 5 && minutes == 7 || seconds < 5 && minutes == 7) {
                    dhikrIndex = 11;
                }
                if (seconds == 48 && minutes == 6 || seconds < 48 && minutes == 6) {
                    dhikrIndex = 12;
                }
                if (seconds == 29 && minutes == 6 || seconds < 29 && minutes == 6) {
                    dhikrIndex = 13;
                }
                if (seconds == 16 && minutes == 6 || seconds < 16 && minutes == 6) {
                    dhikrIndex = 14;
                }
                if (seconds == 59 && minutes == 5 || seconds < 59 && minutes == 5) {
                    dhikrIndex = 15;
                }
                if (seconds == 41 && minutes == 5 || seconds < 41 && minutes == 5) {
                    dhikrIndex = 16;
                }
                if (seconds == 20 && minutes == 5 || seconds < 20 && minutes == 5) {
                    dhikrIndex = 17;
                }
                if (seconds == 6 && minutes == 5 || seconds < 6 && minutes == 5) {
                    dhikrIndex = 18;
                }
                if (seconds == 44 && minutes == 4 || seconds < 44 && minutes == 4) {
                    dhikrIndex = 19;
                }
                if (seconds == 20 && minutes == 4 || seconds < 20 && minutes == 4) {
                    dhikrIndex = 20;
                }
                if (seconds == 2 && minutes == 4 || seconds < 2 && minutes == 4) {
                    dhikrIndex = 21;
                }
                if (seconds == 49 && minutes == 3 || seconds < 49 && minutes == 3) {
                    dhikrIndex = 22;
                }
                if (seconds == 32 && minutes == 3 || seconds < 32 && minutes == 3) {
                    dhikrIndex = 23;
                }
                if (seconds == 18 && minutes == 3 || seconds < 18 && minutes == 3) {
                    dhikrIndex = 24;
                }
                if (seconds == 11 && minutes == 3 || seconds < 11 && minutes == 3) {
                    dhikrIndex = 25;
                }
                if (seconds == 55 && minutes == 2 || seconds < 55 && minutes == 2) {
                    dhikrIndex = 26;
                }
                if (seconds == 36 && minutes == 2 || seconds < 36 && minutes == 2) {
                    dhikrIndex = 27;
                }
                if (seconds == 20 && minutes == 2 || seconds < 20 && minutes == 2) {
                    dhikrIndex = 28;
                }
                if (seconds == 5 && minutes == 2 || seconds < 5 && minutes == 2) {
                    dhikrIndex = 29;
                }
                if (seconds == 56 && minutes == 1 || seconds < 56 && minutes == 1) {
                    dhikrIndex = 30;
                }
                if (seconds == 43 && minutes == 1 || seconds < 43 && minutes == 1) {
                    dhikrIndex = 31;
                }
                if (seconds == 35 && minutes == 1 || seconds < 35 && minutes == 1) {
                    dhikrIndex = 32;
                }
                if (seconds == 21 && minutes == 1 || seconds < 21 && minutes == 1) {
                    dhikrIndex = 33;
                }
                if (seconds == 14 && minutes == 1 || seconds < 14 && minutes == 1) {
                    dhikrIndex = 34;
                }
                if (seconds == 2 && minutes == 1 || seconds < 2 && minutes == 1) {
                    dhikrIndex = 35;
                }
                if (seconds == 53 && minutes == 0 || seconds < 53 && minutes == 0) {
                    dhikrIndex = 36;
                }
                if (seconds == 42 && minutes == 0 || seconds < 42 && minutes == 0) {
                    dhikrIndex = 37;
                }
                if (seconds == 30 && minutes == 0 || seconds < 30 && minutes == 0) {
                    dhikrIndex = 38;
                }
                // Below 0:28, including 0:00, the index settles on 39, the last item this table
                // reaches.
                if (seconds == 28 && minutes == 0 || seconds < 28 && minutes == 0) {
                    dhikrIndex = 39;
                }
                // Besides zero, this clamps a negative seconds value with zero minutes, as when
                // the position passes the duration by under a minute: -5,000 ms gives minutes 0
                // and seconds -5, shown as 0.
                if (seconds == 0 && minutes == 0 || seconds < 0 && minutes == 0) {
                    minutes = 0;
                    seconds = 0;
                }
                // Any running scroll is stopped so each tick starts one fresh smooth scroll to the
                // current index; while playing, this repeats every 100 ms even when the index has
                // not changed.
                recyclerView.stopScroll();
                recyclerView.smoothScrollToPosition(dhikrIndex);
                // All rows are rebound on every tick that reaches this branch.
                verseAdapter.notifyDataSetChanged();
            }
            // The same clamp applies to the label when scrolling is off or the player is not
            // playing.
            if (seconds == 0 && minutes == 0 || seconds < 0 && minutes == 0) {
                minutes = 0;
                seconds = 0;
            }
            // %d adds no zero padding, so 2 minutes and 5 seconds shows as "2 : 5 ".
            durationText.setText(String.format("%d : %d ",
                    minutes,
                    seconds));
            // The loop reposts itself whether or not audio is playing, and ends only through
            // removeCallbacks.
            progressHandler.postDelayed(this, 100);
        }
    };


    /**
     * Creates the helper, runs createDatabase and then opens the database; it must run before the
     * query in onCreateView.
     */
    private void initDatabase() throws Error {
        dbHelper = new AssetDatabaseHelper(getActivity());
        try {
            dbHelper.createDatabase();
        } catch (IOException mIOException) {
            // The IOException is rethrown as an Error, which is unchecked, so callers need not
            // declare or catch it.
            throw new Error("Unable to create database");
        }
        dbHelper.openDatabase();
    }

    /**
     * Pauses the shared player and shows the play icon when a call rings or goes off-hook; a
     * return to idle does not resume playback.
     */
    PhoneStateListener phoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING: {
                    Navigation.mediaPlayer.pause();
                    playButton.setImageResource(R.drawable.ic_action_play);
                }
                break;
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Navigation.mediaPlayer.pause();
                    playButton.setImageResource(R.drawable.ic_action_play);
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    /**
     * Counts a finished recitation according to countMode, which must already be set by
     * loadSettings since it is compared with equals. "shomaresh_dasti" asks first through a
     * dialog, "shomaresh_khodkar" counts at once, and "shomaresh_dont_song" does nothing.
     */
    private void showCompletionDialog() {

        if (countMode.equals("shomaresh_dasti")) {
            final Dialog dialog = new Dialog(context);
            // The no-title feature is requested before setContentView, as Android requires for
            // window features.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dayalog_afzodan_khatm);
            // Because it is not cancelable, back presses and outside taps do not close it; only
            // the two buttons dismiss it, and only the yes button counts.
            dialog.setCancelable(false);
            dialog.show();

            Button btnNo = (Button) dialog.findViewById(R.id.btn_no);
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    incrementCount();
                    dialog.dismiss();
                }
            });
        }

        if (countMode.equals("shomaresh_khodkar")) {
            incrementCount();
        }

        if (countMode.equals("shomaresh_dont_song")) {

        }
    }

    /**
     * Vertical, non-reversed layout manager whose smooth scroll aligns the target item with the
     * top of the list, instead of scrolling only until the item is visible.
     */
    private class SmoothLinearLayoutManager extends LinearLayoutManager {
        SmoothLinearLayoutManager(Context context) {
            super(context, LinearLayoutManager.VERTICAL, false);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            RecyclerView.SmoothScroller scroller = new TopSmoothScroller(recyclerView.getContext());
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }

        private class TopSmoothScroller extends LinearSmoothScroller {
            TopSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The direction toward the target comes from the enclosing layout manager, which
                // LinearSmoothScroller needs when the target position is not yet laid out.
                return SmoothLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            // Snap the target item to the start of the list
            @Override
            protected int getVerticalSnapPreference() {
                return -1;
            }
        }
    }

    /**
     * Copies settings from preferences into the static fields. The fallbacks are "scroll_off" for
     * Scroll and an empty string for the count mode and the counter flag, and the empty string
     * matches none of the tests.
     */
    private void loadSettings() {
        String savedScroll = preferences.getString("Scroll", "scroll_off");
        if (savedScroll.equals("scroll_off")) {
            scrollMode = "scroll_off";
        }
        if (savedScroll.equals("scroll_on")) {
            scrollMode = "scroll_on";
        }
        String savedCountMode = preferences.getString("entekhab_checkbox", "");
        if (savedCountMode.equals("shomaresh_dasti")) {
            countMode = "shomaresh_dasti";
        }
        if (savedCountMode.equals("shomaresh_khodkar")) {
            countMode = "shomaresh_khodkar";
        }
        if (savedCountMode.equals("shomaresh_dont_song")) {
            countMode = "shomaresh_dont_song";
        }
        String savedCounterState = preferences.getString("save_checking_shomarande", "");
        if (savedCounterState.equals("on")) {
            autoAdvance = "on";
        }
        if (savedCounterState.equals("off")) {
            autoAdvance = "off";
        }
        // remainingCount is null here when the key was never saved. Because incrementCount parses
        // it, the key must hold a number before a completion is counted.
        remainingCount = preferences.getString("tedad_baghimande", null);
        completedCount = preferences.getString("tedad_khandeshode", "0");
        targetCount = preferences.getString("tedad_zekere_man", null);
    }

    /**
     * Adds one to completedCount and takes one from remainingCount, saving each with apply, which
     * writes in the background. From completed "3" and remaining "1" it stores "4" and "0", shows
     * the finishing message, and turns autoAdvance off in memory and in preferences, so later
     * completions are not counted. The test compares strings, so only exactly "0" ends the run.
     */
    private void incrementCount() {
        completedCount = String.valueOf(Integer.parseInt(completedCount) + 1);
        SharedPreferences.Editor readEditor = preferences.edit();
        readEditor.putString("tedad_khandeshode", completedCount);
        readEditor.apply();
        remainingCount = String.valueOf(Integer.parseInt(remainingCount) - 1);
        SharedPreferences.Editor remainingEditor = preferences.edit();
        remainingEditor.putString("tedad_baghimande", remainingCount);
        remainingEditor.apply();
        if (remainingCount.equals("0")) {
            Snackbar.make(contentView, "ختم شما به پایان رسید . التماس دعا",
                    Snackbar.LENGTH_SHORT).show();
            autoAdvance = "off";
            SharedPreferences.Editor counterEditor = preferences.edit();
            counterEditor.putString("save_checking_shomarande", autoAdvance);
            counterEditor.apply();
        } else {
            Snackbar.make(contentView, "به تعداد ختم های خوانده شده افزوده شد.",
                    Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_home, container, false);
        rootview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ImageView back = (ImageView) rootview.findViewById(R.id.img_bg_ahd);
        // Glide loads the background drawable center-cropped into the image and caches the resized
        // result on disk.
        Glide.with(this).load(R.drawable.back_ahd_nn).diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(back);

        context = getActivity();
        // The activity's content root is the anchor for the Snackbars shown by incrementCount.
        contentView = getActivity().findViewById(android.R.id.content);
        durationText = (TextView) rootview.findViewById(R.id.songDuration);
        Typeface fontDuration = Typeface.createFromAsset(getContext().getAssets(), "font/B Mitra.ttf");
        durationText.setTypeface(fontDuration);
        seekBar = (SeekBar) rootview.findViewById(R.id.seekbar);
        playButton = (ImageView) rootview.findViewById(R.id.btn_play);
        initDatabase();
        // Every row of the ahd table is read in cursor order into two parallel arrays sized by the
        // row count, so index i of matn and mani is list position i, the same index that
        // dhikrIndex scrolls to.
        Cursor kCursor = dbHelper.getWritableDatabase().rawQuery("select * from ahd", null);
        //assign to data
        String[] matn = new String[kCursor.getCount()];
        String[] mani = new String[kCursor.getCount()];
        int count = 0;
        while (kCursor.moveToNext()) {
            String verse = kCursor.getString(kCursor.getColumnIndex("matn"));
            String meaning = kCursor.getString(kCursor.getColumnIndex("mani"));

            matn[count] = verse;
            mani[count] = meaning;
            count++;
        }
        // Cursor and helper are closed once the rows are copied, so the adapter holds only the
        // arrays.
        kCursor.close();
        dbHelper.close();

        recyclerView = (RecyclerView) rootview.findViewById(R.id.my_recycler_view);
        verseAdapter = new com.example.lham.ahd.adapter.PrayerListAdapter(this, matn, mani);
        SmoothLinearLayoutManager smoothLayoutManager = new SmoothLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(smoothLayoutManager);
        recyclerView.setAdapter(verseAdapter);
        // The first tick is only posted, 100 ms later, so it runs after this method returns, by
        // which time loadSettings below has filled scrollMode.
        startSeekBarUpdates();

        //Check & Overwrite Default Settings
        loadSettings();

        // Call-state events go to phoneListener; when getSystemService returns null, no listener
        // is registered.
        TelephonyManager mgr = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // The player lives in Navigation and may already be playing when this view is built, so
        // the icon is set to match its state.
        if (Navigation.mediaPlayer.isPlaying()) {
            playButton.setImageResource(R.drawable.ic_action_pause);
        } else playButton.setImageResource(R.drawable.ic_action_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Navigation.mediaPlayer.isPlaying()) {
                    playButton.setImageResource(R.drawable.ic_action_play);
                    Navigation.mediaPlayer.pause();
                } else {
                    playButton.setImageResource(R.drawable.ic_action_pause);
                    Navigation.mediaPlayer.start();
                }
                // Restarts the loop; startSeekBarUpdates removes the pending tick first, so
                // repeated clicks never stack several loops.
                startSeekBarUpdates();
            }
        });
        return rootview;

    }

    /**
     * Hooks the seek bar to the player and restarts the tick loop. Only user drags call seekTo,
     * because the updater's own setProgress calls arrive with fromUser false; this keeps each tick
     * from seeking the player.
     */
    public void startSeekBarUpdates() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (Navigation.mediaPlayer != null && fromUser) {
                    Navigation.mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        progressHandler.removeCallbacks(progressUpdater);
        progressHandler.postDelayed(progressUpdater, 100);
    }

    /**
     * Runs before onCreateView and sets up what later code reads: the section number, the title,
     * the preferences, and two fonts whose names come from Navigation.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setHasOptionsMenu(true);
        Navigation.section = 2;
        Navigation.titleView.setText("دعای عهد");

        preferences = getActivity().getSharedPreferences("save_setting", Context.MODE_PRIVATE);
        //Setting Application Font
        primaryFont = Typeface.createFromAsset(getContext().getAssets(), "font/" + Navigation.arabicFontName + ".ttf");
        secondaryFont = Typeface.createFromAsset(getContext().getAssets(), "font/" + Navigation.fontName + ".ttf");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A screen that is left stops its ticks, so only the shown screen follows the player.
        progressHandler.removeCallbacks(progressUpdater);
    }
}
