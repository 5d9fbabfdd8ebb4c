/*
 * Static null-tolerant emptiness check for any character sequence.
 */
package app.text;

public class TextUtils {

    public static boolean isEmpty(CharSequence str) {
        // Null short-circuits, so length() is never called on null.
        return str == null || str.length() == 0;
    }
}
