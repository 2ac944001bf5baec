/*
 * Offers prefix completion over a word list read in the background. The constructor starts an
 * AsyncTask that builds a Trie from a UTF-8 stream, one word per line, and onPostExecute swaps it
 * into trie on the main thread; until then findWords searches the empty initial Trie and returns
 * nothing.
 */
package app.keyboard;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

public final  class  SuggestionLoader {
    public static SuggestionLoader instance;
    public Trie trie = new Trie();

    public final class TrieLoadTask extends AsyncTask<InputStream, Void, Trie> {
        @Override
        protected Trie doInBackground(InputStream... streams) {
            Trie trie;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(streams[0], StandardCharsets.UTF_8))) {
                Trie loaded = new Trie();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        return loaded;
                    }
                    // Trimming removes surrounding whitespace from each word before it is
                    // inserted.
                    loaded.insert(line.trim());
                }
            } catch (Exception e) {
                String tag = "pakplagetypelog_" + TrieLoadTask.class.getName();
                StringBuilder sb = new StringBuilder("Cannot load auto-complete trie for English").append(": ");
                StringWriter stringWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(stringWriter, true));
                Log.d(tag, sb.append(stringWriter.getBuffer().toString()).toString());
                // On a read error the partly built trie is dropped and an empty one installed, so
                // lookups keep working and return empty lists.
                trie = new Trie();
            }
            return trie;
        }

        @Override
        protected void onPostExecute(Trie trie) {
            SuggestionLoader.this.trie = trie;
        }
    }

    public SuggestionLoader(InputStream inputStream) {
        new TrieLoadTask().execute(inputStream);
    }

    public final List<String> findWords(String prefix) {
        Trie curr = this.trie;

        for (char c : prefix.toCharArray()) {
            // Follows one child per prefix character; with car and cat loaded, ca ends at their
            // shared node and both words come back, in HashMap order.
            if (!curr.children.containsKey(c)) {
                return Collections.emptyList();
            }
            curr = curr.children.get(c);
        }
        return curr.collectWords();
    }
}
