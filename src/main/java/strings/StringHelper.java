package strings;

public final class StringHelper {
    // A builder that starts with first followed by second.
    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
