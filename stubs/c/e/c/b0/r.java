// Stand-in for RemoteConfigComponent (obfuscated c.e.c.b0.r): builds the remote config parts in memory, with no server.
package c.e.c.b0;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import c.e.c.b0.s.j_2;
import c.e.c.b0.s.m;
import c.e.c.b0.s.n;
import c.e.c.g_2;

public class r {
    public final Context b;
    /* executor: runs each step at once on the calling thread */
    public final Executor c_4 = Runnable::run;
    public final g_2 d;
    /* Installations and ABT components: not available */
    public final Object e = null;
    public final Object f = null;
    /* analytics connector provider */
    public final c.e.c.w.b_2<c.e.c.k.a.a_2> g = () -> null;
    /* app id */
    public final String h;
    private final Map<String, j_2> caches = new HashMap<>();

    public r(Context context, g_2 app) {
        this.b = context;
        this.d = app;
        this.h = context.getPackageName();
    }

    /* The cache of one kind (fetch, activate, defaults) for a namespace. */
    public synchronized j_2 b(String namespace, String kind) {
        String name = namespace + "_" + kind;
        j_2 cache = caches.get(name);
        if (cache == null) {
            cache = new j_2();
            caches.put(name, cache);
        }
        return cache;
    }

    /* The fetch handler. */
    public c.e.c.b0.s.l d(String namespace, j_2 fetchedCache, n metadata) {
        return new c.e.c.b0.s.l(c_4, fetchedCache, metadata);
    }

    /* The remote config instance. */
    public l a(g_2 app, String namespace, Object installations, Object abt, Executor executor, j_2 fetched,
               j_2 activated, j_2 defaults, c.e.c.b0.s.l fetchHandler, m getHandler, n metadata) {
        return new l(b, executor, fetched, activated, defaults, fetchHandler, getHandler, metadata);
    }
}
