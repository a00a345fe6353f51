/*
 * Supplies a RecyclerView with one card per prayer line, showing the Arabic text and, depending on
 * saved settings, its Persian text in a day or night colour scheme. RecyclerView calls
 * onCreateViewHolder, which inflates the item layout and builds a PrayerViewHolder; that
 * constructor reads the "save_setting" preferences and writes the scroll mode, theme, text status
 * and counter mode into the adapter's own fields. onBindViewHolder then hands each holder to
 * bindVerse, which reads those fields plus static font, size and index values on DuaHomeFragment
 * and Navigation to fill and colour the card. A holder must therefore be created before any
 * binding, and the settings read by the most recently created holder apply to every later bind.
 * The counter button's click handler updates the static recitation counts on DuaHomeFragment and
 * saves them back to the same preferences.
 */
package com.example.lham.ahd.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.lham.zekr.Navigation;
import com.example.lham.zekr.R;
import com.example.lham.zekr.DuaHomeFragment;

/**
 * RecyclerView hold array values that include a list of prayer's information
 * including RecyclerView items (the views)
 * @see  RecyclerView  //  ViewHolder  // CardView
 */
public class PrayerListAdapter extends RecyclerView.Adapter{

    // private fields
    private String status;
    /**
     * Either "scroll_on" or "scroll_off", taken from the "Scroll" preference; in "scroll_on" mode
     * one card can be singled out by DuaHomeFragment.dhikrIndex, while in "scroll_off" mode every
     * card of a theme gets the same background.
     */
    private String scrollMode;
    /**
     * Decides the item count; index i holds the Arabic text of row i.
     */
    private String[] arabicTexts = null;
    /**
     * Taken from the fragment at construction and used by every holder constructor to open the
     * preferences.
     */
    private Context context;
    /**
     * Parallel to arabicTexts and read at the same index only when status is "nok", so in that
     * mode it must be at least as long as arabicTexts.
     */
    private String[] persianTexts = null;
    /**
     * Either "day" or "night" from the "mood" preference; it is dereferenced in both scroll
     * branches of bindVerse, so it must be set before the first bind.
     */
    private String theme  = null;
    /**
     * Set to "shomaresh_dont_song" or null by the holder constructor; null makes bindVerse hide
     * the counter button.
     */
    private String shomareshMode = null;


    /**
     * constructor for instantiating an instance of this class.
     * @param f The {@link DuaHomeFragment}
     * @param arabicTexts prayer list arabic texts
     * @param persianTexts prayer list persian texts
     */
    public PrayerListAdapter(DuaHomeFragment f, String[] arabicTexts, String[] persianTexts){
            // The arrays are kept as given; the holder constructor needs the context to open
            // preferences, so the fragment must be attached when this adapter is built, since
            // getContext returns null otherwise.
            this.arabicTexts = arabicTexts;
            this.context = f.getContext();
            this.persianTexts = persianTexts;
    }

    /**
     * Get the final number of given prayer list
     * @return The number of arabic texts of each prayer list
     */
    @Override
    public int getItemCount() {
        // Only arabicTexts decides the count, so an empty array gives an empty list and a null
        // array throws here.
        return arabicTexts.length;

    }

    /**
     * Get the position
     * @param position of the view
     * @return the position, used as the item id
     */
    @Override
    public long getItemId(int position) {
        // The id equals the position, so ids follow rows rather than content: inserting a row
        // would shift every later id.
        return position;
    }

