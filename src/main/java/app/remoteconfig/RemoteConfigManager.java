/*
 * Builds the default Firebase Remote Config instance, configures it, loads XML defaults, fetches
 * values and copies ad and price settings into shared preferences. fetchConfig assembles the
 * instance under the component's lock and keeps it in remoteConfig, which every later step and
 * withFirebase read. It then sets a one-second minimum fetch interval, stores the parsed defaults
 * and starts a fetch. Only when that fetch succeeds does it fetch again, activate and call
 * withFirebase. Most steps are tasks that fetchConfig starts but does not wait for, so it returns
 * before any values arrive.
 */
package app.remoteconfig;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import app.util.PrefsManager;

import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;
import com.google.firebase.remoteconfig.internal.Personalization;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class RemoteConfigManager {
    /**
     * Null until fetchConfig assigns it; the completion callback and withFirebase read it, so they
     * work only after fetchConfig has run.
     */
    public FirebaseRemoteConfig remoteConfig;
    /**
     * Raw JSON text stored under the key named by the ad_video_ids string resource; it is set only
     * in withFirebase.
     */
    public String adsJson;
    public String tag;

    public RemoteConfigManager() {
        this.tag = RemoteConfigManager.class.getSimpleName();
    }

    /**
     * The activity must be non-null; the completion listener keeps it and later passes it to
     * withFirebase to resolve string resources and reach preferences.
     */
    public final void fetchConfig(final Activity activity) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");

        // Builds the remote config instance of the default app
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        // Throws if the default app has been deleted, before any of its components are used.
        firebaseApp.checkNotDeleted();
        RemoteConfigComponent component = firebaseApp.componentRuntime.get(RemoteConfigComponent.class);
        FirebaseRemoteConfig createdConfig;
        // Holding the component's lock means concurrent callers assemble the caches, handlers and
        // instance one at a time.
        synchronized (component) {
            // These are three caches in the firebase namespace, for fetched, activated and default
            // values; the get handler looks in activated values first, then in defaults.
            ConfigCacheClient fetchCache = component.getCacheClient("firebase", "fetch");
            ConfigCacheClient activateCache = component.getCacheClient("firebase", "activate");
            ConfigCacheClient defaultsCache = component.getCacheClient("firebase", "defaults");
            // The settings file is named frc_, then the app id, then _firebase_settings; mode 0
            // PRIVATE keeps it to the app.
            SharedPreferences sharedPreferences = component.context.getSharedPreferences(String.format("%s_%s_%s_%s", "frc",
                    component.appId, "firebase", "settings"), Context.MODE_PRIVATE);
            // Fetch settings live in this preferences-backed client; the completion callback later
            // reads the minimum fetch interval back from it.
            ConfigMetadataClient metadata = new ConfigMetadataClient(sharedPreferences);
            ConfigGetParameterHandler getHandler = new ConfigGetParameterHandler(component.executorService, activateCache, defaultsCache);
            FirebaseApp componentApp = component.firebaseApp;
            Provider<AnalyticsConnector> provider = component.analyticsConnector;
            componentApp.checkNotDeleted();
            Personalization listener;
            // Only the default app gets a personalization logger; for any other app name, no
            // listener is registered.
            if (componentApp.getName().equals(FirebaseApp.DEFAULT_APP_NAME)) {
                listener = new Personalization(provider);
            } else {
                listener = null;
            }
            if (listener != null) {
                BiConsumer<String, ConfigContainer> consumer = listener::logArmActive;
                // The consumer is added while the lock of the listener set itself is held.
                synchronized (getHandler.listeners) {
                    getHandler.listeners.add(consumer);
                }
            }
            // The fetch handler shares the fetch cache and metadata with the instance, so fetch
            // results and throttle state land in the same stores.
            createdConfig = component.get(component.firebaseApp, "firebase", component.firebaseInstallations, component.firebaseAbt,
                    component.executorService, fetchCache, activateCache, defaultsCache,
                    component.getFetchHandler("firebase", fetchCache, metadata), getHandler, metadata);
        }
        remoteConfig = createdConfig;

        // One second replaces the library's default interval, so the later fetch that uses the
        // stored value reaches the network unless it is throttled.
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(1L).build();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(settings, "Builder().setMinimumFetchIntervalInSeconds(1).build()");
        FirebaseRemoteConfig settingsConfig = remoteConfig;
        kotlin.jvm.internal.Intrinsics.checkNotNull(settingsConfig);
        // Settings are applied as a task on the config's executor, and this method does not wait for it.
        Tasks.call(settingsConfig.executor, () -> {
            settingsConfig.frcMetadata.setConfigSettings(settings);
            return null;
        });

        FirebaseRemoteConfig defaultsConfig = remoteConfig;
        kotlin.jvm.internal.Intrinsics.checkNotNull(defaultsConfig);
        Context context = defaultsConfig.context;
        HashMap<String, String> map = new HashMap<>();
        // Reads the key/value entries of the defaults XML
        readDefaults: {
            Exception e;
            try {
                Resources resources = context.getResources();
                if (resources == null) {
                    Log.e("FirebaseRemoteConfig",
                            "Could not find the resources of the current context while trying to set defaults from an XML.");
                    // Without resources the map stays empty, so an empty defaults container is
                    // stored below.
                    break readDefaults;
                }
                XmlResourceParser xml = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                String tagName = null;
                String key = null;
                String value = null;
                // Example: for <entry><key>a</key><value>b</value></entry>, the text events set
                // key to "a" and value to "b", and the closing entry tag stores a→b.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // Both parts are reset after each entry so the next entry starts fresh; a
                        // repeated key overwrites the earlier value in the map.
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                map.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        // Clearing the tag name on every end tag stops whitespace text between
                        // tags from being read as a key or value.
                        tagName = null;
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        // Only tags named exactly key or value are used.
                        if (tagName.equals("key")) {
                            key = xml.getText();
                        } else if (tagName.equals("value")) {
                            value = xml.getText();
                        } else {
                            Log.w("FirebaseRemoteConfig",
                                    "Encountered an unexpected tag while parsing the defaults XML.");
                        }
                    }
                }
                // Reached only when parsing ends normally; it skips the error log below.
                break readDefaults;
            } catch (XmlPullParserException ex) {
                e = ex;
            } catch (IOException ex) {
                e = ex;
            }
            // Reached only after a parse exception; entries read before the failure stay in the
            // map and are still applied.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        applyDefaults: {
            ConfigContainer defaults;
            try {
                ConfigContainer.Builder containerBuilder = ConfigContainer.newBuilder();
                // Builds the defaults JSON from the string map, so every default is stored as a
                // string.
                containerBuilder.builderConfigsJson = new JSONObject(map);
                defaults = new ConfigContainer(containerBuilder.builderConfigsJson, containerBuilder.builderFetchTime,
                        containerBuilder.builderAbtExperiments, containerBuilder.builderPersonalizationMetadata);
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                // The returned task is discarded; when the JSON step fails, no defaults are
                // stored.
                Tasks.forResult(null);
                break applyDefaults;
            }
            // Defaults are stored asynchronously; the result is dropped once storing them succeeded.
            defaultsConfig.defaultConfigsCache.put(defaults).onSuccessTask(stored -> Tasks.forResult(null));
        }

        FirebaseRemoteConfig fetchConfig = remoteConfig;
        kotlin.jvm.internal.Intrinsics.checkNotNull(fetchConfig);
        ConfigFetchHandler fetchHandler = fetchConfig.fetchHandler;
        // This first fetch passes a fixed 1000 s instead of the stored interval used on success
        // below.
        fetchHandler.fetchedConfigsCache.get()
                .continueWithTask(fetchHandler.executor, previousTask -> fetchHandler.fetchIfCacheExpiredAndNotThrottled(previousTask, 1000L))
                .onSuccessTask(fetched -> Tasks.forResult(null))
                .addOnCompleteListener(new OnCompleteListener() {
            // On a successful first fetch, a second fetch and an activation are scheduled and the
            // ad settings are read; on failure, only a log line is written.
            public final void onComplete(Task task) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    FirebaseRemoteConfig mFirebaseRemoteConfig = remoteConfig;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(mFirebaseRemoteConfig);
                    // Fetches again with the stored interval, then activates the result
                    ConfigFetchHandler activateHandler = mFirebaseRemoteConfig.fetchHandler;
                    // Uses the interval saved in metadata, or the library default if none is
                    // saved; once the settings task has stored one second, a cached fetch older
                    // than one second is fetched again unless throttled.
                    long interval = activateHandler.frcMetadata.frcMetadata.getLong("minimum_fetch_interval_in_seconds",
                            ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
                    activateHandler.fetchedConfigsCache.get()
                            .continueWithTask(activateHandler.executor, previousTask -> activateHandler.fetchIfCacheExpiredAndNotThrottled(previousTask, interval))
                            .onSuccessTask(fetched -> Tasks.forResult(null))
                            .onSuccessTask(mFirebaseRemoteConfig.executor, unused -> mFirebaseRemoteConfig.activate());
                    // This runs straight after the fetch chain is scheduled, without waiting for
                    // it, so getString sees whatever values are active at that moment.
                    withFirebase(activity);
                } else {
                    // On failure, nothing is written to preferences.
                    Log.d(tag, "Release ids");
                }
            }
        });
    }

    /**
     * Reads the ad JSON and three price keys from the active config and stores them in shared
     * preferences; every failure is caught and printed, never rethrown.
     */
    private final void withFirebase(Activity activity) {
        Log.d(tag, "withFirebase:");
        Log.d(tag, kotlin.jvm.internal.Intrinsics.stringPlus("withFirebase: ", activity.getString(R.string.ad_video_ids)));
        FirebaseRemoteConfig mFirebaseRemoteConfig;
        mFirebaseRemoteConfig = remoteConfig;
        kotlin.jvm.internal.Intrinsics.checkNotNull(mFirebaseRemoteConfig);
        String firebase_value = mFirebaseRemoteConfig.getString(activity.getString(R.string.ad_video_ids));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(firebase_value, "mFirebaseRemoteConfig!!.getString(activity.getString(R.string.ad_video_ids))");
        adsJson = firebase_value;
        Log.d(tag, "withFirebase:video_maker_release " + adsJson + ' ');

        try {
            String json = adsJson;
            if (json != null) {
                // Expects an object with an array "video_maker_ads_new" and reads its first
                // element; malformed JSON or an empty array throws before any preference is
                // written.
                JSONObject splashJSONObject = (new JSONObject(json)).getJSONArray("video_maker_ads_new").getJSONObject(0);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(splashJSONObject, "splashArray.getJSONObject(0)");
                PrefsManager.getInstance(activity);
                mFirebaseRemoteConfig = remoteConfig;
                kotlin.jvm.internal.Intrinsics.checkNotNull(mFirebaseRemoteConfig);
                // Prices come straight from config keys but are written only after the ad JSON has
                // parsed.
                String value = mFirebaseRemoteConfig.getString("ve_monthly_price");
                PrefsManager.prefs.edit().putString("monthly", value).apply();
                PrefsManager.getInstance(activity);
                mFirebaseRemoteConfig = remoteConfig;
                kotlin.jvm.internal.Intrinsics.checkNotNull(mFirebaseRemoteConfig);
                value = mFirebaseRemoteConfig.getString("ve_yearly_price");
                PrefsManager.prefs.edit().putString("yearly", value).apply();
                PrefsManager.getInstance(activity);
                mFirebaseRemoteConfig = remoteConfig;
                kotlin.jvm.internal.Intrinsics.checkNotNull(mFirebaseRemoteConfig);
                value = mFirebaseRemoteConfig.getString("ve_lifetime_price");
                PrefsManager.prefs.edit().putString("lifetime", value).apply();
                PrefsManager.getInstance(activity);
                // Each write is applied in turn, so an exception, for example a missing
                // "l_banner", leaves the earlier keys saved and skips DashboardBannLov and
                // PremiumTimes.
                value = splashJSONObject.getString("l_native");
                PrefsManager.prefs.edit().putString("splashNativeLov", value).apply();
                PrefsManager.getInstance(activity);
                value = splashJSONObject.getString("l_interstitial");
                PrefsManager.prefs.edit().putString("splashInterstitialAdLov", value).apply();
                PrefsManager.getInstance(activity);
                value = splashJSONObject.getString("l_banner");
                PrefsManager.prefs.edit().putString("DashboardBannLov", value).apply();
                PrefsManager.getInstance(activity);
                int premiumTimes = splashJSONObject.getInt("PremiumTimes");
                PrefsManager.prefs.edit().putInt("PremiumTimes", premiumTimes).apply();
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("video_maker_release");
                throw null;
            }
        } catch (Exception e) {
            // Any exception, including the null-JSON path above, ends the sequence with only a
            // printed stack trace.
            e.printStackTrace();
        }
    }
}
