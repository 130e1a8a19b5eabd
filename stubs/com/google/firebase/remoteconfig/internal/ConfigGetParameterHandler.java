// Stand-in for ConfigGetParameterHandler: reads a value from the defaults (no fetch succeeds, so no value is active).
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.common.util.BiConsumer;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public class ConfigGetParameterHandler {
    /* listeners told of each active value that is read: never, as no value is active */
    public final Set<BiConsumer<String, ConfigContainer>> listeners = new HashSet<>();
    private final ConfigCacheClient defaultConfigsCache;

    public ConfigGetParameterHandler(Executor executor, ConfigCacheClient activatedConfigsCache, ConfigCacheClient defaultConfigsCache) {
        this.defaultConfigsCache = defaultConfigsCache;
    }

    public String getString(String key) {
        ConfigContainer defaultValues = defaultConfigsCache.container;
        if (defaultValues != null && defaultValues.configsJson.has(key)) {
            return defaultValues.configsJson.optString(key);
        }
        return "";
    }
}
