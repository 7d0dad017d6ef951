/*
 * Robolectric tests of NativeKeyboardDlg, the text input dialog opened for the native game. Each
 * test starts JuggernautWars with captured output, opens the dialog through show, works its
 * EditText and send button, and checks the callbacks printed for the native side. Two modes are
 * covered: a single-line dialog that sends and closes, and a chat-style one that reports typing
 * and stays open.
 */
package com.my.juggernautwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    @Before
    public void startGame() {
        NativeOutput.capture();
        Robolectric.buildActivity(JuggernautWars.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog keyboard() {
        // Reads the most recently shown dialog, which after show is the keyboard.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void singleLineDialogSendsTextAndCloses() {
        NativeKeyboardDlg.show(false, false, 0f);
        // A second show while open must still leave one usable, visible dialog.
        NativeKeyboardDlg.show(false, false, 0f);
        assertTrue(NativeKeyboardDlg.isVisible());
        NativeKeyboardDlg.setText("Hello");
        // Set after the text: the existing "Hello" stays, while the next edit is cut to 3
        // characters, "Hel".
        NativeKeyboardDlg.setMaxSymbols(3);
        EditText input = keyboard().findViewById(R.id.keyboard_input);
        assertEquals("Hello", input.getText().toString());
        input.setText("Hello");
        assertEquals("Hel", input.getText().toString());

        keyboard().findViewById(R.id.keyboard_send).performClick();
        // Idling runs the posted close work before visibility and callbacks are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NativeKeyboardDlg.isVisible());
        String out = NativeOutput.text();
        assertTrue(out.contains("[native] onEditingFinished(Hel)"));
        assertTrue(out.contains("[native] onKeyboardDialogClosed()"));
    }

    @Test
    public void chatDialogReportsTypingAndStaysOpenOnEnter() {
        NativeKeyboardDlg.show(true, true, 24f);
        EditText input = keyboard().findViewById(R.id.keyboard_input);
        input.setText("hi");
        assertTrue(NativeOutput.text().contains("[native] onTextChanged(hi)"));

        // A newline in chat mode finishes editing with the text before it, clears the field and
        // keeps the dialog open.
        input.append("\n");
        assertTrue(NativeOutput.text().contains("[native] onEditingFinished(hi)"));
        assertEquals("", input.getText().toString());
        assertTrue(NativeKeyboardDlg.isVisible());
        // Closes the dialog this test left open.
        NativeKeyboardDlg.hide();
    }

    @Test
    public void hiddenWithoutTextOnlyReportsTheClose() {
        NativeKeyboardDlg.show(false, false, 0f);
        shadowOf(Looper.getMainLooper()).idle();
        NativeKeyboardDlg.hide();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NativeKeyboardDlg.isVisible());
        // After hiding, the line count reads 0.
        assertEquals(0, NativeKeyboardDlg.getLinesCount());
        assertTrue(NativeOutput.text().contains("[native] onKeyboardDialogClosed()"));
        // An empty field sends no onEditingFinished, only the close.
        assertFalse(NativeOutput.text().contains("onEditingFinished"));
    }
}
