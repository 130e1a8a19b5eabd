// Stand-in for ConfigFetchHandler (obfuscated c.e.c.b0.s.l): there is no config server here, so every fetch fails.
package c.e.c.b0.s;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.concurrent.Executor;

public class l {
    /* default minimum fetch interval: 12 hours */
    public static final long j = 43200L;
    public final Executor c_4;
    /* fetched cache */
    public final j_2 f;
    /* metadata */
    public final n h;

    public l(Executor executor, j_2 fetchedCache, n metadata) {
        this.c_4 = executor;
        this.f = fetchedCache;
        this.h = metadata;
    }

    /* fetch */
    public Task<k_2> e(long minimumFetchIntervalSeconds, Task<k_2> cachedFetch) {
        return Tasks.forException(new IOException("The remote config server is not reachable"));
    }
}
