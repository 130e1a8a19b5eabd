// Stand-in for AppLovin's SDK settings: there is no ad server, so the test device ids are not used.
package com.applovin.sdk;

import java.util.List;

public class AppLovinSdkSettings {
    public void setTestDeviceAdvertisingIds(List<String> ids) {
    }
}
