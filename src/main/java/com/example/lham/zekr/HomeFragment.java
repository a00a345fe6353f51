/*
 * Home menu with five image buttons, each of which replaces the fragment in container_body with
 * another screen. onCreateView styles the labels and Navigation's shared title view, and reads the
 * saved custom zekr name and count once from "save_setting". onClick routes each button; the khatm
 * button opens the counter only when both saved values exist, and otherwise showKhatmDialog asks
 * for them. When the dialog's input is valid, it saves a fresh counter state to the preferences
 * and opens the counter.
 */
package com.example.lham.zekr;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class HomeFragment extends android.support.v4.app.Fragment implements View.OnClickListener {

    /**
     * Opened in onCreateView; showKhatmDialog writes through it, so that dialog needs the view to
     * have been created first.
     */
    private SharedPreferences prefs;
    /**
     * Snapshots of name_zekere_man and tedad_zekere_man taken when the view is created. Saving
     * from the dialog does not refresh them, but the dialog opens the counter directly instead.
     */
    private String zekrCount = null;
    private String zekrName = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(
                R.layout.fragment_asl, container, false);

        // Renders this view hierarchy in software rather than with hardware acceleration.
        rootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        final Typeface HeaderFont = Typeface.createFromAsset(getContext().getAssets(), "font/Samim_Bold.ttf");
        final Typeface MainFont = Typeface.createFromAsset(getContext().getAssets(), "font/Samim.ttf");

        final ImageView zekrshomar = (ImageView) rootView.findViewById(R.id.zekrshomar);
        final ImageView khatm = (ImageView) rootView.findViewById(R.id.khatm);
        final ImageView ziarat = (ImageView) rootView.findViewById(R.id.ziarat);
        final ImageView settings = (ImageView) rootView.findViewById(R.id.setting_btn);
        final ImageView ads = (ImageView) rootView.findViewById(R.id.ads);

        final TextView txtAds = (TextView) rootView.findViewById(R.id.txt_ads);
        final TextView txtSetting = (TextView) rootView.findViewById(R.id.txt_setting);
        final TextView txtZiarat = (TextView) rootView.findViewById(R.id.txt_ziarat);
        final TextView txtKhatm = (TextView) rootView.findViewById(R.id.txt_khatm);
        final TextView txtzekrshomar = (TextView) rootView.findViewById(R.id.txt_zekrshomar);

        // Navigation.titleView is a static view shared across screens. Here it gets the bold
        // header font and an empty title.
        Navigation.titleView.setTypeface(HeaderFont);
        txtSetting.setTypeface(MainFont);
        txtAds.setTypeface(MainFont);
        txtZiarat.setTypeface(MainFont);
        txtKhatm.setTypeface(MainFont);
        txtzekrshomar.setTypeface(MainFont);

        Navigation.titleView.setText("");

        ziarat.setOnClickListener(this);
        settings.setOnClickListener(this);
        ads.setOnClickListener(this);
        zekrshomar.setOnClickListener(this);
        khatm.setOnClickListener(this);

        // Either key is null when it was never saved, and that null sends a khatm click to the
        // dialog.
        prefs = rootView.getContext().getSharedPreferences("save_setting", Context.MODE_PRIVATE);
        zekrName = prefs.getString("name_zekere_man", null);
        zekrCount = prefs.getString("tedad_zekere_man", null);

        return rootView;
    }

    /**
     * Builds a non-cancelable, untitled dialog that asks for a name and a count; only its own two
     * buttons close it.
     */
    public void showKhatmDialog() {
        final Dialog khatmDialog = new Dialog(getActivity());
        khatmDialog.setCancelable(false);

        khatmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        khatmDialog.setContentView(R.layout.khatm_dialog);

        final TextInputEditText name = (TextInputEditText) khatmDialog.findViewById(R.id.name);
        final TextInputEditText tedad = (TextInputEditText) khatmDialog.findViewById(R.id.tedad);

        final TextInputLayout nameWrapper = (TextInputLayout) khatmDialog.findViewById(R.id.name_wraper);
        final TextInputLayout tedadWrapper = (TextInputLayout) khatmDialog.findViewById(R.id.tedad_Wrapper);

        final TextView ok = (TextView) khatmDialog.findViewById(R.id.ic_ok);
        final TextView cancel = (TextView) khatmDialog.findViewById(R.id.ic_cancel);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears old errors so that only the current problems are shown after each press.
                nameWrapper.setError(null);
                tedadWrapper.setError(null);
                if (name.getText().length() == 0) {
                    nameWrapper.setError("این فیلد خالی است!");
                }
                // Tracing the branches: both fields empty shows both field errors; only the count
                // empty shows only its error. A name empty with a count present sets the name
                // error, and the else branch also shows a toast. Only when both are filled does it
                // save and navigate.
                if (tedad.getText().length() == 0) {
                    tedadWrapper.setError("این فیلد خالی است!");
                } else if (tedad.getText().length() != 0 && name.getText().length() != 0) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("name_zekere_man", name.getText().toString());
                    editor.putString("tedad_zekere_man", tedad.getText().toString());
                    // Starts the counter fresh: the remaining count equals the target, and the
                    // count read so far is "0". All four values are stored as strings.
                    editor.putString("tedad_baghimande", tedad.getText().toString());
                    editor.putString("tedad_khandeshode", "0");
                    editor.apply();

                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    ZekrCounterFragment fragment = new ZekrCounterFragment();
                    Bundle bundle = new Bundle();
                    // The bundle is empty, so the new values are available only through the
                    // preferences written above.
                    fragment.setArguments(bundle);

                    transaction.replace(R.id.container_body, fragment);
                    transaction.commit();
                    // The dialog is dismissed only after the replace is committed; on invalid
                    // input it stays open for correction.
                    khatmDialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), "لطفا قسمت های مشخص شده را تکمیل کنید.", Toast.LENGTH_SHORT).show();
                }


            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                khatmDialog.dismiss();
            }
        });

        khatmDialog.show();
    }

    /**
     * Sets the shared Navigation.section to 1 each time this fragment is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Navigation.section = 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Picks the destination from the clicked view's id. Only the khatm case can leave fragment
     * null, because the other four always assign one.
     */
    @Override
    public void onClick(View v) {
        Fragment fragment = null;

        switch (v.getId()) {
            case R.id.khatm:
                // Without a saved zekr the fragment stays null and the dialog asks for one
                if (zekrCount != null && zekrName != null)
                    fragment = new ZekrCounterFragment();
                break;
            case R.id.ziarat:
                fragment = new DuaHomeFragment();
                break;
            case R.id.setting_btn:
                fragment = new DoaFragment();
                break;
            case R.id.ads:
                fragment = new AdsFragment();
                break;
            case R.id.zekrshomar:
                fragment = new ZekrFragment();
                break;
        }

        // A null fragment can come only from khatm without saved values, so that case falls back
        // to the dialog.
        if (fragment != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container_body, fragment);
            transaction.commit();
        } else {
            showKhatmDialog();
        }

    }
}
