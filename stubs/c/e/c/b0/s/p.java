// Stand-in for remote config's Personalization (obfuscated c.e.c.b0.s.p): analytics is not available, so it only logs.
package c.e.c.b0.s;

import android.util.Log;

public class p {
    private final c.e.c.w.b_2<c.e.c.k.a.a_2> analytics;

    public p(c.e.c.w.b_2<c.e.c.k.a.a_2> analytics) {
        this.analytics = analytics;
    }

    public void a(String key, k_2 container) {
        if (analytics.get() == null) {
            Log.d("FirebaseRemoteConfig", "no analytics to log the read of " + key);
        }
    }
}
