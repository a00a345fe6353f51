/*
 * Drives the Navigation counter screen under Robolectric through Host. Each test opens the
 * counter, picks a spinner entry, and sends touch-down events to the number layout. It then reads
 * the count and zekr-name text views. The tests check that each entry keeps its own count and
 * phase across leaving and reopening the screen, that entries have different end rules, and how
 * the reset dialog behaves.
 */
package com.example.lham.zekr;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZekrTest {

    /**
     * Shown in the count view instead of a number once an entry finishes.
     */
    private static final String DONE = "قبول باشه.";
    /**
     * Spinner positions of the entries the tests use.
     */
    private static final int SALAVAT = 0;
    private static final int SATURDAY = 1;
    private static final int ZAHRA = 8;

    private static Navigation openCounter() {
        Navigation activity = Host.launch(true);
        Host.click(activity.findViewById(R.id.zekrshomar));
        return activity;
    }

    private static void select(Navigation activity, int entry) {
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(entry);
        Host.idle();
    }

    /**
     * Sends only ACTION_DOWN with no matching ACTION_UP, so each loop pass counts as exactly one
     * press.
     */
    private static void touch(Navigation activity, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(R.id.relativeLayout_number).dispatchTouchEvent(
                    MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        }
    }

    private static String count(Navigation activity) {
        return ((TextView) activity.findViewById(R.id.txt_v_z1)).getText().toString();
    }

    private static String zekr(Navigation activity) {
        return ((TextView) activity.findViewById(R.id.text_view_zekrname)).getText().toString();
    }

    @Test
    public void todaysZekrIsShownAndEachEntryKeepsItsOwnCount() {
        Navigation activity = openCounter();
        // Saturday is entry 1, Sunday 2, and so on to Friday 7.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7 + 1;
        Spinner spinner = activity.findViewById(R.id.spinner);
        assertEquals(10, spinner.getCount());
        assertEquals(today, spinner.getSelectedItemPosition());

        ((CheckBox) activity.findViewById(R.id.checkBox1)).setChecked(true);
        touch(activity, 3);
        assertEquals("3", count(activity));
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        String todaysZekr = zekr(activity);
        select(activity, SALAVAT);
        assertNotEquals(todaysZekr, zekr(activity));
        assertEquals("0", count(activity));
        touch(activity, 2);

        // Leaving and reopening the screen reselects today's entry, so "3" and the checked box
        // show that both were kept.
        activity.onBackPressed();
        Host.idle();
        Host.click(activity.findViewById(R.id.zekrshomar));
        assertEquals("3", count(activity));
        assertTrue(((CheckBox) activity.findViewById(R.id.checkBox1)).isChecked());
        select(activity, SALAVAT);
        assertEquals("2", count(activity));
    }

    @Test
    public void aDayZekrEndsAtOneHundredWhileSalavatCountsOn() {
        Navigation activity = openCounter();
        select(activity, SATURDAY);
        // Presses 1 to 100 show their number, the 101st shows DONE instead of a count, and the
        // 102nd starts again at 1.
        touch(activity, 100);
        assertEquals("100", count(activity));
        touch(activity, 1);
        assertEquals(DONE, count(activity));
        touch(activity, 1);
        assertEquals("1", count(activity));

        select(activity, SALAVAT);
        // Salavat has no 100 limit here, so press 101 still shows a number.
        touch(activity, 101);
        assertEquals("101", count(activity));
    }

    @Test
    public void zahraTasbihGoesThroughItsThreePhasesAcrossVisits() {
        Navigation activity = openCounter();
        select(activity, ZAHRA);
        String first = zekr(activity);
        // The first phase holds 34 presses. The 35th press switches the name and restarts the
        // count at 1.
        touch(activity, 34);
        assertEquals("34", count(activity));
        assertEquals(first, zekr(activity));

        touch(activity, 1);
        String second = zekr(activity);
        assertNotEquals(first, second);
        assertEquals("1", count(activity));
        // Reopening the screen and selecting Zahra again must bring back the second phase and its
        // count of 1.
        activity.onBackPressed();
        Host.idle();
        Host.click(activity.findViewById(R.id.zekrshomar));
        select(activity, ZAHRA);
        assertEquals(second, zekr(activity));
        assertEquals("1", count(activity));
        // The second and third phases each hold 33 presses. The press after the third phase's 33rd
        // shows DONE and returns to the first name.
        touch(activity, 32);
        assertEquals("33", count(activity));

        touch(activity, 1);
        String third = zekr(activity);
        assertNotEquals(second, third);
        assertNotEquals(first, third);
        touch(activity, 32);
        assertEquals("33", count(activity));

        touch(activity, 1);
        assertEquals(DONE, count(activity));
        assertEquals(first, zekr(activity));
    }

    @Test
    public void resetClearsOnlyTheShownEntryAfterItIsConfirmed() {
        Navigation activity = openCounter();
        select(activity, SALAVAT);
        touch(activity, 4);
        select(activity, SATURDAY);
        touch(activity, 6);

        // The reset button opens a dialog. declineButton2 closes it and leaves the count
        // unchanged, while declineButton1 closes it and clears the count.
        Host.click(activity.findViewById(R.id.Img_btn_zero));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Host.click(dialog.findViewById(R.id.declineButton2));
        assertFalse(dialog.isShowing());
        assertEquals("6", count(activity));

        Host.click(activity.findViewById(R.id.Img_btn_zero));
        dialog = ShadowDialog.getLatestDialog();
        Host.click(dialog.findViewById(R.id.declineButton1));
        assertFalse(dialog.isShowing());
        assertEquals("0", count(activity));
        touch(activity, 1);
        assertEquals("1", count(activity));
        // Only the shown Saturday entry was cleared, so Salavat still holds its 4.
        select(activity, SALAVAT);
        assertEquals("4", count(activity));
    }
}
