/*
 * Runs a personal counting screen that shows the chosen zekr's name and its entered, remaining and
 * read counts, all stored as strings in the "save_setting" preferences. It also holds a switch
 * that turns counting on or off and three radio buttons that choose the counting mode.
 * onCreateView binds the views and reads the saved strings, then restoreState settles
 * countingState and countingMode. After that, showCounts saves all six values, fills the text
 * views and attaches the listeners. The back button asks for confirmation, then resetCounters
 * clears the six keys and HomeFragment replaces this fragment.
 */
package com.example.lham.zekr;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

public class ZekrCounterFragment extends android.support.v4.app.Fragment {

    /**
     * These keys name the six preference entries that onCreateView, showCounts, restoreState and
     * resetCounters share.
     */
    private static final String name = ("name_zekere_man"); // name variable
    private static final String quantity = ("tedad_zekere_man");  // quantity variable
    private static final String remained_part = ("tedad_baghimande"); // remained variable
    private static final String read_part = ("tedad_khandeshode"); // read variable
    private static final String state_checkbox = ("entekhab_checkbox");
    private static final String state_switch = ("save_checking_shomarande");

    /**
     * The fields start as null, and the initial reads use them as defaults, so a missing key
     * leaves the field null.
     */
    private String zekrCount = null;
    private String zekrName = null;
    private String remainingCount = null;
    private String readCount = null;
    private String countingState = null;
    private String countingMode = null;

    private RadioButton radioManual;
    private RadioButton radioAuto;
    private RadioButton radioNoSound;

    private TextView enteredText;
    private TextView remainingText;
    private TextView readText;
    private Switch countSwitch;
    private TextView switchStatusText;
    private TextView nameText;
    private ImageView backButton;

