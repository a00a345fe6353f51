/*
 * Checks how Navigation starts and how back behaves: the help slides appear on the first launch
 * only, with section 7, a player created and the preference defaults loaded; back from the slides
 * goes home, and back from home finishes the activity.
 */
package com.example.lham.zekr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void firstLaunchShowsTheHelpSlidesAndLaterLaunchesTheHomeScreen() {
        Navigation first = Host.launch(false);
        assertTrue(Host.screen(first) instanceof WelcomeFragment);
        // The help screen sets section 7 when it is created.
        assertEquals(7, Navigation.section);
        assertEquals("راهنمای برنامه", Navigation.titleView.getText().toString());
        assertNotNull(Navigation.mediaPlayer);
        assertEquals("nazanin", Navigation.fontName);
        assertEquals(23, Navigation.arabicFontSize);

        // Passing false writes nothing, but the first launch already cleared the flag, so this
        // launch shows home.
        Navigation later = Host.launch(false);
        assertTrue(Host.screen(later) instanceof HomeFragment);
        assertEquals(1, Navigation.section);
    }

    @Test
    public void backReturnsHomeFromTheHelpSlidesAndLeavesFromHome() {
        Navigation activity = Host.launch(false);
        activity.onBackPressed();
        Host.idle();
        assertTrue(Host.screen(activity) instanceof HomeFragment);

        // The first back went home without finishing; the second, from section 1, falls through to
        // the default and finishes.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
