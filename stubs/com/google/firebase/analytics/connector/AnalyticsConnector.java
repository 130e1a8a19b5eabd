// Stand-in for Firebase's AnalyticsConnector (a type only).
package com.google.firebase.analytics.connector;

public interface AnalyticsConnector {
}
