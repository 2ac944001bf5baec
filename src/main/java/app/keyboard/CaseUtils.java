package app.keyboard;

public final class CaseUtils {
    // Upper-cases each character of word whose counterpart in typed is upper case
    public static String copyCase(String typed, String word) {
        // Only the overlapping length is examined, and extra characters of word keep their case.
        // For example, ("Ab", "xyz") gives "Xyz".
        StringBuilder sb = new StringBuilder(word);
        int i = 0;
        while (true) {
            if (i >= word.length() || i >= typed.length()) {
                return sb.toString();
            }
            if (Character.isUpperCase(typed.charAt(i))) {
                sb.setCharAt(i, Character.toUpperCase(sb.charAt(i)));
            }
            i++;
        }
    }
}