    /**
     * inflate ViewHolder for given prayer list
     * @param parent The RecyclerView that will be the parent
     * @param viewType The viewType
     * @return the new view holder
     */
    public PrayerViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        // The parent keeps the layout_* attributes on the root of text_doa.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_doa, parent, false);
        // Building the holder also rereads the saved settings and rewrites the adapter fields that
        // bindVerse depends on.
        PrayerViewHolder verseVh =new PrayerViewHolder(v);
        return verseVh;}

    // Binds the holder of the given position
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // RecyclerView only passes holders made by onCreateViewHolder, so the cast to
        // PrayerViewHolder holds.
        bindVerse((PrayerViewHolder) viewHolder, position);
    }

    /**
     * Only forwards to the base class; no extra setup happens when the list attaches.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);


    }

    /**
     * Fills one card. Typefaces, sizes and line spacing are reapplied on every call from the
     * static values on DuaHomeFragment and Navigation, so a change to those values shows once rows
     * are rebound. The scroll mode, theme and status chosen by the latest holder then select which
     * texts appear and which colours are used, and the counter button is shown or hidden last.
     */
    public void bindVerse(PrayerViewHolder vh, int position) {
        // Both texts are cleared first, so a status other than "ok" or "nok" leaves the card empty
        // instead of keeping text from an earlier bind.
        vh.arabicView.setText("");
        vh.persianView.setText("");
        vh.arabicView.setTypeface(DuaHomeFragment.primaryFont);
        vh.persianView.setTypeface(DuaHomeFragment.secondaryFont);
        // Persian and Arabic text use separate size and spacing settings; the spacing value is
        // added to each line's height with a multiplier of 1.
        vh.persianView.setTextSize(Navigation.fontSize);
        vh.persianView.setLineSpacing(Navigation.fontSpace, 1.0f);
        vh.arabicView.setTextSize(Navigation.arabicFontSize);
        vh.arabicView.setLineSpacing(Navigation.arabicFontSpace, 1.0f);


            // If scroll mode is ON
            if (scrollMode.equals("scroll_on")) {
                // theme and status are compared here without null checks, so a holder constructor
                // must already have set both; a value outside "day"/"night" leaves the card's
                // colours untouched.
                if (theme.equals("day")) {
                    // "ok" shows only the Arabic line; "nok" shows the Arabic line together with
                    // the Persian text at the same index.
                    if (status.equals("ok")) {
                        vh.arabicView.setText(arabicTexts[position]);
                        vh.persianView.setText("");
                    } else if (status.equals("nok")) {
                        vh.arabicView.setText(arabicTexts[position]);
                        vh.persianView.setText(persianTexts[position]);
                    }
                    // Base day colours; the index chain below may then replace the card
                    // background.
                    vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    vh.arabicView.setTextColor(Color.BLACK);
                    vh.persianView.setTextColor(Color.parseColor("#DC8E2222"));

                    // The chain compares dhikrIndex with the row for indices 0 to 39 only; the
                    // matching row keeps "#E287BECE", and every other row, including any row past
                    // 39 or any dhikrIndex outside that range, falls to the final else. For
                    // example dhikrIndex 3 leaves row 3 at "#E287BECE" and paints row 4 with
                    // "#D1FBFFFF".
                    if (DuaHomeFragment.dhikrIndex == 0 && position == 0) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 1 && position == 1) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 2 && position == 2) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 3 && position == 3) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 4 && position == 4) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 5 && position == 5) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 6 && position == 6) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 7 && position == 7) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 8 && position == 8) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 9 && position == 9) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 10 && position == 10) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 11 && position == 11) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 12 && position == 12) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 13 && position == 13) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 14 && position == 14) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 15 && position == 15) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 16 && position == 16) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 17 && position == 17) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 18 && position == 18) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 19 && position == 19) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 20 && position == 20) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 21 && position == 21) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 22 && position == 22) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 23 && position == 23) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 24 && position == 24) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 25 && position == 25) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 26 && position == 26) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 27 && position == 27) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 28 && position == 28) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 29 && position == 29) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 30 && position == 30) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 31 && position == 31) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 32 && position == 32) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 33 && position == 33) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 34 && position == 34) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 35 && position == 35) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 36 && position == 36) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 37 && position == 37) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 38 && position == 38) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    }
                    else if (DuaHomeFragment.dhikrIndex == 39 && position == 39) {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#E287BECE"));
                    } else {
                        // Background for every day-theme row that is not the indexed one.
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#D1FBFFFF"));

                    }
                } else if (theme.equals("night")) {
                    if (status.equals("ok")) {
                        vh.arabicView.setText(arabicTexts[position]);
                        vh.persianView.setText("");

                    } else if (status.equals("nok")) {
                        vh.arabicView.setText(arabicTexts[position]);
                        vh.persianView.setText(persianTexts[position]);

                    }
                    vh.persianView.setTextColor(Color.parseColor("#FFEDDD73"));
                    // Base night colours, set before the index chain so the chain can override the
                    // card background.
                    vh.cardView.setCardBackgroundColor(Color.BLACK);
                    vh.arabicView.setTextColor(Color.WHITE);

                    // Works like the day chain: the row equal to dhikrIndex (0 to 39) stays black
                    // and every other row gets "#DE646463".
                    if (DuaHomeFragment.dhikrIndex == 0 && position == 0) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 1 && position == 1) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 2 && position == 2) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 3 && position == 3) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 4 && position == 4) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 5 && position == 5) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 6 && position == 6) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 7 && position == 7) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 8 && position == 8) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 9 && position == 9) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 10 && position == 10) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 11 && position == 11) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 12 && position == 12) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 13 && position == 13) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 14 && position == 14) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 15 && position == 15) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 16 && position == 16) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 17 && position == 17) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 18 && position == 18) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 19 && position == 19) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 20 && position == 20) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 21 && position == 21) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 22 && position == 22) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 23 && position == 23) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 24 && position == 24) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 25 && position == 25) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 26 && position == 26) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 27 && position == 27) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 28 && position == 28) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 29 && position == 29) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 30 && position == 30) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 31 && position == 31) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 32 && position == 32) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 33 && position == 33) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 34 && position == 34) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 35 && position == 35) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 36 && position == 36) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 37 && position == 37) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 38 && position == 38) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    }
                    else if (DuaHomeFragment.dhikrIndex == 39 && position == 39) {
                        vh.cardView.setCardBackgroundColor(Color.BLACK);
                    } else {
                        vh.cardView.setCardBackgroundColor(Color.parseColor("#DE646463"));

                    }
                }
            } else if (scrollMode.equals("scroll_off")) {
                // With scrolling off no row is singled out by index, and the Persian view's
                // visibility is set explicitly so its space collapses in "ok" status.
                if (theme.equals("day")){
                    if (status.equals("ok")) {
                        vh.arabicView.setText(arabicTexts[position]);
                        vh.persianView.setText("");
                        // GONE removes the empty Persian view from the layout instead of leaving a
                        // blank gap.
                        vh.persianView.setVisibility(View.GONE);
                    } else if (status.equals("nok")) {
                        // Visibility is restored because status is an adapter field that a later
                        // holder can change, and this view may have been hidden on an earlier
                        // bind.
                        vh.persianView.setVisibility(View.VISIBLE);
                        vh.arabicView.setText(arabicTexts[position]);
                        vh.persianView.setText(persianTexts[position]);
                    }
                    vh.cardView.setCardBackgroundColor(Color.parseColor("#D1FBFFFF"));
                    vh.arabicView.setTextColor(Color.BLACK);
                    vh.persianView.setTextColor(Color.parseColor("#DC8E2222"));

                }
                else if (theme.equals("night")){
                    if (status.equals("ok")) {
                        vh.arabicView.setText(arabicTexts[position]);
                        vh.persianView.setText("");
                        vh.persianView.setVisibility(View.GONE);
                    } else if (status.equals("nok")) {
                        vh.persianView.setVisibility(View.VISIBLE);
                        vh.arabicView.setText(arabicTexts[position]);
                        vh.persianView.setText(persianTexts[position]);
                    }
                    // Night colours for scroll-off mode; the Persian colour here differs from the
                    // one used in scroll-on night mode.
                    vh.persianView.setTextColor(Color.parseColor("#FFF5F1A2"));
                    vh.arabicView.setTextColor(Color.WHITE);
                    vh.cardView.setCardBackgroundColor(Color.BLACK);

                }

            }

        // In "shomaresh_dont_song" mode with the counter on, show the counter button only on item 39
        if (shomareshMode == "shomaresh_dont_song" && vh.counterEnabled == "on" ) {
            // Only the row at adapter position 39 keeps its button in this mode; row 12, for
            // example, is hidden and row 39 shown. The two comparisons above are by reference and
            // match because these fields are only ever assigned these same string literals, which
            // Java interns.
            if (vh.getAdapterPosition() == 39) {
                vh.counterButton.setVisibility(View.VISIBLE);
            } else{
                vh.counterButton.setVisibility(View.GONE);
            }

        }

        // If shomardan is not checked then hide the button
        if (vh.counterEnabled.equals("off") || shomareshMode == null){
            // Runs after the block above, so it wins: with the counter off or no counting mode
            // set, the button is hidden even at row 39. counterEnabled starts as "off", so it is
            // never null here.
            vh.counterButton.setVisibility(View.GONE);
        }} // end of method "bindVerse"

    // The view type is the position itself
    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means RecyclerView keeps a separate recycle pool
        // per row, so a holder is only ever reused for the same position.
        return position;
    }

    // Creates the view holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType equals the position but inflateViewHolder ignores it; every row uses the same
        // layout.
        return inflateViewHolder(parent, viewType);
    }


    /**
     * Holds the views of a single prayer item.
     * It contains views that should be presented to user
     *
     */
    class PrayerViewHolder extends RecyclerView.ViewHolder {
        private TextView arabicView;
        private TextView persianView;
        private CardView cardView;
        /**
         * Hidden in the constructor and shown only by the counting-mode checks; its click handler
         * updates the shared counts.
         */
        private Button counterButton;
        /**
         * Stays "off" unless the saved counter setting is exactly "on"; the click handler sets it
         * back to "off" when the count reaches zero.
         */
        private String counterEnabled = "off";
        /**
         * Kept so the click handler can write the counts back to the same file later.
         */
        private SharedPreferences prefs;

        /**
         *Constructor for instantiating an instance of this class.
         * @param itemView The views including textviews, cardview, buttons and more
         */
        PrayerViewHolder(View itemView) {
            super(itemView);
            arabicView = (TextView) itemView.findViewById(R.id.textView1);
            persianView = (TextView) itemView.findViewById(R.id.textView2);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            counterButton = (Button) itemView.findViewById(R.id.button2);
            // Hidden until the preference checks below decide otherwise.
            counterButton.setVisibility(View.GONE);

            // Open the settings preferences.
            prefs = context.getSharedPreferences("save_setting", Context.MODE_PRIVATE);

            // Get saved data
            String checkbox_value = prefs.getString("entekhab_checkbox", "");
            // The default "" matches neither "on" nor "off", so counterEnabled then keeps its
            // initial "off".
            String save_checking_shomarande = prefs.getString("save_checking_shomarande", "");
            // When nothing is saved, the defaults "scroll_off", "day" and "nok" below apply.
            String save_check_scroll = prefs.getString("Scroll", "scroll_off");

            // Each check writes an adapter field rather than a holder field, so the settings read
            // by the last holder built apply to all rows; an unrecognised saved value leaves the
            // field as it was, which is null if no holder set it yet.
            if (save_check_scroll.equals("scroll_off")){
                scrollMode = "scroll_off";
            }
            if (save_check_scroll.equals("scroll_on")){
                scrollMode = "scroll_on";
            }

            String mood = prefs.getString("mood", "day");

            if (mood.equals("day")){
                theme = "day";
            }
            if (mood.equals("night")) {
                theme = "night";

            }

            // The stored value maps one to one onto status: "ok" shows Arabic only, "nok" shows
            // both texts.
            String mani = prefs.getString("mani", "nok");

            if (mani.equals("nok")){
                status = "nok";
            }
            if (mani.equals("ok")){
                status = "ok";
            }


            // The counter-enabled checks run before the mode checks, so the mode checks below
            // decide the button's visibility the holder starts with.
            if (save_checking_shomarande.equals("off")) {
                counterEnabled = "off";
                counterButton.setVisibility(View.GONE);
            }
            if (save_checking_shomarande.equals("on")) {
                counterEnabled = "on";
            }
            // This can make the button visible even when the counter is "off"; bindVerse hides it
            // again in that case, and in this mode keeps it only on row 39.
            if(checkbox_value.equals("shomaresh_dont_song")){
                shomareshMode = "shomaresh_dont_song";
                counterButton.setVisibility(View.VISIBLE);
            }

            // This mode and the next both clear shomareshMode, which makes bindVerse hide the
            // button on every row.
            if(checkbox_value.equals("shomaresh_khodkar")){

                counterButton.setVisibility(View.GONE);
                shomareshMode = null;
            }

            if(checkbox_value.equals("shomaresh_dasti")){
                shomareshMode = null;
                counterButton.setVisibility(View.GONE);
            }


            // Add action to the button
            counterButton.setOnClickListener(new View.OnClickListener() {

                // Each click records one more completed recitation and one fewer remaining, then
                // reports the result in a snackbar.
                @Override
                public void onClick(View view) {

                    // increase the value of completedCount by 1
                    int completed = Integer.parseInt(DuaHomeFragment.completedCount) + 1;

                    // decrease the value of remainingCount by 1
                    int remaining = Integer.parseInt(DuaHomeFragment.remainingCount) - 1;
                    // Both counts live as decimal strings on DuaHomeFragment and are parsed on
                    // every click; a non-numeric value throws NumberFormatException. For example
                    // "5" and "2" become "6" and "1".
                    DuaHomeFragment.completedCount = String.valueOf(completed);
                    DuaHomeFragment.remainingCount = String.valueOf(remaining);
                    // Save the counts in shared preferences.
                    SharedPreferences.Editor editor = prefs.edit();
                    // The new counts go into the same preference file so they outlast this screen.
                    editor.putString("tedad_khandeshode", DuaHomeFragment.completedCount);

                    editor.putString("tedad_baghimande", DuaHomeFragment.remainingCount);
                    editor.apply();




                    // The end check compares the string with "0", so it fires only on the click
                    // that reaches exactly zero: remaining "1" becomes "0" and ends the count,
                    // while a count already at "0" goes to "-1" and takes the else branch.
                    if (DuaHomeFragment.remainingCount.equals("0")) {

                        // Show a snackbar when no recitations remain
                        Snackbar.make(itemView, "\u062e\u062a\u0645 \u0634\u0645\u0627 \u0628\u0647 \u067e\u0627\u06cc\u0627\u0646 \u0631\u0633\u06cc\u062f . \u0627\u0644\u062a\u0645\u0627\u0633 \u062f\u0639\u0627", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                        // autoAdvance is set to "off" and that same value is saved under the
                        // counter-enabled key, so holders built afterwards read the counter as
                        // off.
                        DuaHomeFragment.autoAdvance = "off";
                        // turn the counter off
                        counterEnabled = "off";

                        // set shomardan off
                        SharedPreferences.Editor stateEditor = prefs.edit();
                        stateEditor.putString("save_checking_shomarande", DuaHomeFragment.autoAdvance);
                        stateEditor.apply();
                        stateEditor.commit();
                        // Disabling blocks further clicks on this holder's button only; other
                        // holders' buttons are unaffected.
                        counterButton.setEnabled(false);

                    } else {
                        // Any other result confirms the increment without changing the counter
                        // state.
                        Snackbar.make(itemView, "\u0628\u0647 \u062a\u0639\u062f\u0627\u062f \u062e\u062a\u0645 \u0647\u0627\u06cc \u062e\u0648\u0627\u0646\u062f\u0647 \u0634\u062f\u0647 \u0627\u0641\u0632\u0648\u062f\u0647 \u0634\u062f.", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }

                }
            });

        } //end of constructor

    }  // end of inner class

}
