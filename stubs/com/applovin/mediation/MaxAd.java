// Stand-in for an AppLovin MAX ad (a type only; the stand-in never fills).
package com.applovin.mediation;

public interface MaxAd {
}
