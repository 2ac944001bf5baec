/*
 * Robolectric tests that type through MainSftKeybrd using KeyboardHost. Each key goes to onKey
 * with its code, and the test then checks the field text, the keyboard shown and the stored
 * preferences. The tests cover Arabic typing and deletion, the language switch kept in
 * INPUT_LANGUAGE, the symbol, Urdu and emoji pages, and key coverage for handled codes. They also
 * cover number and email fields, enter actions, toolbar buttons and hardware keys. Negative codes
 * are the keyboard's own command keys, and each test shows their effect only through its
 * assertions.
 */
package com.Melrivex.Rtkeybrd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.keyboard.CustomKeyboard;

import com.spanish.spanishkeyboardesy.language.keyboardelgn.R;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTypingTest {
    static final int TEXT = InputType.TYPE_CLASS_TEXT;
    static final int NONE = EditorInfo.IME_ACTION_NONE;

    @Test
    public void typesArabicDeletesAndEndsWordWithSpace() {
        // The framework makes the candidates view first, when it creates the window.
        MainSftKeybrd ime = Robolectric.setupService(MainSftKeybrd.class);
        assertNotNull(ime.onCreateCandidatesView());
        KeyboardHost host = new KeyboardHost(Robolectric.buildActivity(Activity.class).setup().get(), ime, TEXT, NONE);
        // A plain text field starts on the Arabic layout.
        assertSame(host.ime.arabicKeyboard, host.ime.keyboardView.getKeyboard());
        host.type("بيت");
        assertEquals("بيت", host.text());
        // Delete removes the last letter of the word still being composed.
        host.key(Keyboard.KEYCODE_DELETE);
        assertEquals("بي", host.text());
        host.type("ت ");
        assertEquals("بيت ", host.text());
        // The space commits the composing word and empties the buffer, so the next delete removes
        // the committed space from the field.
        assertEquals(0, host.ime.composingText.length());
        host.key(Keyboard.KEYCODE_DELETE);
        assertEquals("بيت", host.text());
    }

    @Test
    public void languageButtonSwitchesAndIsKeptForTheNextField() {
        KeyboardHost host = new KeyboardHost(TEXT, NONE);
        // The button shows the label of the other language. After a tap it shows the Arabic label
        // and stores 1.
        assertEquals(host.ime.getString(R.string.eng_ime), host.ime.languageButton.getText().toString());
        host.ime.languageButton.performClick();
        assertEquals(host.ime.getString(R.string.label_arabic), host.ime.languageButton.getText().toString());
        assertEquals(1, host.ime.prefs.getInt("INPUT_LANGUAGE", 0));

        // The next field reads INPUT_LANGUAGE as 1 and opens in English.
        KeyboardHost english = host.field(TEXT, NONE);
        assertSame(english.ime.englishKeyboard, english.ime.keyboardView.getKeyboard());
        english.type("hi ");
        // Shift applies to one letter: after A the lower layout returns. -11 keeps capitals for
        // CD, and -12 goes back to lower case. The expected text also shows the field's first
        // letter typed as a capital.
        english.key(Keyboard.KEYCODE_SHIFT);
        assertSame(english.ime.englishKeyboardC, english.ime.keyboardView.getKeyboard());
        english.type("A");
        assertSame(english.ime.englishKeyboard, english.ime.keyboardView.getKeyboard());
        english.type("b");
        english.key(-11);
        english.type("CD");
        assertSame(english.ime.englishShiftKeyboard, english.ime.keyboardView.getKeyboard());
        english.key(-12);
        english.type("e");
        assertEquals("Hi AbCDe", english.text());

        // -14 goes back to Arabic and stores 0, and -15 shows the English layout again.
        english.key(-14);
        assertEquals(0, english.ime.prefs.getInt("INPUT_LANGUAGE", 1));
        assertSame(english.ime.arabicKeyboard, english.ime.keyboardView.getKeyboard());
        english.key(-15);
        assertSame(english.ime.englishKeyboard, english.ime.keyboardView.getKeyboard());
    }

    @Test
    public void symbolUrduAndEmojiPagesTypeAndLeadBack() {
        KeyboardHost host = new KeyboardHost(TEXT, NONE);
        MainSftKeybrd ime = host.ime;
        // -2 opens the first Arabic symbol page, shift moves to the second, and -2 again returns
        // to Arabic letters. -800 opens the Urdu page and -300 the emoji page. -200 opens the
        // English symbols, where shift and -12 lead back.
        host.key(-2);
        assertSame(ime.arabicSymbolsKeyboard1, ime.keyboardView.getKeyboard());
        host.type("١٢");
        host.key(Keyboard.KEYCODE_SHIFT);
        assertSame(ime.arabicSymbolsKeyboard2, ime.keyboardView.getKeyboard());
        host.type("؟");
        host.key(-2);
        assertSame(ime.arabicKeyboard, ime.keyboardView.getKeyboard());
        host.key(-800);
        assertSame(ime.urduSymbolsKeyboard, ime.keyboardView.getKeyboard());
        host.type("ٹ");
        host.key(-2);
        host.key(-300);
        assertSame(ime.qwertyEmojiKeyboard, ime.keyboardView.getKeyboard());
        // A full code point above 0xFFFF is sent as one key and arrives as the emoji.
        host.key(0x1F600);
        host.key(-15);
        host.key(-200);
        assertSame(ime.symbolsKeyboard, ime.keyboardView.getKeyboard());
        host.key(Keyboard.KEYCODE_SHIFT);
        assertSame(ime.symbolsKeyboard2, ime.keyboardView.getKeyboard());
        host.type("#");
        host.key(-12);
        assertSame(ime.englishKeyboard, ime.keyboardView.getKeyboard());
        // Each page's character lands in the field in order, ending with the one from the second
        // English symbol page.
        assertEquals("١٢؟ٹ😀#", host.text());
    }

    @Test
    public void everyLayoutHasAnEnterKeyAndEveryHandledCodeHasAKey() {
        MainSftKeybrd ime = new KeyboardHost(TEXT, NONE).ime;
        // Every layout must define enterKey, because the enter label and icon are set on that key
        // for each field.
        CustomKeyboard[] layouts = {ime.arabicKeyboard, ime.arabicKeyboardB, ime.arabicEmailKeyboard,
                ime.arabicEmailKeyboard2, ime.englishKeyboard, ime.englishKeyboardC, ime.englishShiftKeyboard,
                ime.englishShiftEmailKeyboard, ime.emailKeyboard, ime.emailKeyboardC, ime.symbolsKeyboard,
                ime.symbolsKeyboard2, ime.numberKeyboard, ime.urduSymbolsKeyboard, ime.arabicSymbolsKeyboard1,
                ime.qwertyEmojiKeyboard, ime.arabicSymbolsKeyboard2};
        Set<Integer> codes = new HashSet<>();
        for (CustomKeyboard layout : layouts) {
            assertNotNull(layout.enterKey);
            for (Keyboard.Key key : layout.getKeys()) {
                codes.add(key.codes[0]);
            }
        }
        // Each code the service handles must appear as the first code of some key in some layout.
        // Only codes[0] is collected, so alternate codes do not count.
        for (int code : new int[]{-1, -2, -3, -5, 10, 32, -11, -12, -14, -15, -16, -17, -46, -47, -48, -49, -50,
                -51, -52, -53, -54, -100, -101, -200, -300, -301, -800, -999}) {
            assertTrue("no key for " + code, codes.contains(code));
        }
    }

    @Test
    public void numberAndEmailFieldsGetTheirLayouts() {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_NUMBER, NONE);
        // Number and phone fields share the same number layout.
        assertSame(host.ime.numberKeyboard, host.ime.keyboardView.getKeyboard());
        host.type("42");
        assertEquals("42", host.text());
        KeyboardHost phone = host.field(InputType.TYPE_CLASS_PHONE, NONE);
        assertSame(host.ime.numberKeyboard, host.ime.keyboardView.getKeyboard());

        // An email field with the Next action gets the Arabic email layout, whose enter key reads
        // Next. -15 switches to the English email layout, and -46 appends .com.
        KeyboardHost mail = phone.field(TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, EditorInfo.IME_ACTION_NEXT);
        assertSame(mail.ime.arabicEmailKeyboard, mail.ime.keyboardView.getKeyboard());
        assertEquals("Next", mail.ime.arabicEmailKeyboard.enterKey.label.toString());
        mail.key(-15);
        assertSame(mail.ime.emailKeyboard, mail.ime.keyboardView.getKeyboard());
        mail.type("me@mail");
        mail.key(-46);
        assertEquals("me@mail.com", mail.text());
    }

    @Test
    public void enterPerformsTheFieldsActionOrAddsALine() {
        KeyboardHost host = new KeyboardHost(TEXT, NONE);
        // A null label, used for search and done, means the enter key shows an icon instead, as
        // the next assertions check.
        String[] labels = {"Go", "Next", null, "Send", null};
        int[] actions = {EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_SEARCH,
                EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_DONE};
        for (int i = 0; i < actions.length; i++) {
            KeyboardHost field = host.field(TEXT, actions[i]);
            int[] performed = {0};
            // The listener records the action, and returning true for any nonzero action marks it
            // as handled.
            field.editText.setOnEditorActionListener((v, action, event) -> (performed[0] = action) != 0);
            Keyboard.Key enter = field.ime.arabicKeyboard.enterKey;
            assertEquals(labels[i], enter.label == null ? null : enter.label.toString());
            assertEquals(labels[i] == null, enter.icon != null);
            field.type("نعم");
            field.key(10);
            assertEquals(actions[i], performed[0]);
            // Enter performs the action and adds no newline.
            assertEquals("نعم", field.text());
        }
        // A multi-line field without an action gets a newline from enter.
        KeyboardHost lines = host.field(TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, NONE);
        lines.type("ا");
        lines.key(10);
        lines.type("ب");
        assertEquals("ا\nب", lines.text());
    }

    @Test
    public void toolbarAndCommandKeys() {
        KeyboardHost host = new KeyboardHost(TEXT, NONE);
        MainSftKeybrd ime = host.ime;
        host.type("سلام");
        // tapWord touches the word label beside each button, child 1 of the button's parent, not
        // the button itself.
        host.tapWord(R.id.btn_cpyText);
        ClipboardManager clipboard = (ClipboardManager) ime.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("سلام", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());
        host.tapWord(R.id.mic);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Voice Typing"));

        host.tapWord(R.id.btn_settings);
        assertEquals(Main2Activity.class.getName(), host.nextStarted());
        host.tapWord(R.id.btn_theme);
        assertEquals(ActiThemeActivtySt.class.getName(), host.nextStarted());
        // Launches from the service are read from the application's record: -17 opens Settings_Act
        // and -16 the hub.
        host.key(-17);
        assertEquals(Settings_Act.class.getName(), host.nextStarted());
        host.key(-16);
        assertEquals(Main2Activity.class.getName(), host.nextStarted());

        KeyboardHost field = host.field(TEXT, NONE);
        field.type("كتا");
        // Hiding the keyboard leaves the text as it is. After one more letter, swipeDown commits
        // the composing word and empties the buffer.
        field.tapWord(R.id.keybrd_btn_hide);
        assertEquals("كتا", field.text());
        field.type("ب");
        ime.swipeDown();
        field.report();
        assertEquals("كتاب", field.text());
        assertEquals(0, ime.composingText.length());
    }

    @Test
    public void hardwareKeysGoThroughTheKeyboard() {
        KeyboardHost host = new KeyboardHost(TEXT, NONE);
        // The hardware key down is consumed, returning true, and the key up then types q.
        assertTrue(host.ime.onKeyDown(KeyEvent.KEYCODE_Q, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Q)));
        host.ime.onKeyUp(KeyEvent.KEYCODE_Q, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_Q));
        host.report();
        assertEquals("q", host.text());
        // Alt+Space is consumed too and, per the expected text, inserts the word android.
        KeyEvent altSpace = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE, 0, KeyEvent.META_ALT_ON);
        assertTrue(host.ime.onKeyDown(KeyEvent.KEYCODE_SPACE, altSpace));
        host.report();
        assertEquals("qandroid", host.text());
    }
}
