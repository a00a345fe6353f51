/*
 * Runs a tap counter for a set of recitations chosen from a spinner. It keeps one count per
 * recitation in a private SharedPreferences file, along with the vibrate choice and the phase of
 * the three-phase "hazratezahra" count. onCreateView wires the views: today's weekday picks a
 * spinner index that onResume applies, and the spinner listener then sets zekrKey, the label and
 * the count loaded for it. Each touch on the number area adds one, saves the new count through
 * saveCount, reads it back, and then calls advance to check the limit for the current key.
 * resetCount and setCountToOne also save through saveCount under the current zekrKey, so what they
 * change depends on which entry was selected last.
 */
package com.example.lham.zekr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ZekrFragment extends Fragment{


    private TextView zekrNameView;
    private Vibrator vibrator;
    private SharedPreferences preferences;
    private Spinner daySpinner;
    private CheckBox vibrateCheckBox;

    /**
     * Phase of the "hazratezahra" count: "allahoakbar", "alhamd" or "sobhanallah". It is set only
     * when that entry is selected, and advance reads it only under that key, so it is never null
     * when read.
     */
    private String zekrState ;
    /**
     * Preferences key for the current count, set by the spinner listener; every save and read of a
     * count uses it.
     */
    private String zekrKey = "" ;

    /**
     * Count currently shown; each tap builds the next value from it.
     */
    private int displayedCount = 0;
    /**
     * Value saved by the latest tap, or the chosen entry's base after a selection; advance
     * compares it with the limits.
     */
    private int nextCount = 0;
    /**
     * Count read back from preferences after each save or selection.
     */
    private int savedCount = 0;

    /**
     * Any value other than 1 sends each tap through advance; nothing in this class changes it from
     * 0.
     */
    private int tapMode = 0;

    /**
     * Defaults passed to getInt when a key has no saved count; they all stay 0, so an entry that
     * was never used starts at 0.
     */
    private int shanbeBase = 0;
    private int yekshanbeBase = 0;
    private int doshanbeBase = 0;
    private int seshanbeBase = 0;
    private int charshanbeBase = 0;
    private int panjshanbeBase = 0;
    private int jomeBase = 0;
    private int salavatBase = 0;
    private int zahraBase = 0;
    private int esteghfarBase = 0;

    /**
     * Spinner index to show. selectDayOfWeek sets it from the weekday, onItemSelected sets it from
     * the user's pick, and onResume applies it.
     */
    private int selectedDay = 0;

    /**
     * Counter label that saveCount, resetCount and setCountToOne all write to.
     */
    public TextView counterText ;

    //*** select spinner day by day of week
    private void selectDayOfWeek (){
        // Maps the weekday to a spinner index, from Calendar.SATURDAY at 1 through Calendar.FRIDAY
        // at 7; for example, Calendar.WEDNESDAY gives 5. Indexes 0, 8 and 9 are never chosen here.
        int dayNumberOfWeek = Calendar.getInstance ().get(Calendar.DAY_OF_WEEK);
        SimpleDateFormat dayNameFormat = new SimpleDateFormat("EEEE");
        // 1 = yekshanbe 2 = doshanbe 3= seshanbe 7= shanbe 4=charshanbe 5= panjshanbe 6=jome
        switch (dayNumberOfWeek) {
            case Calendar.SUNDAY:
                selectedDay = 2;
                break;
            case Calendar.MONDAY:
                selectedDay = 3;
                break;
            case Calendar.TUESDAY:
                selectedDay = 4;
                break;
            case Calendar.WEDNESDAY:
                selectedDay = 5;
                break;
            case Calendar.THURSDAY:
                selectedDay = 6;
                break;
            case Calendar.FRIDAY:
                selectedDay = 7;
                break;
            case Calendar.SATURDAY:
                selectedDay = 1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because onItemSelected overwrites selectedDay, a resume without a new view restores the
        // last picked entry, while a recreated view starts again from today's entry.
        daySpinner.setSelection(selectedDay);
    }


    //*** create and show page
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zekr, container, false);
        ImageView zeroButton = (ImageView) view.findViewById(R.id.Img_btn_zero);


        //**** zekr body section
        //**** get services
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        vibrateCheckBox = (CheckBox) view.findViewById(R.id.checkBox1);

        //**** title section
        Navigation.titleView.setText("ذکر شمار");

        final RelativeLayout numberLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout_number);
        zekrNameView = (TextView) view.findViewById(R.id.text_view_zekrname);
        Typeface mitraFont = Typeface.createFromAsset(getActivity().getAssets(),"font/B Mitra.ttf");
        zekrNameView.setTypeface(mitraFont);

        // All state of this screen lives in this one preferences file: the "checkbox" flag, one
        // int per zekrKey and the "hazratezahra_state" phase.
        preferences =getActivity(). getSharedPreferences("your_prefs", Context.MODE_PRIVATE);
        // **** get checkbox state
        Boolean vibrateChecked = preferences.getBoolean("checkbox",false);
        // Restores the vibrate choice, saved when it changes and on each tap.
        if(vibrateChecked.equals(true))
        {
            vibrateCheckBox.setChecked(true);
        }
        else if(vibrateChecked.equals(false))
        {
            vibrateCheckBox.setChecked(false);
        }
        vibrateCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves the choice at once, so it persists even if no tap follows.
                preferences.edit().putBoolean("checkbox", isChecked).apply();
            }
        });
        counterText = (TextView) view.findViewById(R.id.txt_v_z1);
        counterText.setTextSize(32);
        counterText.setTypeface(mitraFont);
        // Reads the count under the key that is current when the view is created; the spinner
        // listener reloads it once an entry is selected.
        savedCount = preferences.getInt(zekrKey, nextCount);
        counterText.setText(savedCount+"");
        displayedCount = savedCount ;


        daySpinner = (Spinner) view.findViewById(R.id.spinner);
        List<String> daysList = new ArrayList<String>();
        daysList.add("صلوات");
        daysList.add("ذکر روز شنبه");
        daysList.add("ذکر روز یکشنبه");
        daysList.add("ذکر روز دوشنبه");
        daysList.add("ذکر روز سه شنبه");
        daysList.add("ذکر روز چهارشنبه");
        daysList.add("ذکر روز پنجشنبه");
        daysList.add("ذکر روز جمعه");
        daysList.add("تسبیحات حضرت زهرا (س)");
        daysList.add("استغفرالله");

        //**** pick the spinner entry of today, applied in onResume()
        selectDayOfWeek();

        //**** zekr click listener
        numberLayout.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                //**** vibration section
                SharedPreferences.Editor editor = preferences.edit();
                // When the box is checked, vibrates for 100 ms per touch event; otherwise it calls
                // vibrate with zero length. The flag is written again on each touch to match the
                // box.
                if(vibrateCheckBox.isChecked()) {
                    vibrator.vibrate(100);
                    editor.putBoolean("checkbox", true);
                }
                else if (!vibrateCheckBox.isChecked()){
                    vibrator.vibrate(0);
                    editor.putBoolean("checkbox", false);
                }
                editor.apply();

                // For example, with 7 shown, nextCount 8 is saved under zekrKey and read back.
                // apply updates the in-memory preferences at once, so the read sees 8, and 8 is
                // shown.
                nextCount = displayedCount + 1 ;
                saveCount(nextCount);
                savedCount = preferences.getInt(zekrKey, nextCount);
                counterText.setText(savedCount+"");
                displayedCount = savedCount ;





                // tapMode stays 0, so advance runs after every save and may replace the count just
                // shown.
                if(tapMode != 1){
                    advance();
                }

                // Returning false leaves the touch event unconsumed.
                return false;
            }
        });

        daySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position is the index in daysList; each case sets the label, the key, and the
                // base used as the getInt default.
                selectedDay = position;
                switch (selectedDay){
                    case 1:
                        zekrNameView.setText("\u06cc\u0627 \u0631\u064e\u0628\u0651\u064e \u0627\u0644\u0652\u0639\u0627\u0644\u064e\u0645\u06cc\u0646");
                        zekrKey = "shanbe" ;
                        nextCount = shanbeBase ;
                        break;
                    case 2:
                        zekrNameView.setText("\u06cc\u0627 \u0630\u064e\u0627\u0644\u0652\u062c\u064e\u0644\u0627\u0644\u0650 \u0648\u064e\u0627\u0644\u0652\u0627\u0650\u0643\u0652\u0631\u0627\u0645");
                        zekrKey = "yekshanbe" ;
                        nextCount = yekshanbeBase ;
                        break;
                    case 3:
                        zekrNameView.setText("\u06cc\u0627 \u0642\u0627\u0636\u0650\u06cc\u064e \u0627\u0644\u0652\u062d\u0627\u062c\u0627\u062a");
                        zekrKey = "doshanbe" ;
                        nextCount = doshanbeBase ;
                        break;
                    case 4:
                        zekrNameView.setText("\u06cc\u0627 \u0627\u064e\u0631\u0652\u062d\u064e\u0645\u064e \u0627\u0644\u0631\u0651\u0627\u062d\u0650\u0645\u06cc\u0646");
                        zekrKey = "seshanbe" ;
                        nextCount = seshanbeBase ;
                        break;
                    case 5:
                        zekrNameView.setText("\u06cc\u0627 \u062d\u064e\u06cc\u0651\u064f \u06cc\u0627 \u0642\u064e\u06cc\u0651\u0648\u0645");
                        zekrKey = "charshanbe" ;
                        nextCount = charshanbeBase ;
                        break;
                    case 6:
                        zekrNameView.setText("\u0644\u0627 \u0627\u0650\u0644\u0647\u064e \u0627\u0650\u0644\u0651\u0627 \u0627\u0644\u0644\u0647\u064f \u0627\u0644\u0652\u0645\u064e\u0644\u0650\u0643\u064f \u0627\u0644\u0652\u062d\u064e\u0642\u0651\u064f \u0627\u0644\u0652\u0645\u064f\u0628\u06cc\u0646");
                        zekrKey = "panjshanbe" ;
                        nextCount = panjshanbeBase ;
                        break;
                    case 7:
                        zekrNameView.setText("\u0627\u0644\u0644\u064e\u0651\u0647\u064f\u0645\u064e\u0651 \u0635\u064e\u0644\u0650\u0651 \u0639\u064e\u0644\u064e\u0649 \u0645\u064f\u062d\u064e\u0645\u064e\u0651\u062f\u064d \u0648\u0622\u0644\u0650 \u0645\u064f\u062d\u064e\u0645\u064e\u0651\u062f\u064d \u0648\u0639\u064e\u062c\u0650\u0651\u0644\u0652 \u0641\u064e\u0631\u064e\u062c\u064e\u0647\u064f\u0645\u0652\u064d");
                        zekrKey = "jome" ;
                        nextCount = jomeBase ;
                        break;
                    case 0:
                        zekrNameView.setText("\u0627\u064e\u0644\u0644\u0651\u0647\u064f\u0645\u0651\u064e \u0635\u064e\u0644\u0651\u0650 \u0639\u064e\u0644\u06cc \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u064d \u0648\u064e \u0622\u0644\u0650 \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u064d");
                        zekrKey = "salavat" ;
                        nextCount = salavatBase ;
                        break;
                    case 8:
                        zekrNameView.setText("\u0627\u064e\u0644\u0644\u0651\u0647\u064f \u0627\u064e\u0643\u0652\u0628\u064e\u0631");
                        zekrKey = "hazratezahra" ;
                        // advance reads zekrState only for "hazratezahra" and saves each phase, so
                        // a reselection goes on in the phase of the saved count.
                        zekrState = preferences.getString("hazratezahra_state", "allahoakbar");
                        if (zekrState.equals("alhamd")) {
                            zekrNameView.setText("\u0627\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f\u0644\u0650\u0644\u064e\u0651\u0647");
                        } else if (zekrState.equals("sobhanallah")) {
                            zekrNameView.setText("\u0633\u064f\u0628\u0652\u062d\u0627\u0646\u064e \u0627\u0644\u0644\u0651\u0647");
                        }
                        nextCount = zahraBase;
                        break;
                    case 9:
                        zekrNameView.setText("\u0627\u064e\u0633\u0652\u062a\u064e\u063a\u0652\u0641\u0650\u0631\u064f \u0627\u0644\u0644\u0651\u0647\u064e \u0631\u064e\u0628\u0650\u0651\u06cc \u0648\u064e \u0627\u064e\u062a\u064f\u0648\u0628\u064f \u0627\u0650\u0644\u064e\u06cc\u0647\u0650");
                        zekrKey = "esteghfar" ;
                        nextCount = esteghfarBase ;
                        break;
                }
                // Loads the stored count of the new entry, or its base of 0 if it was never saved,
                // and makes it the shown count.
                savedCount = preferences.getInt(zekrKey,nextCount);
                counterText.setText(savedCount+"");
                displayedCount = savedCount ;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //**** spinner adapter
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),     android.R.layout.simple_spinner_dropdown_item, daysList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // drop down vertical list
        daySpinner.setAdapter(dataAdapter);

        zeroButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // requestWindowFeature must run before setContentView, or the Dialog throws.
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert);
                dialog.setTitle("دوباره سازی");
                dialog.show();

                Button closeButton = (Button) dialog.findViewById(R.id.declineButton2);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // declineButton1 resets the current entry's count to 0 and closes the dialog;
                // declineButton2 only closes it.
                Button resetButton = (Button) dialog.findViewById(R.id.declineButton1);
                resetButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        resetCount();
                        dialog.dismiss();
                    }
                });

            }
        });
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Lets this fragment take part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Navigation.section = 6;
    }

    // *** advance section

    public boolean advance() {
        // zekrKey is never null here, because it is initialized and only ever assigned literals.
        switch (zekrKey) {
            case "hazratezahra":
                // Trace: in the first phase, a tap from a shown 34 saves 35; this branch then
                // saves 1, shows 1 and moves to "alhamd". In "alhamd" and "sobhanallah", the
                // switch comes on the tap that saves 34.
                if (nextCount == 35 && zekrState.equals("allahoakbar")) {
                    setCountToOne();
                    zekrNameView.setText("\u0627\u0644\u0652\u062d\u064e\u0645\u0652\u062f\u064f\u0644\u0650\u0644\u064e\u0651\u0647");
                    zekrState = "alhamd";
                } else if (nextCount == 34 && zekrState.equals("alhamd")) {
                    setCountToOne();
                    zekrNameView.setText("\u0633\u064f\u0628\u0652\u062d\u0627\u0646\u064e \u0627\u0644\u0644\u0651\u0647");
                    zekrState = "sobhanallah";
                } else if (nextCount == 34 && zekrState.equals("sobhanallah")) {
                    setCountToOne();
                    counterText.setText("قبول باشه.");
                    zekrNameView.setText("\u0627\u064e\u0644\u0644\u0651\u0647\u064f \u0627\u064e\u0643\u0652\u0628\u064e\u0631");
                    zekrState = "allahoakbar";
                }
                // The phase is saved on every tap under this key, so reselecting the entry
                // restores the label for that phase.
                preferences.edit().putString("hazratezahra_state", zekrState).apply();
                break;

            // No limit applies: these counts grow with every tap until reset from the dialog.
            case "salavat":
                break;

            case "esteghfar":
                break;

            default:
                // Day keys stop at 101: the tap that saves 101 is replaced by a saved 0 and the
                // completion text, and true reports that reset.
                if (nextCount == 101) {
                    resetCount();
                    counterText.setText("قبول باشه.");
                    return true;
                }
                break;
        }
        return false;
    }
    //*** reset section
    public void resetCount() {
        // Clears only the current key's count; the saved "hazratezahra_state" phase is left as it
        // is.
        displayedCount = 0;
        nextCount = 0;
        saveCount(0);
        counterText.setText(0+"");
    }

    public void setCountToOne() {
        // Sets both counters so the next tap produces 2, and stores 1 under the current key.
        displayedCount = 1;
        nextCount = 1;
        saveCount(1);
        counterText.setText(1+"");
    }
    //*** save section
    public void saveCount(int count){
        // Shows the count and stores it under the current zekrKey. apply writes to disk in the
        // background, while later reads in this process see the new value.
        counterText.setText(count+"");
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(zekrKey, count);
        editor.apply();
    }
}
