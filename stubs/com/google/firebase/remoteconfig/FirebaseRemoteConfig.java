// Stand-in for FirebaseRemoteConfig: defaults, activation and reads in memory; fetches fail (no server).
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import java.util.concurrent.Executor;

public class FirebaseRemoteConfig {
    public final Context context;
    public final Executor executor;
    public final ConfigCacheClient defaultConfigsCache;
    public final ConfigFetchHandler fetchHandler;
    public final ConfigMetadataClient frcMetadata;
    private final ConfigCacheClient fetchedConfigsCache;
    private final ConfigCacheClient activatedConfigsCache;
    private final ConfigGetParameterHandler getHandler;

    FirebaseRemoteConfig(Context context, Executor executor, ConfigCacheClient fetchedConfigsCache,
                         ConfigCacheClient activatedConfigsCache, ConfigCacheClient defaultConfigsCache,
                         ConfigFetchHandler fetchHandler, ConfigGetParameterHandler getHandler,
                         ConfigMetadataClient frcMetadata) {
        this.context = context;
        this.executor = executor;
        this.fetchedConfigsCache = fetchedConfigsCache;
        this.activatedConfigsCache = activatedConfigsCache;
        this.defaultConfigsCache = defaultConfigsCache;
        this.fetchHandler = fetchHandler;
        this.getHandler = getHandler;
        this.frcMetadata = frcMetadata;
    }

    public String getString(String key) {
        return getHandler.getString(key);
    }

    /* The fetched values become the active ones; false when nothing was fetched. */
    public Task<Boolean> activate() {
        ConfigContainer container = fetchedConfigsCache.container;
        if (container == null || container == activatedConfigsCache.container) {
            return Tasks.forResult(false);
        }
        activatedConfigsCache.put(container);
        return Tasks.forResult(true);
    }
}
