package com.velsavex.ad.applovin;

/**
 * Receives every ad event that the ad classes report; the caller of ApplovinAd hands it in.
 */
public interface IAdListeners {
    void sendEvent(String eventName, String eventDesc);
}
