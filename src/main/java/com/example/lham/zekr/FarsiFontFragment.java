/*
 * Settings screen for the Persian text font, size and line spacing, shown on a sample TextView. It
 * mirrors the Arabic font screen but uses the "font", "size" and "space" keys of "save_setting",
 * with defaults "nazanin", 17 and 1, and copies changes into Navigation.fontName, fontSize and
 * fontSpace. onCreateView binds views and opens the preferences, loadSettings restores the saved
 * values, and listeners are attached afterwards and persist each change immediately. A font name
 * doubles as its asset path "font/<name>.ttf".
 */
package com.example.lham.zekr;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

public class FarsiFontFragment extends android.support.v4.app.Fragment {
    /**
     * The six font choices. selectFontButton sets each one explicitly, because clicking one does
     * nothing here to clear the others.
     */
    private RadioButton samimButton;
    private RadioButton nazaninButton;
    private RadioButton homaButton;
    private RadioButton koodakButton;
    private RadioButton mitraButton;
    private RadioButton yekanButton;
    private TextView previewText;
    private SeekBar sizeSeekBar;
    private SeekBar spaceSeekBar;
    /**
     * Holds the typeface last created from assets. It is replaced on load and on each font click,
     * then set on the preview.
     */
    private Typeface typeface = null;
    /**
     * The current font name, which is also the asset file stem, for example "B Mitra" for "font/B
     * Mitra.ttf". It is null until loadSettings, and selectFontButton calls equals on it.
     */
    public String fontName = null;
    /**
     * Assigned in onCreateView before loadSettings, which is its first reader.
     */
    private SharedPreferences prefs = null;

    /**
     * Leaves exactly one button checked when fontName is one of the six names; "koodak", for
     * instance, checks koodakButton and clears the rest. Matching is exact and case-sensitive, and
     * any other value leaves every button as it was.
     */
    private void selectFontButton() {
        if (fontName.equals("Samim")) {

            samimButton.setChecked(true);
            nazaninButton.setChecked(false);
            homaButton.setChecked(false);
            koodakButton.setChecked(false);
            mitraButton.setChecked(false);
            yekanButton.setChecked(false);
        }

        if (fontName.equals("nazanin")) {
            samimButton.setChecked(false);
            nazaninButton.setChecked(true);
            homaButton.setChecked(false);
            koodakButton.setChecked(false);
            mitraButton.setChecked(false);
            yekanButton.setChecked(false);
        }

        if (fontName.equals("homa")) {
            samimButton.setChecked(false);
            nazaninButton.setChecked(false);
            homaButton.setChecked(true);
            koodakButton.setChecked(false);
            mitraButton.setChecked(false);
            yekanButton.setChecked(false);
        }

        if (fontName.equals("koodak")) {
            samimButton.setChecked(false);
            nazaninButton.setChecked(false);
            homaButton.setChecked(false);
            koodakButton.setChecked(true);
            mitraButton.setChecked(false);
            yekanButton.setChecked(false);
        }

        if (fontName.equals("B Mitra")) {
            samimButton.setChecked(false);
            nazaninButton.setChecked(false);
            homaButton.setChecked(false);
            koodakButton.setChecked(false);
            mitraButton.setChecked(true);
            yekanButton.setChecked(false);
        }

        if (fontName.equals("yekan")) {
            samimButton.setChecked(false);
            nazaninButton.setChecked(false);
            homaButton.setChecked(false);
            koodakButton.setChecked(false);
            mitraButton.setChecked(false);
            yekanButton.setChecked(true);
        }
    }

