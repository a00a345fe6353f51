/*
 * Builds a tabbed screen: the layout's ViewPager gets a TabPagerAdapter backed by the child
 * fragment manager, and the TabLayout is linked to it through a posted task. It also writes to
 * Navigation's shared title view, setting its text and a bold font loaded from assets, and
 * onCreate sets Navigation.section to 3.
 */
package com.example.lham.zekr;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.lham.ahd.adapter.TabPagerAdapter;

public class DoaFragment extends Fragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootview = inflater.inflate(R.layout.fragment_doa, container, false);
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "font/Samim_Bold.ttf");
        tabLayout = (TabLayout) rootview.findViewById(R.id.tabs);

        viewPager = (ViewPager) rootview.findViewById(R.id.viewPager);
        // The child fragment manager keeps the pager's page fragments nested in this fragment and
        // bound to its lifecycle.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));

        // Linking is posted to the tab layout's message queue, so it runs after onCreateView
        // returns rather than during view creation.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });

        Navigation.titleView.setText("تنظیمات");
        Navigation.titleView.setTypeface(font);
        return rootview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Navigation.section = 3;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
