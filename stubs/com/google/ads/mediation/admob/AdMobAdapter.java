// Stand-in for AdMob's AdMobAdapter: only a key for network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
