// Stand-in for Google's InterstitialAd (Google Mobile Ads is not rebuilt here): it never loads
// an ad, so it is never shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** Never: no ad loads. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
