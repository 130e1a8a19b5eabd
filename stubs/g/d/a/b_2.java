// Stand-in for Kotlin's runtime Intrinsics (obfuscated g.d.a.b_2): null checks, string concatenation, lateinit error.
package g.d.a;

public class b_2 {
    public static void a(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void b(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void c(Object value, String parameter) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + parameter);
        }
    }

    public static String e(String prefix, Object value) {
        return prefix + value;
    }

    public static void f(String property) {
        throw new IllegalStateException("lateinit property " + property + " has not been initialized");
    }
}
