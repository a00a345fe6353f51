/*
 * Shows three setting switches, restores their saved values, and saves each change the user makes.
 * When the view is created, applySavedSettings reads the "Scroll", "mood" and "mani" keys from the
 * "save_setting" preferences file. It uses them to set the switch positions, colours, subtitle
 * text and the matching static fields on Navigation. Each switch's click listener then writes its
 * new value to the same key and the same Navigation field, so the stored strings and Navigation
 * stay in step. ZekrCounterFragment keeps its own keys in the same preferences file.
 */
package com.example.lham.zekr;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

public class SettingsFragment extends android.support.v4.app.Fragment {

    /**
     * Each field holds the last string written for one setting and mirrors its preference key and
     * its Navigation field.
     */
    private String mood = null;
    private String maniState = null;
    private String scrollState = null;

    private Switch moodSwitch;
    private Switch maniSwitch;
    private Switch scrollSwitch;

    private TextView titleText;
    private TextView subtitleText;
    private RelativeLayout rootLayout;

    private SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View myView = inflater.inflate(R.layout.fragment_setting, container, false);

        moodSwitch = (Switch) myView.findViewById(R.id.simpleSwitch);
        maniSwitch = (Switch) myView.findViewById(R.id.mani);
        scrollSwitch = (Switch) myView.findViewById(R.id.simpleSwitch3);

        titleText = (TextView) myView.findViewById(R.id.test);
        subtitleText = (TextView) myView.findViewById(R.id.test2);
        rootLayout = (RelativeLayout) myView.findViewById(R.id.relativeLayout1);

        // The typefaces are loaded from assets each time the view is created; createFromAsset
        // throws if the asset path does not exist.
        Typeface specialFont = Typeface.createFromAsset(getActivity().getAssets(), "font/Samim.ttf");
        Typeface arabicFont = Typeface.createFromAsset(getActivity().getAssets(), "font/Amiri Regular.ttf");

        titleText.setTypeface(arabicFont);
        subtitleText.setTypeface(specialFont);


        TextView text1 = (TextView) myView.findViewById(R.id.textView3);
        TextView text2 = (TextView) myView.findViewById(R.id.textView2);
        TextView text3 = (TextView) myView.findViewById(R.id.textView22);


        text1.setTypeface(specialFont);
        text2.setTypeface(specialFont);
        text3.setTypeface(specialFont);

        // ZekrCounterFragment uses the same "save_setting" file, so these key names must not clash
        // with its keys.
        prefs = getContext().getSharedPreferences("save_setting", Context.MODE_PRIVATE);

        // Each listener uses its own editor, but all three edit the same preferences object; apply
        // updates memory at once and writes to disk in the background.
        SharedPreferences.Editor scrollEditor = prefs.edit();
        SharedPreferences.Editor moodEditor = prefs.edit();
        SharedPreferences.Editor maniEditor = prefs.edit();

        // This must run after prefs and every view are bound, because it reads preferences and
        // writes to the switches, text views and layout.
        applySavedSettings();

        maniSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // By the time onClick runs the Switch has already toggled, so isChecked gives the
                // new position.
                boolean checked = ((Switch) v).isChecked();

                // Checked stores "nok" and shows the R.string.farsi subtitle, while unchecked
                // stores "ok" and clears it; applySavedSettings reverses this mapping, so change
                // both places together.
                if (checked) {
                    maniState = "nok";
                    subtitleText.setText(R.string.farsi);

                } else {
                    maniState = "ok";
                    subtitleText.setText("");
                }
                maniEditor.putString("mani", maniState);
                // Navigation is updated before apply, so other screens see the new value without
                // reading preferences.
                Navigation.manner = maniState;
                maniEditor.apply();
            }
        });

        scrollSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean checked = ((Switch) v).isChecked();

                if (checked) {
                    scrollState = "scroll_on";
                } else {
                    scrollState = "scroll_off";
                }
                scrollEditor.putString("Scroll", scrollState);
                Navigation.scrollMode = scrollState;
                scrollEditor.apply();
            }
        });

        moodSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                boolean checked = ((Switch) v).isChecked();

                // These colours and drawables repeat the night branch of applySavedSettings; keep
                // the two in sync.
                if (checked) {
                    rootLayout.setBackgroundResource(R.drawable.border_black);
                    titleText.setTextColor(Color.WHITE);
                    subtitleText.setTextColor(Color.parseColor("#FFF5F1A2"));

                    mood = "night";
                } else {
                    rootLayout.setBackgroundResource(R.drawable.border_day);
                    titleText.setTextColor(Color.BLACK);
                    subtitleText.setTextColor(Color.parseColor("#FF6C340B"));
                    mood = "day";
                }
                moodEditor.putString("mood", mood);
                Navigation.mood = mood;
                moodEditor.apply();
            }


        });

        return myView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each setting is read with a default, so a fresh install gives scroll off, day mode, and
     * "nok" (mani switch checked, subtitle shown). A stored value that matches neither branch
     * leaves the switch, field and Navigation value unchanged.
     */
    private void applySavedSettings() {

        // Scroll Setting
        String scrollSettingSaver = prefs.getString("Scroll", "scroll_off");
        // The branches are separate ifs that compare exact strings; the stored value chooses at
        // most one of them.
        if (scrollSettingSaver.equals("scroll_on")) {
            scrollState = "scroll_on";
            scrollSwitch.setChecked(true);
            Navigation.scrollMode = scrollState;
        }
        if (scrollSettingSaver.equals("scroll_off")) {
            scrollState = "scroll_off";
            scrollSwitch.setChecked(false);
            Navigation.scrollMode = scrollState;
        }


        // Mood Setting

        String moodSettingSaver = prefs.getString("mood", "day");
        // The day branch sets text colours, background, switch position and Navigation.mood,
        // matching the unchecked case of the mood listener.
        if (moodSettingSaver.equals("day")) {
            titleText.setTextColor(Color.BLACK);
            subtitleText.setTextColor(Color.parseColor("#FF6C340B"));
            rootLayout.setBackgroundResource(R.drawable.border_day);
            mood = "day";
            moodSwitch.setChecked(false);
            Navigation.mood = mood;
        }

        if (moodSettingSaver.equals("night")) {
            titleText.setTextColor(Color.WHITE);
            subtitleText.setTextColor(Color.parseColor("#FFF5F1A2"));
            rootLayout.setBackgroundResource(R.drawable.border_black);
            mood = "night";
            moodSwitch.setChecked(true);
            Navigation.mood = mood;
        }

        // Manner Setting

        String maniSettingSaver = prefs.getString("mani", "nok");
        // Because the default is "nok", a missing key turns the mani switch on and shows the
        // subtitle.
        if (maniSettingSaver.equals("nok")) {
            maniSwitch.setChecked(true);
            maniState = "nok";
            Navigation.manner = maniState;
            subtitleText.setText(R.string.farsi);
        }

        if (maniSettingSaver.equals("ok")) {
            maniSwitch.setChecked(false);
            maniState = "ok";
            Navigation.manner = maniState;
            subtitleText.setText("");
        }

    }
}
