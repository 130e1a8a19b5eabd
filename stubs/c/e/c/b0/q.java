// Stand-in for FirebaseRemoteConfigSettings (obfuscated c.e.c.b0.q) and its Builder.
package c.e.c.b0;

public class q {
    /* minimum fetch interval in seconds */
    public final long b;

    public q(b_2 builder, Object unused) {
        this.b = builder.b;
    }

    public static class b_2 {
        public long b = c.e.c.b0.s.l.j;
    }
}
