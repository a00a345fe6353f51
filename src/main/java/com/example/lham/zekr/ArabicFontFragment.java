/*
 * Lets the user pick one of six Arabic typefaces, a text size and a line spacing, and previews
 * each choice on one sample TextView. onCreateView binds the views, opens the "save_setting"
 * preferences, calls loadSettings to restore the font_arabi, size_arabi and space_arabi values,
 * and only then attaches listeners. Every later change is written straight back to the preferences
 * and copied into static fields on Navigation. Fonts are loaded from "font/<name>.ttf", so each
 * stored name must match an asset file name exactly, including case and spaces.
 */
package com.example.lham.zekr;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

public class ArabicFontFragment extends android.support.v4.app.Fragment
{
    /**
     * One radio button per selectable font. When fontName matches one of the six names,
     * selectFontButton sets all six explicitly so that only the matching one stays checked.
     */
    private RadioButton alhuraButton;
    private RadioButton noorehiraButton;
    private RadioButton amiriButton;
    private RadioButton saleemButton;
    private RadioButton nabiButton;
    private RadioButton badrButton;
    private TextView    previewText;
    private SeekBar     sizeSeekBar;
    private SeekBar     spaceSeekBar;
    /**
     * Holds the typeface most recently loaded from assets. loadSettings and each font click
     * handler reassign it before applying it to the preview.
     */
    private Typeface typeface     = null;
    /**
     * The chosen font's name, which is also its asset file name without ".ttf". It is null until
     * loadSettings runs, and selectFontButton calls equals on it, so that method must not run
     * before loadSettings.
     */
    public String fontName      = null;
    /**
     * Stays null until onCreateView opens "save_setting", and loadSettings reads from it, so
     * onCreateView must assign it before calling loadSettings.
     */
    private SharedPreferences prefs         = null;

    /**
     * Checks the button whose font equals fontName and unchecks the other five; for example,
     * "Saleem" leaves only saleemButton checked. The comparison is case-sensitive, so a name
     * matching none of the six changes no button at all.
     */
    private void selectFontButton()
    {
        if (fontName.equals("Alhura")) {
            alhuraButton.setChecked(true);
            noorehiraButton.setChecked(false);
            amiriButton.setChecked(false);
            saleemButton.setChecked(false);
            nabiButton.setChecked(false);
            badrButton.setChecked(false);
        }

        if (fontName.equals("Noorehira")) {
            alhuraButton.setChecked(false);
            noorehiraButton.setChecked(true);
            amiriButton.setChecked(false);
            saleemButton.setChecked(false);
            nabiButton.setChecked(false);
            badrButton.setChecked(false);
        }

        if (fontName.equals("Amiri Regular")) {
            alhuraButton.setChecked(false);
            noorehiraButton.setChecked(false);
            amiriButton.setChecked(true);
            saleemButton.setChecked(false);
            nabiButton.setChecked(false);
            badrButton.setChecked(false);
        }

        if (fontName.equals("Saleem")) {
            alhuraButton.setChecked(false);
            noorehiraButton.setChecked(false);
            amiriButton.setChecked(false);
            saleemButton.setChecked(true);
            nabiButton.setChecked(false);
            badrButton.setChecked(false);
        }

        if (fontName.equals("nabi")) {
            alhuraButton.setChecked(false);
            noorehiraButton.setChecked(false);
            amiriButton.setChecked(false);
            saleemButton.setChecked(false);
            nabiButton.setChecked(true);
            badrButton.setChecked(false);
        }

        if (fontName.equals("badr")) {
            alhuraButton.setChecked(false);
            noorehiraButton.setChecked(false);
            amiriButton.setChecked(false);
            saleemButton.setChecked(false);
            nabiButton.setChecked(false);
            badrButton.setChecked(true);
        }
    }