    /**
     * Reads the stored font, size and spacing, or "nazanin", 17 and 1 when absent, and applies
     * them to the preview and controls. It only checks the matching radio button and never
     * unchecks the others.
     */
    private void loadSettings() {
        fontName = prefs.getString("font", "nazanin");
        // If the saved name has no asset file, createFromAsset throws here.
        typeface = Typeface.createFromAsset(getActivity().getAssets(),
                "font/" + fontName + ".ttf");

        previewText.setTypeface(typeface);
        if (fontName.equals("Samim")) {
            samimButton.setChecked(true);
        }
        if (fontName.equals("nazanin")) {
            nazaninButton.setChecked(true);
        }
        if (fontName.equals("homa")) {
            homaButton.setChecked(true);
        }
        if (fontName.equals("koodak")) {
            koodakButton.setChecked(true);
        }
        if (fontName.equals("B Mitra")) {
            mitraButton.setChecked(true);
        }
        if (fontName.equals("yekan")) {
            yekanButton.setChecked(true);
        }

        // One number serves as both the sp text size and the seek bar progress, so a stored 17
        // shows 17sp text with the thumb at 17.
        int size = prefs.getInt("size", 17);
        previewText.setTextSize(size);
        sizeSeekBar.setProgress(size);

        int space = prefs.getInt("space", 1);

        // Adds the saved value in pixels to each line's height with a multiplier of 1; the default
        // 1 adds a single pixel.
        previewText.setLineSpacing(space, 1);
        spaceSeekBar.setProgress(space);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater,
                                          android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        android.view.View rootView = inflater.inflate(R.layout.fragment_farsi,
                container, false);

        samimButton = (RadioButton) rootView.findViewById(R.id.rbsamim);
        nazaninButton = (RadioButton) rootView.findViewById(R.id.rbnazanin);
        homaButton = (RadioButton) rootView.findViewById(R.id.rbhoma);
        koodakButton = (RadioButton) rootView.findViewById(R.id.rbkoodak);
        mitraButton = (RadioButton) rootView.findViewById(R.id.mitra);
        yekanButton = (RadioButton) rootView.findViewById(R.id.yekan);

        previewText = (TextView) rootView.findViewById(R.id.test);
        sizeSeekBar = (SeekBar) rootView.findViewById(R.id.sbsize);
        spaceSeekBar = (SeekBar) rootView.findViewById(R.id.sbspace);

        // Samim is used only for the fixed labels, not for the preview.
        Typeface MainFont = Typeface.createFromAsset(getActivity().getAssets(),
                "font/Samim.ttf");

        TextView fontText = (TextView) rootView.findViewById(R.id.textView2);
        TextView sizeText = (TextView) rootView.findViewById(R.id.TextView01);
        TextView spaceText = (TextView) rootView.findViewById(R.id.TextView02);

        fontText.setTypeface(MainFont);
        sizeText.setTypeface(MainFont);
        spaceText.setTypeface(MainFont);

        // The home screen and the Arabic font screen share this preferences file. The editor below
        // is reused by every listener.
        prefs = getContext().getSharedPreferences("save_setting",
                Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        // Must run after prefs is set and before the seek bar listeners exist, so its setProgress
        // calls do not trigger any saves.
        loadSettings();

        // Saves the size on every progress change, including intermediate drag steps, using apply.
        // The in-memory value changes at once, and Navigation.fontSize is updated alongside it.
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                previewText.setTextSize(progress);
                editor.putInt("size", sizeSeekBar.getProgress());
                Navigation.fontSize=sizeSeekBar.getProgress();
                editor.apply();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Saves the spacing the same way but with commit, which blocks until the write finishes on
        // each step.
        spaceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                previewText.setLineSpacing(progress, 1);
                editor.putInt("space", spaceSeekBar.getProgress());
                Navigation.fontSpace=spaceSeekBar.getProgress();
                editor.commit();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Each handler swaps the preview typeface, records the name in fontName,
        // Navigation.fontName and the "font" key, commits, and then calls selectFontButton to
        // clear the old selection. The other five handlers below differ only in the name, which
        // must match the asset and selectFontButton's strings.
        samimButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View view) {
                typeface = Typeface.createFromAsset(getActivity().getAssets(),
                        "font/Samim.ttf");
                previewText.setTypeface(typeface);
                fontName = "Samim";
                Navigation.fontName=fontName;
                editor.putString("font", fontName);
                editor.commit();
                selectFontButton();
            }
        });
        nazaninButton
                .setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(android.view.View view) {
                        typeface = Typeface.createFromAsset(getActivity().getAssets(),
                                "font/nazanin.ttf");
                        previewText.setTypeface(typeface);
                        fontName = "nazanin";
                        Navigation.fontName=fontName;
                        editor.putString("font", fontName);
                        editor.commit();
                        selectFontButton();
                    }
                });
        homaButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View view) {
                typeface = Typeface.createFromAsset(getActivity().getAssets(),
                        "font/homa.ttf");
                previewText.setTypeface(typeface);
                fontName = "homa";
                Navigation.fontName=fontName;
                editor.putString("font", fontName);
                editor.commit();
                selectFontButton();
            }
        });
        koodakButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View view) {
                typeface = Typeface.createFromAsset(getActivity().getAssets(),
                        "font/koodak.ttf");
                previewText.setTypeface(typeface);
                fontName = "koodak";
                Navigation.fontName=fontName;
                editor.putString("font", fontName);
                editor.commit();
                selectFontButton();
            }
        });
        mitraButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View view) {
                typeface = Typeface.createFromAsset(getActivity().getAssets(),
                        "font/B Mitra.ttf");
                previewText.setTypeface(typeface);
                fontName = "B Mitra";
                Navigation.fontName=fontName;
                editor.putString("font", fontName);
                editor.commit();
                selectFontButton();
            }
        });
        yekanButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View view) {
                typeface = Typeface.createFromAsset(getActivity().getAssets(),
                        "font/yekan.ttf");
                previewText.setTypeface(typeface);
                fontName = "yekan";
                Navigation.fontName=fontName;
                editor.putString("font", fontName);
                editor.commit();
                selectFontButton();
            }
        });

        return rootView;
    }

    /**
     * Nothing is left to flush, since each change was saved as it happened.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
