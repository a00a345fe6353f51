/*
 * Tests the settings screen's three tabs. The display tab's switches for night mood, meaning and
 * follow scroll save to preferences and are restored when the screen is opened again. The Farsi
 * and Arabic font tabs show each choice on a sample text, save it, and the prayer's verses use it
 * after a new launch, since Navigation reads the fonts only in onCreate.
 */
package com.example.lham.zekr;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The second idle gives the pager's tab fragments, which are child fragments of the settings
     * screen, time to be created before a test looks them up.
     */
    private static Navigation openSettings(Navigation activity) {
        Host.click(activity.findViewById(R.id.setting_btn));
        Host.idle();
        return activity;
    }

    /**
     * Tab fragments sit in the settings screen's child fragment manager, so they are found by
     * class; if none matches, the AssertionError names the missing screen.
     */
    private static View tab(Navigation activity, int position, Class<?> screen) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(position);
        Host.idle();
        for (Fragment fragment : Host.screen(activity).getChildFragmentManager().getFragments()) {
            if (screen.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(screen + " is not shown");
    }

    @Test
    public void displaySwitchesAreShownSavedAndRestored() {
        Navigation activity = openSettings(Host.launch(true));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            // Each tab's label must match the title the pager's adapter gives for that page.
            assertEquals(pager.getAdapter().getPageTitle(i), tabs.getTabAt(i).getText());
        }

        View display = tab(activity, 0, SettingsFragment.class);
        // Toggles night mood, meaning and follow scroll once each; they store "night", "ok" and
        // "scroll_on".
        Host.click(display.findViewById(R.id.simpleSwitch));
        Host.click(display.findViewById(R.id.mani));
        Host.click(display.findViewById(R.id.simpleSwitch3));
        assertNight(display);
        assertEquals("night", Host.settings().getString("mood", null));
        assertEquals("ok", Host.settings().getString("mani", null));
        assertEquals("scroll_on", Host.settings().getString("Scroll", null));

        activity.onBackPressed();
        Host.idle();
        display = tab(openSettings(activity), 0, SettingsFragment.class);
        assertNight(display);
        assertTrue(((Switch) display.findViewById(R.id.simpleSwitch3)).isChecked());
        // After one click the meaning switch reads unchecked while "mani" holds "ok", the value
        // that hides meanings on the prayer screen.
        assertEquals(false, ((Switch) display.findViewById(R.id.mani)).isChecked());
    }

    /**
     * Night mood shows as a checked switch, the border_black frame behind the display tab and an
     * empty test2 sample.
     */
    private static void assertNight(View display) {
        assertTrue(((Switch) display.findViewById(R.id.simpleSwitch)).isChecked());
        assertEquals(R.drawable.border_black,
                shadowOf(display.findViewById(R.id.relativeLayout1).getBackground()).getCreatedFromResId());
        assertEquals("", ((TextView) display.findViewById(R.id.test2)).getText().toString());
    }

    @Test
    public void fontChoicesShowOnTheSamplesAndReachThePrayerAfterARestart() {
        Navigation activity = openSettings(Host.launch(true));
        View farsi = tab(activity, 1, FarsiFontFragment.class);
        // Choosing homa and size 25 must leave only homa checked and resize the sample text at
        // once.
        Host.click(farsi.findViewById(R.id.rbhoma));
        ((SeekBar) farsi.findViewById(R.id.sbsize)).setProgress(25);
        assertOnlyChecked(farsi, R.id.rbhoma, R.id.rbsamim, R.id.rbnazanin, R.id.rbkoodak, R.id.mitra, R.id.yekan);
        assertEquals(25f, ((TextView) farsi.findViewById(R.id.test)).getTextSize(), 0.01f);

        View arabic = tab(activity, 2, ArabicFontFragment.class);
        Host.click(arabic.findViewById(R.id.badr));
        ((SeekBar) arabic.findViewById(R.id.sbspace)).setProgress(6);
        assertOnlyChecked(arabic, R.id.badr, R.id.alhere, R.id.noorehira, R.id.amiri, R.id.salim, R.id.nabi);
        assertEquals(6f, ((TextView) arabic.findViewById(R.id.test)).getLineSpacingExtra(), 0.01f);

        assertEquals("homa", Host.settings().getString("font", null));
        assertEquals(25, Host.settings().getInt("size", 0));
        assertEquals("badr", Host.settings().getString("font_arabi", null));
        assertEquals(6, Host.settings().getInt("space_arabi", 0));

        // A new launch reloads Navigation's static fonts from preferences; on the prayer, the
        // meaning (textView2) gets the Farsi size and the verse (textView1) the Arabic spacing.
        activity = Host.launch(true);
        assertEquals("homa", Navigation.fontName);
        assertEquals("badr", Navigation.arabicFontName);
        Host.click(activity.findViewById(R.id.ziarat));
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        View verse = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(25f, ((TextView) verse.findViewById(R.id.textView2)).getTextSize(), 0.01f);
        assertEquals(6f, ((TextView) verse.findViewById(R.id.textView1)).getLineSpacingExtra(), 0.01f);
    }

    /**
     * Checks that the chosen radio is on and each other one in its group is off.
     */
    private static void assertOnlyChecked(View tab, int checked, int... others) {
        assertTrue(((RadioButton) tab.findViewById(checked)).isChecked());
        for (int other : others) {
            assertEquals(false, ((RadioButton) tab.findViewById(other)).isChecked());
        }
    }
}
