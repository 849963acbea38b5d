// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the AdMob network adapter,
// named only as the key of a request's extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
