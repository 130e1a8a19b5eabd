// Stand-in for ConfigGetParameterHandler: reads a value from the active config, else the defaults.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.common.util.BiConsumer;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public class ConfigGetParameterHandler {
    /* listeners told of each active value that is read */
    public final Set<BiConsumer<String, ConfigContainer>> listeners = new HashSet<>();
    private final Executor executor;
    private final ConfigCacheClient activatedConfigsCache;
    private final ConfigCacheClient defaultConfigsCache;

    public ConfigGetParameterHandler(Executor executor, ConfigCacheClient activatedConfigsCache, ConfigCacheClient defaultConfigsCache) {
        this.executor = executor;
        this.activatedConfigsCache = activatedConfigsCache;
        this.defaultConfigsCache = defaultConfigsCache;
    }

    public String getString(String key) {
        ConfigContainer active = activatedConfigsCache.container;
        if (active != null && active.configsJson.has(key)) {
            synchronized (listeners) {
                for (BiConsumer<String, ConfigContainer> listener : listeners) {
                    executor.execute(() -> listener.accept(key, active));
                }
            }
            return active.configsJson.optString(key);
        }
        ConfigContainer defaultValues = defaultConfigsCache.container;
        if (defaultValues != null && defaultValues.configsJson.has(key)) {
            return defaultValues.configsJson.optString(key);
        }
        return "";
    }
}
