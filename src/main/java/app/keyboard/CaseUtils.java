package app.keyboard;

public final class CaseUtils {
    // Upper-cases each character of str2 whose counterpart in str is upper case
    public static String copyCase(String str, String str2) {
        // Only the overlapping length is examined, and extra characters of str2 keep their case.
        // For example, ("Ab", "xyz") gives "Xyz".
        StringBuilder sb = new StringBuilder(str2);
        int i = 0;
        while (true) {
            if (i >= str2.length() || i >= str.length()) {
                return sb.toString();
            }
            if (Character.isUpperCase(str.charAt(i))) {
                sb.setCharAt(i, Character.toUpperCase(sb.charAt(i)));
            }
            i++;
        }
    }
}
