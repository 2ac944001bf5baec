/*
 * A prefix tree of words in which each node stores the whole string leading to it, so collectWords
 * can return words directly instead of rebuilding them from the path.
 */
package app.keyboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class Trie {
    public final HashMap<Character, Trie> children;
    public boolean isWord;
    public String prefix;

    public Trie() {
        this.isWord = false;
        this.prefix = null;
        this.children = new HashMap<>();
    }

    public Trie(String prefix) {
        this.isWord = false;
        this.prefix = prefix;
        this.children = new HashMap<>();
    }

    public final void insert(String word) {
        if (word != null) {
            Trie curr = this;
            for (char c : word.toCharArray()) {
                if (!curr.children.containsKey(c)) {
                    // New nodes extend the parent's string by one character; inserting cat from
                    // the root, whose prefix is null, makes nodes c, ca and cat.
                    String currPrefix = curr.prefix;
                    StringBuilder sb = new StringBuilder();
                    if (currPrefix == null) {
                        sb.append(Character.toString(c));
                    } else {
                        sb.append(curr.prefix);
                        sb.append(c);
                    }
                    curr.children.put(c, new Trie(sb.toString()));
                }
                curr = curr.children.get(c);
            }
            // Inserting a word twice only sets this flag again, so the trie holds no duplicates.
            curr.isWord = true;
            return;
        }
        throw new IllegalArgumentException("Cannot add null to a Trie");
    }

    public final List<String> collectWords() {
        List<String> words = new ArrayList<>();
        if (this.isWord) {
            words.add(this.prefix);
        }
        // Children come in HashMap order, so the results are not sorted.
        for (Trie child : this.children.values()) {
            words.addAll(child.collectWords());
        }
        return words;
    }
}
