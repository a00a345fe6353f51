/*
 * Shows the ads screen as one centred line of text under the shared title, and marks section 5 so
 * that back from it leads home.
 */
package com.example.lham.zekr;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ads screen: no ad service is built into this app, so the home screen's ads tile
 * opens this plain screen, which says so.
 */
public class AdsFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Navigation.onBackPressed sends every section other than 1 back to the home screen, so
        // setting 5 here makes back go home instead of closing the app.
        Navigation.section = 5;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // titleView is the static set in Navigation.onCreate, so the activity must be created
        // before this screen's view is.
        Navigation.titleView.setText("تبلیغات");
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextSize(18);
        text.setText("در این نسخه تبلیغی نمایش داده نمی‌شود.");
        return text;
    }
}
