// Stand-in for AppLovin's SDK settings: keeps the test device ids it is given.
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.List;

public class AppLovinSdkSettings {
    private List<String> testDeviceIds = new ArrayList<>();

    public void setTestDeviceAdvertisingIds(List<String> ids) {
        this.testDeviceIds = new ArrayList<>(ids);
    }
}
