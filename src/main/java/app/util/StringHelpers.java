package app.util;

import android.util.Log;
import android.widget.EditText;

/**
 * The app's shared string helpers: log message building, concatenation and a text check.
 */
public final class StringHelpers {

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    /* Appends the text and logs the whole message under the tag. */
    public static void appendAndLog(StringBuilder message, String text, String tag) {
        message.append(text);
        // The whole message is logged each time, and the builder keeps every earlier text.
        Log.d(tag, message.toString());
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static boolean containsText(EditText input, String text) {
        // Reads the current text of the field on each call.
        return input.getText().toString().contains(text);
    }
}
