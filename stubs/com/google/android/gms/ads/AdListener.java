// Stand-in for Google's AdListener (Google Mobile Ads is not rebuilt here): no ad ever loads,
// so it is never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
