/*
 * Tests word suggestions from the dictionary loader through the keyboard: the prediction row,
 * auto-completion on space, the candidate strip, the editor's own completions, and a dictionary
 * that cannot be read. Most tests start from english(), which resets the process-wide
 * SuggestionLoader.instance, waits for the dictionary, and leaves "so " in the field so later text
 * can be compared against it. The last two tests build SuggestionLoader and Trie directly to check
 * the prefix search without the keyboard.
 */
package com.Melrivex.Rtkeybrd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.keyboard.CandidateView;
import app.keyboard.SuggestionLoader;
import app.keyboard.Trie;

import com.spanish.spanishkeyboardesy.language.keyboardelgn.R;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {
    static final int TEXT = InputType.TYPE_CLASS_TEXT;
    static final int NONE = EditorInfo.IME_ACTION_NONE;

    /**
     * Returns a host whose field already holds "so ". The key code -15 is sent before typing, and
     * every test that uses this helper expects English words to be suggested afterwards.
     */
    static KeyboardHost english() throws InterruptedException {
        // The loader is shared for the process; a load that an earlier test's looper dropped would
        // leave it empty.
        SuggestionLoader.instance = null;
        KeyboardHost host = new KeyboardHost(TEXT, NONE);
        host.waitForDictionary();
        host.key(-15);
        host.type("so ");
        return host;
    }

    @Test
    public void predictionRowShowsMatchesAndATapCommitsTheWord() throws Exception {
        KeyboardHost host = english();
        MainSftKeybrd ime = host.ime;
        host.type("th");
        assertEquals(View.VISIBLE, ime.predictionList.getVisibility());
        List<String> words = ime.wordListAdapter.words;
        assertTrue(words.size() > 5);
        for (String word : words) {
            assertTrue(word, word.startsWith("th"));
        }
        // The list has no window here, so it is measured and laid out by hand to create child
        // views, and child 1 is the second suggestion.
        ime.predictionList.measure(0, 0);
        ime.predictionList.layout(0, 0, 2000, 100);
        TextView second = ime.predictionList.getChildAt(1).findViewById(R.id.words);
        String picked = second.getText().toString();
        second.performClick();
        host.report();
        // Tapping a suggestion commits the whole word followed by a space, in place of the typed
        // "th".
        assertEquals("so " + picked + " ", host.text());

        host.type("Th");
        for (String word : ime.wordListAdapter.words) {
            // When the first letter is typed in capitals, each suggestion keeps that capital and
            // has the rest in lower case, for example "Th" followed by a lower-case tail.
            assertTrue(word, word.startsWith("Th") && word.substring(2).equals(word.substring(2).toLowerCase()));
        }
    }

    @Test
    public void autoCompletionDecidesWhatSpaceCommits() throws Exception {
        KeyboardHost host = english();
        // With auto-completion off, space commits exactly what was typed. Once it is on, the same
        // "wor " is replaced by a longer word that starts with "wor" and ends with a space.
        host.type("wor ");
        assertEquals("so wor ", host.text());
        host.ime.prefs.edit().putBoolean("prefAutoComplate", true).commit();
        host.type("wor ");
        String completed = host.text().substring("so wor ".length());
        assertTrue(completed, completed.startsWith("wor") && completed.length() > "wor ".length() && completed.endsWith(" "));
    }

    @Test
    public void noRowWithPredictionOffOrInAPasswordField() throws Exception {
        KeyboardHost host = english();
        host.ime.prefs.edit().putBoolean("prefPrediction", false).commit();
        host.type("th");
        assertNotEquals(View.VISIBLE, host.ime.predictionList.getVisibility());
        // With prediction off, no composing text is held, so the letters go straight into the
        // field.
        assertEquals(0, host.ime.composingText.length());
        assertEquals("so th", host.text());

        host.ime.prefs.edit().putBoolean("prefPrediction", true).commit();
        // A password field gets no prediction row even with prediction on. The expected "Th" shows
        // the first letter still capitalised there.
        KeyboardHost password = host.field(TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, NONE);
        password.type("th");
        assertNotEquals(View.VISIBLE, password.ime.predictionList.getVisibility());
        assertEquals("Th", password.text());
        // Nor after a language tap there, or when the input view is made after the field starts.
        password.ime.languageButton.performClick();
        password.ime.languageButton.performClick();
        password.type("th");
        assertNotEquals(View.VISIBLE, password.ime.predictionList.getVisibility());
        // A service from a fresh Robolectric.setupService whose input view is made after the field
        // starts must still keep the row hidden.
        KeyboardHost fresh = new KeyboardHost(host.activity, Robolectric.setupService(MainSftKeybrd.class), TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, NONE);
        fresh.type("th");
        assertNotEquals(View.VISIBLE, fresh.ime.predictionList.getVisibility());
    }

    @Test
    public void candidateStripDrawsItsWordsAndATapPicksOne() throws Exception {
        KeyboardHost host = english();
        MainSftKeybrd ime = host.ime;
        host.type("wor");
        // Shows the current suggestions in the candidate strip. The bitmap is drawn only to run
        // the strip's drawing code, not to check pixels.
        ime.updateCandidatesViewVisibility(ime.suggestions, true, true);
        CandidateView strip = ime.candidatesBar;
        assertEquals(ime.suggestions, strip.getSuggestions());
        strip.measure(0, 0);
        strip.layout(0, 0, 2000, strip.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(2000, strip.getHeight(), Bitmap.Config.ARGB_8888);
        strip.draw(new Canvas(bitmap));

        // The x position lies 3 pixels past the end of word 0, so the touch falls on word 1, and
        // releasing there commits that word and a space.
        int x = strip.wordWidth(0) + 3;
        String second = ime.suggestions.get(1);
        strip.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        assertEquals(1, strip.mTouchedIndex);
        strip.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, 5, 0));
        host.report();
        assertEquals("so " + second + " ", host.text());
        // Once cleared, the strip has no words, so indexAt returns -1 even for x = 0.
        ime.candidatesBar.clear();
        assertEquals(-1, strip.indexAt(0));
    }

    @Test
    public void completionModeShowsAndCommitsTheEditorsCompletions() throws Exception {
        KeyboardHost plain = new KeyboardHost(TEXT, NONE);
        // The editor subclass puts the completion's text in place of its own, so host.text() shows
        // which completion the strip committed.
        EditText editor = new EditText(plain.activity) {
            @Override
            public void onCommitCompletion(CompletionInfo completion) {
                setText(completion.getText());
            }
        };
        KeyboardHost host = new KeyboardHost(plain.activity, plain.ime, editor, TEXT, NONE);
        // In completion mode the strip shows the editor's CompletionInfo texts in the order given,
        // and touching the second one sends it back through onCommitCompletion.
        host.ime.completionMode = true;
        host.ime.onDisplayCompletions(new CompletionInfo[]{
                new CompletionInfo(1, 0, "first"), new CompletionInfo(2, 1, "second")});
        CandidateView strip = host.ime.candidatesBar;
        assertEquals(Arrays.asList("first", "second"), strip.getSuggestions());
        int x = strip.wordWidth(0) + 3;
        strip.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        strip.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, 5, 0));
        host.report();
        assertEquals("second", host.text());
    }

    @Test
    public void unreadableDictionaryLeavesAnEmptyTrieAndTheKeyboardTypes() throws Exception {
        // The stream fails on its first read. The loop below runs the looper for about 500 ms, 100
        // times 5 ms, so that the load can finish and leave an empty trie.
        SuggestionLoader broken = new SuggestionLoader(new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("unreadable");
            }
        });
        for (int i = 0; i < 100; i++) {
            Thread.sleep(5);
            KeyboardHost.idle();
        }
        assertTrue(broken.findWords("").isEmpty());

        // An empty trie in the shared loader must not stop typing: space still commits "th" as
        // typed.
        KeyboardHost host = english();
        SuggestionLoader.instance.trie = new Trie();
        host.type("th ");
        assertEquals("so th ", host.text());
    }

    @Test
    public void trieFindsEveryWordUnderAPrefix() {
        Trie trie = new Trie();
        for (String word : new String[]{"the", "then", "this", "a"}) {
            trie.insert(word);
        }
        // An empty stream is enough for the constructor, and the trie is then replaced by hand.
        // "th" matches the, then and this, making 3; an exact word returns itself; an empty prefix
        // returns all 4 words.
        SuggestionLoader loader = new SuggestionLoader(new java.io.ByteArrayInputStream(new byte[0]));
        loader.trie = trie;
        assertEquals(3, loader.findWords("th").size());
        assertTrue(loader.findWords("then").contains("then"));
        assertTrue(loader.findWords("x").isEmpty());
        assertEquals(4, loader.findWords("").size());
    }
}
