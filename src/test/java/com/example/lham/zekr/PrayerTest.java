/*
 * Tests the prayer screen: its 40-row verse list and the meaning setting, play, pause and seek of
 * the recitation with the phone-call stop, follow mode, and the three khatm counting modes. The
 * end of the recitation is reached by seeking the shadow player to 1 s before its 610000 ms length
 * and advancing the clock. Khatm counts are read back from the save_setting preferences, where the
 * screen stores them.
 */
package com.example.lham.zekr;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrayerTest {

    /**
     * Snackbar texts expected after a recitation is counted and after the last one of the khatm.
     */
    private static final String COUNTED = "به تعداد ختم های خوانده شده افزوده شد.";
    private static final String FINISHED = "ختم شما به پایان رسید . التماس دعا";

    private static Navigation openPrayer() {
        Navigation activity = Host.launch(true);
        Host.click(activity.findViewById(R.id.ziarat));
        return activity;
    }

    /**
     * Scrolls first because RecyclerView only binds rows near the screen; for a row that is not
     * bound, findViewHolderForAdapterPosition returns null.
     */
    private static View verse(Navigation activity, int position) {
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        list.scrollToPosition(position);
        Host.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Identifies the play button's icon by the resource id its drawable was created from, so the
     * play/pause swap is checked without comparing images.
     */
    private static int playIcon(Navigation activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.btn_play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void versesShowWithTheirMeaningUnlessMeaningIsOff() {
        Navigation activity = openPrayer();
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        assertEquals(40, list.getAdapter().getItemCount());
        View first = verse(activity, 0);
        assertEquals("verse 1", text(first, R.id.textView1));
        assertEquals("meaning 1", text(first, R.id.textView2));
        assertEquals("verse 40", text(verse(activity, 39), R.id.textView1));

        // The value "ok" under "mani" hides the meaning line; a new launch rebuilds the screen so
        // the setting is read again.
        Host.settings().edit().putString("mani", "ok").commit();
        activity = openPrayer();
        first = verse(activity, 0);
        assertEquals("verse 1", text(first, R.id.textView1));
        assertEquals(View.GONE, first.findViewById(R.id.textView2).getVisibility());
    }

    @Test
    public void recitationPlaysPausesSeeksAndStopsForACall() {
        Navigation activity = openPrayer();
        assertEquals(R.drawable.ic_action_play, playIcon(activity));
        Host.click(activity.findViewById(R.id.btn_play));
        assertTrue(Navigation.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_action_pause, playIcon(activity));
        // The label counts down the time left: 610000 - 56000 = 554000 ms = 9 min 14 s.
        Host.idleFor(56000);
        assertEquals("9 : 14 ", text(activity.getWindow().getDecorView(), R.id.songDuration));

        SeekBar seekBar = activity.findViewById(R.id.seekbar);
        assertEquals(610000, seekBar.getMax());
        // Calls the seek bar's listener as a user drag to 300000 ms; one more second of play puts
        // the player near 301000, leaving 309000 ms = 5 min 9 s.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 300000, true);
        Host.idleFor(1000);
        // The 200 ms tolerance absorbs the spacing of the clock ticks.
        assertEquals(301000, Navigation.mediaPlayer.getCurrentPosition(), 200);
        assertEquals("5 : 9 ", text(activity.getWindow().getDecorView(), R.id.songDuration));

        Host.click(activity.findViewById(R.id.btn_play));
        assertFalse(Navigation.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_action_play, playIcon(activity));

        // Playback restarted, then a ringing call: the screen stops the player and shows the play
        // icon again.
        Host.click(activity.findViewById(R.id.btn_play));
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        Host.idle();
        assertFalse(Navigation.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_action_play, playIcon(activity));
    }

    @Test
    public void aReopenedPrayerScreenShowsTheEndOfTheRecitation() {
        // Reopening creates a new screen that shares the static player; the end of the recitation
        // must still reach the new screen and reset its icon.
        Navigation activity = openPrayer();
        activity.onBackPressed();
        Host.idle();
        Host.click(activity.findViewById(R.id.ziarat));
        reciteToTheEnd(activity);
        assertEquals(R.drawable.ic_action_play, playIcon(activity));
    }

    @Test
    public void followModeHighlightsTheRecitedVerseAtTheTop() {
        Host.settings().edit().putString("Scroll", "scroll_on").commit();
        Navigation activity = openPrayer();
        Host.click(activity.findViewById(R.id.btn_play));
        Host.idleFor(56000);
        // With "Scroll" set to "scroll_on", 56 s of play has moved dhikrIndex to 3; two more
        // seconds let the list bring verse 3 to the top with the highlight colour while verse 4
        // keeps the plain one.
        assertEquals(3, DuaHomeFragment.dhikrIndex);
        Host.idleFor(2000);
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        assertEquals(3, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(Color.parseColor("#E287BECE"), card(list, 3));
        assertEquals(Color.parseColor("#D1FBFFFF"), card(list, 4));
    }

    private static int card(RecyclerView list, int position) {
        CardView card = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.card_view);
        return card.getCardBackgroundColor().getDefaultColor();
    }

    /** Makes a khatm on the khatm screen, picks its counting mode there and opens the prayer. */
    private static Navigation khatmThenPrayer(String count, int mode) {
        Navigation activity = Host.launch(true);
        Host.click(activity.findViewById(R.id.khatm));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText("صلوات");
        ((EditText) dialog.findViewById(R.id.tedad)).setText(count);
        Host.click(dialog.findViewById(R.id.ic_ok));
        Host.click(activity.findViewById(mode));
        activity.onBackPressed();
        Host.idle();
        Host.click(activity.findViewById(R.id.ziarat));
        return activity;
    }

    private static void reciteToTheEnd(Navigation activity) {
        // The play button toggles, so it is pressed only when the player is not already playing.
        if (!Navigation.mediaPlayer.isPlaying()) {
            Host.click(activity.findViewById(R.id.btn_play));
        }
        // Seeks to 1 s before the 610000 ms end; advancing 1.5 s passes the end, so the completion
        // handling runs.
        Navigation.mediaPlayer.seekTo(609000);
        Host.idleFor(1500);
        assertFalse(Navigation.mediaPlayer.isPlaying());
    }

    private static void assertCounts(String remaining, String read) {
        assertEquals(remaining, Host.settings().getString("tedad_baghimande", null));
        assertEquals(read, Host.settings().getString("tedad_khandeshode", null));
    }

    private static String snackbar(Navigation activity) {
        return text(activity.getWindow().getDecorView(), android.support.design.R.id.snackbar_text);
    }

    @Test
    public void automaticModeCountsEachEndedRecitationUntilTheKhatmIsDone() {
        // Automatic mode with a count of 2: each recitation that ends moves one from remaining to
        // read, from 2/0 to 1/1 to 0/2.
        Navigation activity = khatmThenPrayer("2", R.id.rbkhodkar);
        reciteToTheEnd(activity);
        assertCounts("1", "1");
        assertEquals(COUNTED, snackbar(activity));
        Host.idleFor(5000);

        reciteToTheEnd(activity);
        assertCounts("0", "2");
        // Reaching 0 shows the finished text and stores the counting switch as "off", so a third
        // recitation leaves the counts at 0 and 2.
        assertEquals(FINISHED, snackbar(activity));
        assertEquals("off", Host.settings().getString("save_checking_shomarande", null));
        Host.idleFor(5000);

        reciteToTheEnd(activity);
        assertCounts("0", "2");
    }

    @Test
    public void manualModeCountsOnlyWhenTheReaderSaysYes() {
        // Manual mode asks at each end: no leaves the counts at 2 and 0, yes moves them to 1 and
        // 1.
        Navigation activity = khatmThenPrayer("2", R.id.rbdasti);
        reciteToTheEnd(activity);
        Dialog ask = ShadowDialog.getLatestDialog();
        Host.click(ask.findViewById(R.id.btn_no));
        assertFalse(ask.isShowing());
        assertCounts("2", "0");

        reciteToTheEnd(activity);
        ask = ShadowDialog.getLatestDialog();
        Host.click(ask.findViewById(R.id.btn_yes));
        assertFalse(ask.isShowing());
        assertCounts("1", "1");
    }

    @Test
    public void noSoundModeCountsWithTheButtonOnTheLastVerse() {
        Navigation activity = khatmThenPrayer("2", R.id.rb);
        // In no-sound mode the count button shows only on the last verse (position 39); each press
        // counts one, and at 0 counting is stored as off and the button is disabled.
        assertEquals(View.GONE, verse(activity, 38).findViewById(R.id.button2).getVisibility());
        View counter = verse(activity, 39).findViewById(R.id.button2);
        assertEquals(View.VISIBLE, counter.getVisibility());
        Host.click(counter);
        assertCounts("1", "1");
        Host.click(counter);
        assertCounts("0", "2");
        assertEquals("off", Host.settings().getString("save_checking_shomarande", null));
        assertFalse(counter.isEnabled());
    }
}
