package text;

public final class TextBuilder {
    public static String concat(String first, String second) {
        return first + second;
    }
}
