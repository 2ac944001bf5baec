package com.Melrivex.Rtkeybrd;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.robolectric.Robolectric;

/**
 * Drives MainSftKeybrd as Android does: a real EditText in an activity, its InputConnection, the
 * service's input view, and the selection reported back after every edit.
 */
public final class KeyboardHost {
    public final Activity activity;
    public final EditText editText;
    public final MainSftKeybrd ime;
    public final EditorInfo info = new EditorInfo();
    /**
     * The last selection reported to the service; report() sends only changes and passes these as
     * the old values.
     */
    int selStart, selEnd;

    public KeyboardHost(int inputType, int imeOptions) {
        this(Robolectric.buildActivity(Activity.class).setup().get(), Robolectric.setupService(MainSftKeybrd.class), inputType, imeOptions);
    }

    public KeyboardHost(Activity activity, MainSftKeybrd ime, int inputType, int imeOptions) {
        this(activity, ime, new EditText(activity), inputType, imeOptions);
    }

    public KeyboardHost(Activity activity, MainSftKeybrd ime, EditText editText, int inputType, int imeOptions) {
        this.activity = activity;
        this.ime = ime;
        this.editText = editText;
        LinearLayout root = new LinearLayout(activity);
        editText.setInputType(inputType);
        editText.setImeOptions(imeOptions);
        root.addView(editText);
        activity.setContentView(root);
        editText.requestFocus();
        // Key events the keyboard sends reach the field only while its window has focus.
        activity.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
        idle();
        start();
    }

    // What the framework does when the field gains focus.
    public void start() {
        info.packageName = activity.getPackageName();
        info.inputType = editText.getInputType();
        info.imeOptions = editText.getImeOptions();
        // The field's InputConnection is bound before the input view starts, as the framework
        // does.
        ime.onCreateInputMethodInterface().startInput(editText.onCreateInputConnection(info), info);
        // The input view is made once and reused for later fields.
        if (ime.inputRoot == null) {
            ime.setInputView(ime.onCreateInputView());
        }
        ime.onStartInputView(info, false);
        try {
            // Robolectric gives the IME window no token: showWindow marks the input view shown,
            // then fails to add the window.
            ime.showWindow(true);
        } catch (IllegalStateException noWindowToken) {
        }
        // Sends the starting cursor position to the service.
        report();
    }

    public void key(int code) {
        // Each key is passed with itself as its only code, and the selection is reported after it.
        ime.onKey(code, new int[]{code});
        report();
    }

    public void type(String text) {
        // Steps by code point, so a character outside the BMP, such as an emoji, is sent as one
        // key.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            key(cp);
            i += Character.charCount(cp);
        }
    }

    public String text() {
        return editText.getText().toString();
    }

    // Android reports every selection change back to the keyboard.
    public void report() {
        // Idling first lets edits posted to the main looper land before the selection is read.
        idle();
        int start = Selection.getSelectionStart(editText.getText());
        int end = Selection.getSelectionEnd(editText.getText());
        if (start != selStart || end != selEnd) {
            // The old values come from the last report; the composing bounds are -1 when there is
            // no composing span.
            ime.onUpdateSelection(selStart, selEnd, start, end,
                    BaseInputConnection.getComposingSpanStart(editText.getText()),
                    BaseInputConnection.getComposingSpanEnd(editText.getText()));
            selStart = start;
            selEnd = end;
        }
        idle();
    }

    // Another field in the same activity, with the same keyboard.
    public KeyboardHost field(int inputType, int imeOptions) {
        // The activity and service are shared, so the service meets a new field without being
        // rebuilt; the new EditText replaces the old content view.
        return new KeyboardHost(activity, ime, inputType, imeOptions);
    }

    public String nextStarted() {
        return org.robolectric.Shadows.shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    public void waitForDictionary() throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, until the dictionary loaded in the
        // background has a first node.
        for (int i = 0; i < 500 && app.keyboard.SuggestionLoader.instance.trie.children.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    // A finger on the word over a toolbar button; the input view gets a window of its own first.
    public void tapWord(int buttonId) {
        View input = ime.inputRoot;
        // Touches need a laid-out view, so a detached input view is moved into an activity of its
        // own.
        if (!input.isAttachedToWindow()) {
            ((ViewGroup) input.getParent()).removeView(input);
            Robolectric.buildActivity(Activity.class).setup().get().setContentView(input);
            idle();
        }
        tapWord((ViewGroup) input, buttonId);
        report();
    }

    public static void tapWord(ViewGroup root, int buttonId) {
        // The word is the second child of the button's parent.
        View word = ((ViewGroup) root.findViewById(buttonId).getParent()).getChildAt(1);
        Rect area = new Rect(0, 0, word.getWidth(), word.getHeight());
        root.offsetDescendantRectToMyCoords(word, area);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point make a tap at the word's centre.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, area.centerX(), area.centerY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, area.centerX(), area.centerY(), 0));
        idle();
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
