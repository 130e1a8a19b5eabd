package c.b.b.a;

/**
 * The app's string concatenation helper.
 */
public final class a_2 {

    public static String c(String first, String second) {
        return first + second;
    }
}
