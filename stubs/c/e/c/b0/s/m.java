// Stand-in for ConfigGetParameterHandler (obfuscated c.e.c.b0.s.m): reads a value from the active config, else the defaults.
package c.e.c.b0.s;

import com.google.android.gms.common.util.BiConsumer;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public class m {
    /* listeners told of each active value that is read */
    public final Set<BiConsumer<String, k_2>> a = new HashSet<>();
    private final Executor executor;
    private final j_2 activated;
    private final j_2 defaults;

    public m(Executor executor, j_2 activated, j_2 defaults) {
        this.executor = executor;
        this.activated = activated;
        this.defaults = defaults;
    }

    public String b(String key) {
        k_2 active = activated.container;
        if (active != null && active.configs.has(key)) {
            synchronized (a) {
                for (BiConsumer<String, k_2> listener : a) {
                    executor.execute(() -> listener.accept(key, active));
                }
            }
            return active.configs.optString(key);
        }
        k_2 defaultValues = defaults.container;
        if (defaultValues != null && defaultValues.configs.has(key)) {
            return defaultValues.configs.optString(key);
        }
        return "";
    }
}
