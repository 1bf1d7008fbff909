// Stand-in for the Google Mobile Ads FullScreenContentCallback: a class whose methods do nothing.
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() { }

    public void onAdFailedToShowFullScreenContent(AdError adError) { }

    public void onAdDismissedFullScreenContent() { }
}
