/*
 * The single shared instance, passed to AppLovinSdk.initializeSdk, comes from the static field
 * because the constructor is private.
 */
package app.ads.applovin;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/* Initialization listener that ignores the result. */
public final class NoOpSdkInitListener implements AppLovinSdk.SdkInitializationListener {
    public static final NoOpSdkInitListener instance = new NoOpSdkInitListener();

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
    }

    private NoOpSdkInitListener() {
    }
}
