// Stand-in for ConfigCacheClient (obfuscated c.e.c.b0.s.j_2): holds one config container in memory.
package c.e.c.b0.s;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class j_2 {
    public k_2 container;

    /* get */
    public synchronized Task<k_2> b() {
        return Tasks.forResult(container);
    }

    /* put */
    public synchronized Task<k_2> f(k_2 value) {
        container = value;
        return Tasks.forResult(value);
    }
}
