/*
 * Drives the emoticon popup through KeyboardHost. It opens the popup from its toolbar button,
 * types two grid picks after existing text, closes it with the panel's button, reopens it with key
 * code -999, and checks that moving to another field hides it.
 */
package com.Melrivex.Rtkeybrd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.spanish.spanishkeyboardesy.language.keyboardelgn.R;

@RunWith(RobolectricTestRunner.class)
public class EmoticonPopupTest {

    @Test
    public void emoticonButtonOpensAPanelThatTypesTheTappedEmoticons() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        MainSftKeybrd ime = host.ime;
        host.type("هلا");
        ime.inputRoot.findViewById(R.id.btn_insert_emoticon).performClick();
        assertTrue(ime.emoticonPopup.isShowing());

        LinearLayout panel = (LinearLayout) ime.emoticonPopup.getContentView();
        GridView grid = (GridView) panel.getChildAt(0);
        String[] emoticons = ime.getResources().getStringArray(R.array.emoticons);
        // The thumbs-up position is looked up in the array rather than hard-coded. The final
        // assertion needs entry 0 to be 😀.
        int thumbsUp = java.util.Arrays.asList(emoticons).indexOf("👍");
        grid.performItemClick(null, 0, 0);
        // Reporting the selection after each pick lets the keyboard see the moved cursor before
        // the next insert, so the two emoticons land in order.
        host.report();
        grid.performItemClick(null, thumbsUp, 0);
        host.report();
        assertEquals("هلا😀👍", host.text());

        // Child 1 is the close button, added after the grid.
        panel.getChildAt(1).performClick();
        assertFalse(ime.emoticonPopup.isShowing());
        host.key(-999);
        assertTrue(ime.emoticonPopup.isShowing());
        host.field(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        assertFalse(ime.emoticonPopup.isShowing());
    }
}