    /**
     * Restores the saved choices into the preview and controls, defaulting to "Amiri Regular",
     * size 23 and spacing 2 when a key is missing. Unlike selectFontButton, it only checks the
     * matching button and unchecks none of the others.
     */
    private void loadSettings()
    {
        fontName = prefs.getString("font_arabi", "Amiri Regular");
        // A stored name with no matching asset file makes createFromAsset throw here, which fails
        // the whole screen.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/" + fontName + ".ttf");

        previewText.setTypeface(typeface);
        if (fontName.equals("Alhura")) {
            alhuraButton.setChecked(true);
        }
        if (fontName.equals("Noorehira")) {
            noorehiraButton.setChecked(true);
        }
        if (fontName.equals("Amiri Regular")) {
            amiriButton.setChecked(true);
        }
        if (fontName.equals("Saleem")) {
            saleemButton.setChecked(true);
        }
        if (fontName.equals("nabi")) {
            nabiButton.setChecked(true);
        }
        if (fontName.equals("badr")) {
            badrButton.setChecked(true);
        }

        // The saved size drives both the text size, in sp as setTextSize(float) takes it, and the
        // seek bar position: a stored 23 gives 23sp text and puts the thumb at 23.
        int size = prefs.getInt("size_arabi", 23);
        previewText.setTextSize(size);
        sizeSeekBar.setProgress(size);

        int space = prefs.getInt("space_arabi", 2);

        // The first argument is extra pixels added to each line and the second keeps the 1.0
        // height multiplier, so the default 2 adds two pixels between lines.
        previewText.setLineSpacing(space, 1);
        spaceSeekBar.setProgress(space);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater,
                                          android.view.ViewGroup container,
                                          android.os.Bundle savedInstanceState) {
        android.view.View rootView = inflater.inflate(
                R.layout.fragment_arabi, container, false);

        alhuraButton = (RadioButton) rootView.findViewById(R.id.alhere);
        noorehiraButton = (RadioButton) rootView.findViewById(R.id.noorehira);
        amiriButton = (RadioButton) rootView.findViewById(R.id.amiri);
        saleemButton = (RadioButton) rootView.findViewById(R.id.salim);
        nabiButton = (RadioButton) rootView.findViewById(R.id.nabi);
        badrButton = (RadioButton) rootView.findViewById(R.id.badr);

        previewText = (TextView) rootView.findViewById(R.id.test);
        sizeSeekBar = (SeekBar) rootView.findViewById(R.id.sbsize);
        spaceSeekBar = (SeekBar) rootView.findViewById(R.id.sbspace);

        // The three labels always use Samim, whichever Arabic font is being chosen.
        Typeface MainFont = Typeface.createFromAsset(getActivity().getAssets(), "font/Samim.ttf");

        TextView fontText = (TextView) rootView.findViewById(R.id.textView2);
        TextView sizeText = (TextView) rootView.findViewById(R.id.TextView01);
        TextView spaceText = (TextView) rootView.findViewById(R.id.TextView02);

        fontText.setTypeface(MainFont);
        sizeText.setTypeface(MainFont);
        spaceText.setTypeface(MainFont);

        // The home screen also reads this same preferences file. The single editor created below
        // is shared by every listener in this method.
        prefs = getContext().getSharedPreferences("save_setting", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        // Listeners are attached only after this call, so the setProgress calls inside
        // loadSettings reach no listener and write nothing back.
        loadSettings();

        // Runs on every progress change, whether from a drag or from code, and saves each step at
        // once. apply updates the in-memory preferences immediately and writes to disk in the
        // background; Navigation.arabicFontSize gets the same value.
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                previewText.setTextSize(progress);
                editor.putInt("size_arabi", sizeSeekBar.getProgress());
                Navigation.arabicFontSize = sizeSeekBar.getProgress();
                editor.apply();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Follows the same flow for line spacing, except that commit writes each step to disk
        // synchronously on the UI thread.
        spaceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                previewText.setLineSpacing(progress, 1);
                editor.putInt("space_arabi", spaceSeekBar.getProgress());
                Navigation.arabicFontSpace=spaceSeekBar.getProgress();
                editor.commit();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Each font button loads its asset, previews it, stores the name under font_arabi, copies
        // it to Navigation.arabicFontName, and then calls selectFontButton to uncheck the previous
        // choice. The five handlers below repeat this with their own name, which must equal both
        // the asset file name and the string selectFontButton compares.
        alhuraButton.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(android.view.View view) {
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/Alhura.ttf");
                previewText.setTypeface(typeface);
                fontName = "Alhura";
                editor.putString("font_arabi", fontName);
                Navigation.arabicFontName=fontName;
                editor.commit();
                selectFontButton();
            }
        });
        noorehiraButton.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(android.view.View view) {
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/Noorehira.ttf");
                previewText.setTypeface(typeface);
                fontName = "Noorehira";
                editor.putString("font_arabi", fontName);
                Navigation.arabicFontName=fontName;
                editor.commit();
                selectFontButton();
            }
        });
        amiriButton.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(android.view.View view) {
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/Amiri Regular.ttf");
                previewText.setTypeface(typeface);
                fontName = "Amiri Regular";
                editor.putString("font_arabi", fontName);
                Navigation.arabicFontName=fontName;
                editor.commit();
                selectFontButton();
            }
        });
        saleemButton.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(android.view.View view) {
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/Saleem.ttf");
                previewText.setTypeface(typeface);
                fontName = "Saleem";
                editor.putString("font_arabi", fontName);
                Navigation.arabicFontName=fontName;
                editor.commit();
                selectFontButton();
            }
        });
        nabiButton.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(android.view.View view) {
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/nabi.ttf");
                previewText.setTypeface(typeface);
                fontName = "nabi";
                editor.putString("font_arabi", fontName);
                Navigation.arabicFontName=fontName;
                editor.commit();
                selectFontButton();
            }
        });
        badrButton.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(android.view.View view) {
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/badr.ttf");
                previewText.setTypeface(typeface);
                fontName = "badr";
                editor.putString("font_arabi", fontName);
                Navigation.arabicFontName=fontName;
                editor.commit();
                selectFontButton();
            }
        });

        return rootView;
    }

    /**
     * Needs no extra cleanup, because every choice was already saved at the moment it was made.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