    private SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Navigation.section is a static value that is set to 4 each time this fragment is
        // created.
        Navigation.section = 4;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.feragment_zekr, container, false);

        // Software rendering is forced for this view and all its children.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // This writes to the static Navigation.titleView, which must already be bound when this
        // view is created.
        Navigation.titleView.setText("ختم شخصی");

        Typeface specialFont = Typeface.createFromAsset(getContext().getAssets(), "font/B Mitra.ttf");

        /*Bind XML to JAVA*/
        backButton = (ImageView) view.findViewById(R.id.btn_bazgardani);
        radioManual = (RadioButton) view.findViewById(R.id.rbdasti);
        radioAuto = (RadioButton) view.findViewById(R.id.rbkhodkar);
        radioNoSound = (RadioButton) view.findViewById(R.id.rb);
        enteredText = (TextView) view.findViewById(R.id.zekr_varedshode);
        remainingText = (TextView) view.findViewById(R.id.zekr_baghimande);
        readText = (TextView) view.findViewById(R.id.zekr_khandeshode);
        countSwitch = (Switch) view.findViewById(R.id.rbcheck);
        switchStatusText = (TextView) view.findViewById(R.id.text_switch);
        nameText = (TextView) view.findViewById(R.id.txt_name);
        TextView text1 = (TextView) view.findViewById(R.id.text);

        /*Set Special Fonts*/
        enteredText.setTypeface(specialFont);
        remainingText.setTypeface(specialFont);
        readText.setTypeface(specialFont);
        nameText.setTypeface(specialFont);

        TextView text2 = (TextView) view.findViewById(R.id.TextView01);
        TextView text3 = (TextView) view.findViewById(R.id.TextView2);
        TextView text4 = (TextView) view.findViewById(R.id.TextView4);
        ImageView aboutButton = (ImageView) view.findViewById(R.id.about);
        TextView add = (TextView) view.findViewById(R.id.text_add);
        TextView res = (TextView) view.findViewById(R.id.reset);

        text2.setTypeface(specialFont);
        text3.setTypeface(specialFont);
        text4.setTypeface(specialFont);
        switchStatusText.setTypeface(specialFont);
        text1.setTypeface(specialFont);
        add.setTypeface(specialFont);
        res.setTypeface(specialFont);

        /*Initialize SharedPreferences*/
        prefs = getContext().getSharedPreferences("save_setting", android.content.Context.MODE_PRIVATE);

        // The default for each read is the current field value, which is null on a new instance,
        // so a key that was never saved reads as null.
        zekrName = prefs.getString(name, zekrName); // chosen zekr
        zekrCount = prefs.getString(quantity, zekrCount); // chosen zekr count
        remainingCount = prefs.getString(remained_part, remainingCount);
        readCount = prefs.getString(read_part, readCount); // checked zekr count
        countingMode = prefs.getString(state_checkbox, countingMode);

        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAboutDialog();
            }
        });

        ImageView imageView = (ImageView) view.findViewById(R.id.img_back);

        // Glide loads the background drawable centre-cropped into img_back and caches the
        // transformed result on disk.
        Glide
                .with(this)
                .load(R.drawable.back_ahd_nn)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .centerCrop()
                .into(imageView);

        // showCounts calls equals on countingState and countingMode, so restoreState must run
        // first to give them non-null values.
        restoreState();

        // The values just read are passed back in, so showCounts saves them unchanged along with
        // the switch and mode state.
        showCounts(zekrName, zekrCount, remainingCount, readCount);

        return view;
    }

    @SuppressLint("SetTextI18n")
    private void showCounts(String stringZekrName, String stringEnteredCount, String stringRemainingCount, String stringReadCount) {

        zekrName = stringZekrName;
        zekrCount = stringEnteredCount;
        remainingCount = stringRemainingCount;
        readCount = stringReadCount;

        this.nameText.setText(stringZekrName);

        SharedPreferences.Editor editor1 = prefs.edit();

        // The four values and both states are written back even when unchanged, which keeps the
        // stored copy equal to the fields.
        editor1.putString(state_switch, this.countingState); // save countswitch state
        editor1.putString(state_checkbox, this.countingMode); // save checkbox state
        editor1.putString(name, this.zekrName); // save name of chosen zekr
        editor1.putString(quantity, this.zekrCount); // save entered count of chosen zekr
        editor1.putString(read_part, this.readCount); // save read count of chosen zekr
        editor1.putString(remained_part, this.remainingCount); // save remained count of chosen zekr

        editor1.apply();
        // The radio button listeners below use this separate editor, while the switch listener
        // uses editor1.
        SharedPreferences.Editor editor = prefs.edit();

        this.enteredText.setText(zekrCount); // convert entered count to textView
        this.remainingText.setText(remainingCount); // convert remained count to textView
        this.readText.setText(this.readCount); // convert read count to textView
        // "on" enables the three radio buttons and "off" disables them; any other string leaves
        // the switch and the radios as the layout defines them.
        if (countingState.equals("on")) {
            this.switchStatusText.setText("    فعال   ");
            countSwitch.setChecked(true);
            radioManual.setEnabled(true);
            radioAuto.setEnabled(true);
            radioNoSound.setEnabled(true);
        } else if (countingState.equals("off")) {
            countSwitch.setChecked(false);
            this.switchStatusText.setText(" غیرفعال   ");
            radioManual.setEnabled(false);
            radioAuto.setEnabled(false);
            radioNoSound.setEnabled(false);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counters are cleared only when the positive button is chosen; the negative
                // button just closes the dialog.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                alertDialog.setIcon(R.drawable.rosary)
                        .setMessage("آیا مایل هستید از ادامه این ختم صرف نظر کرده و ختم جدیدی را آغاز کنید؟")
                        .setNegativeButton("خیر", null)
                        .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The stored values are cleared first, and then HomeFragment
                                // replaces this fragment in container_body.
                                resetCounters();

                                HomeFragment fragment = new HomeFragment();
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.container_body, fragment);
                                transaction.commit();
                            }
                        })
                        .show();
            }
        });
        countSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The Switch has already toggled, so the setChecked calls below repeat the state
                // it already has.
                boolean checked = ((Switch) v).isChecked();

                if (checked) {
                    /*Sets counter button to true*/
                    countSwitch.setChecked(true);
                    /*switch On/Off text display*/
                    switchStatusText.setText("    فعال   ");
                    /*Saves State of Counter Button in Preferences*/
                    countingState = "on";
                    /*Sets Checkbox Enabled*/
                    radioManual.setEnabled(true);
                    radioAuto.setEnabled(true);
                    radioNoSound.setEnabled(true);
                } else {
                    /*Sets counter button to false*/
                    countSwitch.setChecked(false);
                    /*Saves State of Counter Button in Preferences*/
                    countingState = "off";
                    /*switch On/Off text display*/
                    switchStatusText.setText(" غیرفعال   ");
                    /*Sets Checkbox Disabled*/
                    radioManual.setEnabled(false);
                    radioAuto.setEnabled(false);
                    radioNoSound.setEnabled(false);
                }
                // The listener captures editor1 from the enclosing call, and each click saves only
                // state_switch.
                editor1.putString(state_switch, countingState);
                editor1.apply();
            }
        });
        /*Restore Counting Mode*/

        if (countingMode.equals("shomaresh_dasti")) {
            radioManual.setChecked(true);
        }

        if (countingMode.equals("shomaresh_khodkar")){
            radioAuto.setChecked(true);
        }

        if (countingMode.equals("shomaresh_dont_song")) {
            radioNoSound.setChecked(true);
        }

        // Each radio button click stores its own mode string under state_checkbox. Manual mode
        // saves with apply, which writes in the background, while the other two use commit, which
        // writes synchronously.
        radioManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countingMode = "shomaresh_dasti";
                editor.putString(state_checkbox, countingMode);
                editor.apply();
                radioManual.setChecked(true);
            }
        });

            /*Counting Mode : Auto*/

        radioAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countingMode = "shomaresh_khodkar";
                editor.putString(state_checkbox, countingMode);
                editor.commit();
                radioAuto.setChecked(true);
            }
        });

            /*Counting Mode : No Sound*/

        radioNoSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countingMode = "shomaresh_dont_song";
                editor.putString(state_checkbox, countingMode);
                editor.commit();
                radioNoSound.setChecked(true);
            }
        });

    }


    /**
     * Reads state_switch with "on" as the default, then reads it again using the chosen value as
     * the default. Worked example: with no key saved, countingState becomes "on", and with "off"
     * saved it becomes "off". countingMode is settled the same way, with a default of
     * "shomaresh_dasti".
     */
    private void restoreState() {

        String counterActivity = prefs.getString(state_switch, "on");
        if (counterActivity.equals("on")) {
            countingState = "on";
        }
        if (counterActivity.equals("off")) {
            countingState = "off";
        }

        // After this read, countingState holds the stored string if one exists, or else the value
        // the branches above chose.
        this.countingState = prefs.getString(state_switch, countingState);

        String currentChecking = prefs.getString(state_checkbox, "shomaresh_dasti");
        if (currentChecking.equals("shomaresh_dasti")){
            countingMode = "shomaresh_dasti";
        }
        if (currentChecking.equals("shomaresh_khodkar")){
            countingMode = "shomaresh_khodkar";
        }
        if (currentChecking.equals("shomaresh_khodkar")){
            countingMode = "shomaresh_dont_song";
        }

        // The mode is the stored string when the key exists; otherwise it is the value the
        // branches above picked.
        this.countingMode = prefs.getString(state_checkbox, countingMode);

        // The switch is disabled only when counting is "off" and the remaining count is exactly
        // "0". For example, "off" with "0" disables it, while "on" with "0" keeps it enabled.
        String remainedCount = prefs.getString(remained_part, "");
        if (counterActivity.equals("off") && remainedCount.equals("0")) {
            this.countSwitch.setEnabled(false);
        }


    }

    /**
     * Shows the about layout in a dialog with no title bar; it closes on back, on a touch outside,
     * or when bttn_ok is pressed.
     */
    private void showAboutDialog() {

        final Dialog dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.about);


        // The button is looked up after setContentView, because the dialog has no views to search
        // before that.
        Button dialogButton = (Button) dialog.findViewById(R.id.bttn_ok);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();


        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Writes null to the six keys this screen uses and saves them with one apply; other keys in
     * "save_setting", such as "mood" or "Scroll", are left as they are.
     */
    public void resetCounters() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(name, null);
        editor.putString(quantity, null);
        editor.putString(read_part, null);
        editor.putString(remained_part, null);
        editor.putString(state_checkbox, null);
        editor.putString(state_switch, null);
        editor.apply();
    }


}
