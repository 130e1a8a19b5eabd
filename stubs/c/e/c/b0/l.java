// Stand-in for FirebaseRemoteConfig (obfuscated c.e.c.b0.l): defaults, activation and reads in memory; fetches fail (no server).
package c.e.c.b0;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

import c.e.c.b0.s.j_2;
import c.e.c.b0.s.k_2;
import c.e.c.b0.s.m;
import c.e.c.b0.s.n;

public class l {
    public final Context a;
    public final Executor c_4;
    /* defaults cache */
    public final j_2 f;
    /* fetch handler */
    public final c.e.c.b0.s.l g;
    private final j_2 fetched;
    private final j_2 activated;
    private final m getHandler;
    private final n metadata;

    l(Context context, Executor executor, j_2 fetched, j_2 activated, j_2 defaults, c.e.c.b0.s.l fetchHandler,
      m getHandler, n metadata) {
        this.a = context;
        this.c_4 = executor;
        this.fetched = fetched;
        this.activated = activated;
        this.f = defaults;
        this.g = fetchHandler;
        this.getHandler = getHandler;
        this.metadata = metadata;
    }

    /* setConfigSettings */
    public Void g(q settings) {
        metadata.a.edit().putLong("minimum_fetch_interval_in_seconds", settings.b).commit();
        return null;
    }

    /* getString */
    public String a(String key) {
        return getHandler.b(key);
    }

    /* after the defaults are stored */
    public static Task<Void> h(k_2 stored) {
        return Tasks.forResult(null);
    }

    /* after a fetch */
    public static Task<Void> e(k_2 fetchedContainer) {
        return Tasks.forResult(null);
    }

    /* after the fetch of fetchAndActivate */
    public static Task<Void> d(k_2 fetchedContainer) {
        return Tasks.forResult(null);
    }

    /* activate: the fetched values become the active ones; false when nothing was fetched */
    public Task<Boolean> f(Void unused) {
        k_2 container = fetched.container;
        if (container == null || container == activated.container) {
            return Tasks.forResult(false);
        }
        activated.f(container);
        return Tasks.forResult(true);
    }
}
