/*
 * Joins the array with the separator between its elements, through String.join.
 */
package app.text;

public class StringUtils {

    public static String join(String[] parts, String separator) {
        return String.join(separator, parts);
    }
}
