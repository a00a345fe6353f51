/*
 * Shows a four-slide guide in a ViewPager with a row of dot indicators and previous and next
 * buttons. onCreateView sets the shared Navigation section and title, draws the dots for slide 0,
 * then attaches SlidePagerAdapter and the page listener. After that, each page selection redraws
 * the dots through updateDots. On Android 5.0 and above it also makes the activity's status bar
 * transparent.
 */
package com.example.lham.zekr;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WelcomeFragment extends Fragment {
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private int[] slideLayouts;

    /**
     * Only selection matters here; it redraws the dots for the newly selected page.
     */
    ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            updateDots(position);
        }
    };

    private void setTransparentStatusBar() {
        // setStatusBarColor exists from API 21, and the color only shows when the window draws
        // system bar backgrounds, which is why the flag is added first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Rebuilds the dot row from scratch: one bullet per slide, all in the selected slide's
     * inactive color, then the selected dot in that slide's active color. For sel 2, all four dots
     * take inactive[2] and dot 2 takes active[2]. Both color arrays need an entry for every slide
     * index.
     */
    private void updateDots(int sel) {
        TextView dots[] = new TextView[slideLayouts.length];
        int[] activeColors = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveColors = getResources().getIntArray(R.array.array_dot_inactive);

        // Old dots are cleared so repeated calls do not append more.
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(getContext());
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35f);
            dots[i].setTextColor(inactiveColors[sel]);
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[sel].setTextColor(activeColors[sel]);
    }

    private int getOffsetItem(int offset) {
        return viewPager.getCurrentItem() + offset;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_welcome, container, false);
        Navigation.section = 7;
        Navigation.titleView.setText("راهنمای برنامه");
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) rootView.findViewById(R.id.layoutDots);
        Button btnPrevious = (Button) rootView.findViewById(R.id.btn_skip);
        Button btnNext = (Button) rootView.findViewById(R.id.btn_next);
        slideLayouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide3,
                R.layout.welcome_slide4};

        // Dots for slide 0 are drawn here because the page listener, added below, only reacts to
        // later selections.
        updateDots(0);

        setTransparentStatusBar();
        SlidePagerAdapter slideAdapter = new SlidePagerAdapter();
        viewPager.setAdapter(slideAdapter);
        viewPager.addOnPageChangeListener(pageListener);
        btnPrevious.setText("قبلی");
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check only bounds the upper end; on the first slide the value -1 is passed
                // on to setCurrentItem.
                int previousSlide = getOffsetItem(-1);
                if (previousSlide < slideLayouts.length)
                    viewPager.setCurrentItem(previousSlide);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last slide, 3 + 1 = 4 is not below 4, so the button does nothing.
                int nextSlide = getOffsetItem(1);
                if (nextSlide < slideLayouts.length)
                    viewPager.setCurrentItem(nextSlide);
            }
        });

        return rootView;
    }

    /**
     * Creates each slide by inflating its layout. The view itself serves as the page key, which
     * isViewFromObject checks by identity and destroyItem removes from the container.
     */
    private class SlidePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        SlidePagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) WelcomeFragment.this.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(slideLayouts[position], container, false);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            View v = (View) view;
            container.removeView(v);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return slideLayouts.length;
        }
    }
}
