package com.example.lham.ahd.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.lham.zekr.ArabicFontFragment;
import com.example.lham.zekr.FarsiFontFragment;
import com.example.lham.zekr.SettingsFragment;

/**
 * TabPagerAdapter supplies the fragment and the title of each of the three tabs.
 * It can be used for fixed amount of pages.
 *
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * constructor for instantiating an instance of this class.
     * @param fm The {@link FragmentManager}
     */
    //Constructor to the class
    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     *  Get Fragment at current position
     * @param position The position of current view
     * @return The {@link Fragment} instance
     */
    @Override
    // This determines the fragment for each tab
    public Fragment getItem(int position) {
        // Any position other than 0, 1 or 2 returns null, so the count below must match these
        // cases.
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new SettingsFragment();
                break;

            case 1:
                fragment = new FarsiFontFragment();
                break;
            case 2:
                fragment = new ArabicFontFragment();
                break;
        }
        return fragment;
    }

    /**
     * @return The total number of pages currently presents
     */
    @Override
    // This determines the number of tabs
    public int getCount() {
        // The count must equal the number of cases handled in both switches.
        return 3;
    }

    /**
     * Get the title of specific page
     * @param position The position of current tab
     * @return The title
     */
    @Override
    // This determines the title for each tab
    public CharSequence getPageTitle(int position) {

        // Positions outside 0 to 2 get a null title.
        String title = null;

        switch (position) {
            case 0:
                title = "\u062a\u0646\u0638\u06cc\u0645\u0627\u062a";
                break;

            case 1:
                title = "\u0645\u062a\u0646 \u0641\u0627\u0631\u0633\u06cc";
                break;
            case 2:
                title = "\u0645\u062a\u0646 \u0639\u0631\u0628\u06cc";
                break;
        }
        return title;
    }
}
