/*
 * Drives the help slides and the home tiles through the real Navigation activity. The first test
 * walks the four slides forward and back and checks the dot colours after every move; the second
 * opens each tile, checks the fragment shown, Navigation.section and the title, then checks that
 * back returns home without finishing the activity.
 */
package com.example.lham.zekr;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void helpSlidesMoveOneAtATimeAndTheDotsFollow() {
        // false leaves the first-launch flag set, so the help slides are the first screen.
        Navigation activity = Host.launch(false);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        Button next = activity.findViewById(R.id.btn_next);
        // btn_skip works as the previous button on these slides, which is why its label is checked
        // here.
        Button previous = activity.findViewById(R.id.btn_skip);
        assertEquals("قبلی", previous.getText().toString());
        assertDots(activity, 0);

        // Slides 1 to 3: each press of next moves exactly one slide, and the dots follow.
        for (int slide = 1; slide < 4; slide++) {
            Host.click(next);
            assertEquals(slide, pager.getCurrentItem());
            assertDots(activity, slide);
        }
        // A press on the last slide keeps the pager at 3; it neither wraps nor moves past the end.
        Host.click(next);
        assertEquals(3, pager.getCurrentItem());

        Host.click(previous);
        assertEquals(2, pager.getCurrentItem());
        assertDots(activity, 2);
    }

    /**
     * Each colour is looked up by the slide shown, not by the dot's own index: with slide 2 shown,
     * dot 2 must have active[2] and dots 0, 1 and 3 inactive[2].
     */
    private static void assertDots(Navigation activity, int shown) {
        LinearLayout dots = activity.findViewById(R.id.layoutDots);
        int[] active = activity.getResources().getIntArray(R.array.array_dot_active);
        int[] inactive = activity.getResources().getIntArray(R.array.array_dot_inactive);
        assertEquals(4, dots.getChildCount());
        for (int i = 0; i < 4; i++) {
            int color = ((TextView) dots.getChildAt(i)).getCurrentTextColor();
            assertEquals(i == shown ? active[shown] : inactive[shown], color);
        }
    }

    @Test
    public void eachTileOpensItsScreenWithItsTitleAndBackReturnsHome() {
        // true marks the help as seen, so the home screen comes up first.
        Navigation activity = Host.launch(true);
        assertScreen(activity, R.id.ziarat, DuaHomeFragment.class, 2, "دعای عهد");
        assertScreen(activity, R.id.setting_btn, DoaFragment.class, 3, "تنظیمات");
        assertScreen(activity, R.id.ads, AdsFragment.class, 5, "تبلیغات");
        // Each assertScreen ends back on home, so the next tile is always clicked from the home
        // screen.
        assertScreen(activity, R.id.zekrshomar, ZekrFragment.class, 6, "ذکر شمار");

        // With no khatm saved, the khatm tile asks for one, and cancel closes the dialog.
        Host.click(activity.findViewById(R.id.khatm));
        assertTrue(Host.screen(activity) instanceof HomeFragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Host.click(dialog.findViewById(R.id.ic_cancel));
        assertFalse(dialog.isShowing());
    }

    /**
     * isFinishing staying false shows that back went home instead of handing over to the default,
     * which would close the activity.
     */
    private static void assertScreen(Navigation activity, int tile, Class<?> screen, int section, String title) {
        Host.click(activity.findViewById(tile));
        assertEquals(screen, Host.screen(activity).getClass());
        assertEquals(section, Navigation.section);
        assertEquals(title, Navigation.titleView.getText().toString());
        activity.onBackPressed();
        Host.idle();
        assertTrue(Host.screen(activity) instanceof HomeFragment);
        assertFalse(activity.isFinishing());
    }
}
