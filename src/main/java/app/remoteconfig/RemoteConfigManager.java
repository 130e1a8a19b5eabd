package app.remoteconfig;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import c.e.c.b0.l;
import c.e.c.b0.q;
import c.e.c.b0.r;
import c.e.c.b0.s.j_2;
import c.e.c.b0.s.k_2;
import c.e.c.b0.s.m;
import c.e.c.b0.s.n;
import c.e.c.b0.s.p;
import c.e.c.g_2;
import app.util.PrefsManager;

import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.R;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public final class RemoteConfigManager {
    public l remoteConfig;
    public String adsJson;
    public String tag;

    /**
     * The class's simple name serves as the log tag for this manager's own messages.
     */
    public RemoteConfigManager() {
        String simpleName = RemoteConfigManager.class.getSimpleName();
        this.tag = simpleName;
    }

    /**
     * Builds remote config, applies the XML defaults, then fetches; ad and price values are read
     * only after the first fetch chain succeeds.
     */
    public final void fetchConfig(final Activity activity) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");

        // Builds the remote config instance of the default app
        g_2 firebaseApp = g_2.b();
        firebaseApp.a();
        r component = firebaseApp.d.a(r.class);
        l createdConfig;
        // The caches, metadata and handler are all built while the component's lock is held, so
        // creation happens as one step.
        synchronized (component) {
            j_2 fetchCache = component.b("firebase", "fetch");
            j_2 activateCache = component.b("firebase", "activate");
            j_2 defaultsCache = component.b("firebase", "defaults");
            // The settings file is named frc_, then component.h, then _firebase_settings; mode 0
            // keeps it private to the app.
            SharedPreferences sharedPreferences = component.b.getSharedPreferences(String.format("%s_%s_%s_%s", "frc",
                    component.h, "firebase", "settings"), 0);
            n metadata = new n(sharedPreferences);
            m getHandler = new m(component.c_4, activateCache, defaultsCache);
            g_2 componentApp = component.d;
            c.e.c.w.b_2<c.e.c.k.a.a_2> provider = component.g;
            componentApp.a();
            p listener;
            // Only the app named [DEFAULT] gets a listener; for any other app, none is registered.
            if (componentApp.b.equals("[DEFAULT]")) {
                listener = new p(provider);
            } else {
                listener = null;
            }
            if (listener != null) {
                p target = listener;
                BiConsumer consumer = (BiConsumer<String, k_2>) (key, container) -> target.a(key, container);
                // The consumer is added while the lock of getHandler.a itself is held.
                synchronized (getHandler.a) {
                    getHandler.a.add(consumer);
                }
            }
            createdConfig = component.a(component.d, "firebase", component.e, component.f, component.c_4, fetchCache,
                    activateCache, defaultsCache, component.d("firebase", fetchCache, metadata), getHandler, metadata);
        }
        remoteConfig = createdConfig;

        q.b_2 settingsBuilder = new q.b_2();
        settingsBuilder.b = 1L;
        q settings = new q(settingsBuilder, null);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(settings, "Builder().setMinimumFetchIntervalInSeconds(1).build()");
        l settingsConfig = remoteConfig;
        kotlin.jvm.internal.Intrinsics.checkNotNull(settingsConfig);
        // Settings are applied as a task on executor c_4, and this method does not wait for it.
        Tasks.call(settingsConfig.c_4, () -> settingsConfig.g(settings));

        l defaultsConfig = remoteConfig;
        kotlin.jvm.internal.Intrinsics.checkNotNull(defaultsConfig);
        Context context = defaultsConfig.a;
        // The map stays empty if resources are missing and keeps the entries read before a parse
        // error; either way it is still applied below.
        HashMap map = new HashMap<>();
        // Reads the key/value entries of the defaults XML
        readDefaults: {
            Exception e;
            try {
                Resources resources = context.getResources();
                if (resources == null) {
                    Log.e("FirebaseRemoteConfig",
                            "Could not find the resources of the current context while trying to set defaults from an XML.");
                    break readDefaults;
                }
                XmlResourceParser xml = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                String tagName = null;
                String key = null;
                String value = null;
                // Event codes 1, 2, 3 and 4 are the XmlPullParser end document, start tag, end tag
                // and text events.
                for (; eventType != 1; eventType = xml.next()) {
                    if (eventType == 2) {
                        tagName = xml.getName();
                    } else if (eventType == 3) {
                        if (xml.getName().equals("entry")) {
                            // An entry counts only if both a key and a value were seen. Both are
                            // reset afterwards, so a missing tag never inherits the previous
                            // entry's text, and a repeated key overwrites the earlier value.
                            if (key != null && value != null) {
                                map.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        // Clearing tagName on every end tag keeps whitespace between tags from
                        // being taken as key or value text.
                        tagName = null;
                    } else if (eventType == 4 && tagName != null) {
                        int tagIndex = -1;
                        int hashCode = tagName.hashCode();
                        // The hash check is confirmed by equals, so only tags named exactly key or
                        // value are used.
                        if (hashCode != 106079) {
                            if (hashCode == 111972721 && tagName.equals("value")) {
                                tagIndex = 1;
                            }
                        } else if (tagName.equals("key")) {
                            tagIndex = 0;
                        }
                        if (tagIndex != 0) {
                            if (tagIndex != 1) {
                                Log.w("FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML.");
                            } else {
                                value = xml.getText();
                            }
                        } else {
                            key = xml.getText();
                        }
                    }
                }
                break readDefaults;
            } catch (XmlPullParserException ex) {
                e = ex;
            } catch (IOException ex) {
                e = ex;
            }
            // This is reached only after a parse exception; the partial map is still applied
            // below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        applyDefaults: {
            k_2 defaults;
            try {
                k_2.b_2 containerBuilder = k_2.b();
                containerBuilder.a = new JSONObject(map);
                defaults = new k_2(containerBuilder.a, containerBuilder.b, containerBuilder.c_4, containerBuilder.d);
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                Tasks.forResult(null);
                break applyDefaults;
            }
            // Defaults are stored asynchronously, and l::h runs only if storing them succeeded.
            defaultsConfig.f.f(defaults).onSuccessTask(l::h);
        }

        l fetchConfig = remoteConfig;
        kotlin.jvm.internal.Intrinsics.checkNotNull(fetchConfig);
        c.e.c.b0.s.l fetchHandler = fetchConfig.g;
        // This first fetch passes a fixed 1000 to e instead of the stored interval used on success
        // below.
        fetchHandler.f.b().continueWithTask(fetchHandler.c_4, previousTask -> fetchHandler.e(1000L, previousTask))
                .onSuccessTask(l::e)
                .addOnCompleteListener((OnCompleteListener) (new OnCompleteListener() {
            public final void onComplete(Task task) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
                // withFirebase runs only on success; on failure the stored ad and price values are
                // left unchanged.
                if (task.isSuccessful()) {
                    l mFirebaseRemoteConfig = remoteConfig;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(mFirebaseRemoteConfig);
                    // Fetches again with the stored interval, then activates the result
                    c.e.c.b0.s.l activateHandler = mFirebaseRemoteConfig.g;
                    long interval = activateHandler.h.a.getLong("minimum_fetch_interval_in_seconds",
                            c.e.c.b0.s.l.j);
                    activateHandler.f.b()
                            .continueWithTask(activateHandler.c_4, previousTask -> activateHandler.e(interval, previousTask))
                            .onSuccessTask(l::d)
                            .onSuccessTask(mFirebaseRemoteConfig.c_4, fetched -> mFirebaseRemoteConfig.f((Void) fetched));
                    // This is called right after the second chain starts, not after it finishes,
                    // so the values it reads may come from the previous activation.
                    withFirebase(activity);
                } else {
                    Log.d(tag, "Release ids");
                }
            }
        }));
    }

    private final void withFirebase(Activity activity) {
        Log.d(tag, "withFirebase:");
        Log.d(tag, kotlin.jvm.internal.Intrinsics.stringPlus("withFirebase: ", activity.getString(R.string.ad_video_ids)));
        l mFirebaseRemoteConfig;
        mFirebaseRemoteConfig = remoteConfig;
        kotlin.jvm.internal.Intrinsics.checkNotNull(mFirebaseRemoteConfig);
        // The config key is the text of the ad_video_ids string resource, not a literal.
        String firebase_value = mFirebaseRemoteConfig.a(activity.getString(R.string.ad_video_ids));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(firebase_value, "mFirebaseRemoteConfig!!.getString(activity.getString(R.string.ad_video_ids))");
        adsJson = firebase_value;
        Log.d(tag, "withFirebase:video_maker_release " + adsJson + ' ');

        try {
            String json = adsJson;
            if (json != null) {
                // Only element 0 of video_maker_ads_new is read; a missing key or an empty array
                // throws and is caught below.
                JSONObject splashJSONObject = (new JSONObject(json)).getJSONArray("video_maker_ads_new").getJSONObject(0);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(splashJSONObject, "splashArray.getJSONObject(0)");
                PrefsManager.getInstance(activity);
                mFirebaseRemoteConfig = remoteConfig;
                kotlin.jvm.internal.Intrinsics.checkNotNull(mFirebaseRemoteConfig);
                // The prices are saved first, each with its own apply, so if a later JSON field is
                // missing they stay written while the later keys are skipped.
                String value = mFirebaseRemoteConfig.a("ve_monthly_price");
                PrefsManager.prefs.edit().putString("monthly", value).apply();
                PrefsManager.getInstance(activity);
                mFirebaseRemoteConfig = remoteConfig;
                kotlin.jvm.internal.Intrinsics.checkNotNull(mFirebaseRemoteConfig);
                value = mFirebaseRemoteConfig.a("ve_yearly_price");
                PrefsManager.prefs.edit().putString("yearly", value).apply();
                PrefsManager.getInstance(activity);
                mFirebaseRemoteConfig = remoteConfig;
                kotlin.jvm.internal.Intrinsics.checkNotNull(mFirebaseRemoteConfig);
                value = mFirebaseRemoteConfig.a("ve_lifetime_price");
                PrefsManager.prefs.edit().putString("lifetime", value).apply();
                PrefsManager.getInstance(activity);
                value = splashJSONObject.getString("l_native");
                PrefsManager.prefs.edit().putString("splashNativeLov", value).apply();
                PrefsManager.getInstance(activity);
                value = splashJSONObject.getString("l_interstitial");
                PrefsManager.prefs.edit().putString("splashInterstitialAdLov", value).apply();
                PrefsManager.getInstance(activity);
                value = splashJSONObject.getString("l_banner");
                PrefsManager.prefs.edit().putString("DashboardBannLov", value).apply();
                PrefsManager.getInstance(activity);
                // getInt throws if PremiumTimes is absent or cannot be read as a number, leaving
                // all earlier values stored.
                int premiumTimes = splashJSONObject.getInt("PremiumTimes");
                PrefsManager.prefs.edit().putInt("PremiumTimes", premiumTimes).apply();
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("video_maker_release");
                throw null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
