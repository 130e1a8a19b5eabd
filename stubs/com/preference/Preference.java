// Replacement for the PowerPreference library's Preference type.
package com.preference;

public interface Preference {
}
