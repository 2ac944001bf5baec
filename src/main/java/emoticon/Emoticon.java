package emoticon;

/**
 * One emoticon of the popup; text is what gets typed.
 */
public final class Emoticon {
    public final String text;

    /**
     * One instance is made for each entry of the emoticons string array.
     */
    public Emoticon(String text) {
        this.text = text;
    }

    // The panel's grid shows each emoticon by its text.
    @Override
    public String toString() {
        return text;
    }
}
