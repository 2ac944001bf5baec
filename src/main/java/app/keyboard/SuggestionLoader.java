package app.keyboard;

import android.os.AsyncTask;
import android.util.Log;

import strings.StringHelper;
import text.TextBuilder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * Holds the word trie for prefix lookups. It starts empty and is replaced once background loading
 * finishes.
 */
public final  class  SuggestionLoader {
    public static SuggestionLoader instance;
    public Trie trie = new Trie();

    /**
     * Reads one word per line, trimmed, into a fresh trie off the main thread.
     */
    public final class TrieLoadTask extends AsyncTask {
        public final Object doInBackground(Object[] objArr) {
            return doInBackground((InputStream[]) objArr);
        }

        private Trie doInBackground(InputStream... inputStreamArr) {
            Trie trie;
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStreamArr[0], StandardCharsets.UTF_8))) {
                Trie trie2 = new Trie();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        return trie2;
                    }
                    // Blank lines trim to the empty string, which marks the root as a word.
                    trie2.insert(readLine.trim());
                }
            } catch (Exception e) {
                String tag = TextBuilder.concat("pakplagetypelog_", TrieLoadTask.class.getName());
                StringBuilder sb = StringHelper.newBuilder("Cannot load auto-complete trie for English", ": ");
                StringWriter stringWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(stringWriter, true));
                Log.d(tag, sb.append(stringWriter.getBuffer().toString()).toString());
                trie = new Trie();
            }
            return trie;
        }

        public final void onPostExecute(Object obj) {
            onPostExecute((Trie) obj);
        }

        /**
         * Runs on the main thread and swaps in the whole trie at once. findWords calls made before
         * this see the empty initial trie.
         */
        private void onPostExecute(Trie trie) {
            SuggestionLoader.this.trie = trie;
        }
    }

    public SuggestionLoader(InputStream inputStream) {
        new TrieLoadTask().execute(new InputStream[]{inputStream});
    }

    /**
     * Walks one child per character, and a missing child means no stored word has this prefix. An
     * empty prefix returns every word; the prefix must not be null.
     */
    public final List<String> findWords(String prefix) {
        Trie curr = this.trie;

        for (char c : prefix.toCharArray()) {
            if (!curr.children.containsKey(Character.valueOf(c))) {
                return Collections.emptyList();
            }
            curr = (Trie) curr.children.get(Character.valueOf(c));
        }
        return curr.collectWords();
    }
}
