/*
 * Exercises the khatm flow: the dialog that creates a khatm from a name and a count, and the
 * counter screen with its counting switch, counting modes, help dialog and give-up button. The
 * khatm lives in the save_setting preferences under the keys seeded in the second test, and
 * seeding them before launch makes the khatm tile open the counter directly instead of the dialog.
 */
package com.example.lham.zekr;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KhatmTest {

    /**
     * Error text the dialog sets on a field that is left empty.
     */
    private static final String EMPTY = "این فیلد خالی است!";

    @Test
    public void newKhatmNeedsBothFieldsThenOpensTheCounter() {
        Navigation activity = Host.launch(true);
        Host.click(activity.findViewById(R.id.khatm));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextInputLayout nameWrapper = dialog.findViewById(R.id.name_wraper);
        TextInputLayout countWrapper = dialog.findViewById(R.id.tedad_Wrapper);
        EditText count = dialog.findViewById(R.id.tedad);
        // The mask keeps only the class bits, so the check holds whatever variation flags the
        // count field also carries.
        assertEquals(InputType.TYPE_CLASS_NUMBER, count.getInputType() & InputType.TYPE_MASK_CLASS);

        // With both fields empty, both wrappers show the error and no toast appears; the toast
        // comes only once one of the two is filled.
        Host.click(dialog.findViewById(R.id.ic_ok));
        assertEquals(EMPTY, nameWrapper.getError().toString());
        assertEquals(EMPTY, countWrapper.getError().toString());
        assertNull(ShadowToast.getLatestToast());

        // With only the count filled, that field's error is cleared, the name's remains and the
        // dialog stays open.
        count.setText("5");
        Host.click(dialog.findViewById(R.id.ic_ok));
        assertEquals(EMPTY, nameWrapper.getError().toString());
        assertNull(countWrapper.getError());
        assertEquals("لطفا قسمت های مشخص شده را تکمیل کنید.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.name)).setText("صلوات");
        // With both filled the dialog closes and the counter opens: entered 5, remaining 5, read
        // 0.
        Host.click(dialog.findViewById(R.id.ic_ok));
        assertFalse(dialog.isShowing());
        assertTrue(Host.screen(activity) instanceof ZekrCounterFragment);
        assertEquals("ختم شخصی", Navigation.titleView.getText().toString());
        assertEquals("صلوات", text(activity, R.id.txt_name));
        assertEquals("5", text(activity, R.id.zekr_varedshode));
        assertEquals("5", text(activity, R.id.zekr_baghimande));
        assertEquals("0", text(activity, R.id.zekr_khandeshode));
    }

    @Test
    public void counterKeepsItsSwitchAndModeAndCanBeGivenUp() {
        // A khatm of 5 with none read, seeded before launch; commit writes at once, so the launch
        // already sees it.
        Host.settings().edit().putString("name_zekere_man", "صلوات").putString("tedad_zekere_man", "5")
                .putString("tedad_baghimande", "5").putString("tedad_khandeshode", "0").commit();
        Navigation activity = Host.launch(true);
        Host.click(activity.findViewById(R.id.khatm));
        Switch counting = activity.findViewById(R.id.rbcheck);
        // Defaults of a new counter: counting on and manual mode (rbdasti) chosen.
        assertTrue(counting.isChecked());
        assertEquals("فعال", text(activity, R.id.text_switch));
        assertTrue(((RadioButton) activity.findViewById(R.id.rbdasti)).isChecked());

        // After choosing automatic mode and turning counting off, the mode buttons are disabled.
        Host.click(activity.findViewById(R.id.rbkhodkar));
        Host.click(counting);
        assertEquals("غیرفعال", text(activity, R.id.text_switch));
        assertFalse(activity.findViewById(R.id.rbdasti).isEnabled());

        // Leaving and opening the counter again shows the switch still off and automatic mode
        // still chosen, so both are stored rather than held only in the views.
        activity.onBackPressed();
        Host.idle();
        Host.click(activity.findViewById(R.id.khatm));
        counting = activity.findViewById(R.id.rbcheck);
        assertFalse(counting.isChecked());
        assertEquals("غیرفعال", text(activity, R.id.text_switch));
        assertFalse(activity.findViewById(R.id.rb).isEnabled());
        assertTrue(((RadioButton) activity.findViewById(R.id.rbkhodkar)).isChecked());
        // Turning counting back on enables the mode buttons again.
        Host.click(counting);
        assertTrue(activity.findViewById(R.id.rb).isEnabled());

        Host.click(activity.findViewById(R.id.about));
        Dialog about = ShadowDialog.getLatestDialog();
        Host.click(about.findViewById(R.id.bttn_ok));
        assertFalse(about.isShowing());

        // Confirming give-up removes the stored name and returns home; the khatm tile then opens
        // the create dialog again.
        Host.click(activity.findViewById(R.id.btn_bazgardani));
        AlertDialog giveUp = ShadowAlertDialog.getLatestAlertDialog();
        Host.click(giveUp.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(Host.screen(activity) instanceof HomeFragment);
        assertNull(Host.settings().getString("name_zekere_man", null));
        Host.click(activity.findViewById(R.id.khatm));
        assertTrue(Host.screen(activity) instanceof HomeFragment);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.name) != null);
    }

    /**
     * Compares trimmed text, so spaces around the numbers in the counter views do not affect the
     * checks.
     */
    private static String text(Navigation activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }
}
