/*
 * Holds one interstitial slot that a default or a native ad may fill. Preload, load, show and hide
 * go to the default one when it is set, else to the native one, and every call does nothing when
 * neither is set.
 */
package com.velsavex.ad.applovin;

public class IntersitialAdEntity{

    public DefaultIntersititialAd defaultIntersitialAd = null;
    public NativeIntersititialAd nativeIntersititialAd = null;
    public String type = "default";
    public ApplovinAd applovinAd = null;
    public int maxShowCount = -1;

    public IntersitialAdEntity(ApplovinAd parentAd){
        this.applovinAd = parentAd;
    }
    public void preLoadAd(){
        if (defaultIntersitialAd != null){
            defaultIntersitialAd.preLoadAd();
        }else if(nativeIntersititialAd != null){
            nativeIntersititialAd.preLoadAd();
        }
    }
    public void loadAd(){
        if (defaultIntersitialAd != null){
            defaultIntersitialAd.loadAd();
        }else if(nativeIntersititialAd != null){
            nativeIntersititialAd.loadAd();
        }
    }
    public void showAd(){
        if (defaultIntersitialAd != null){
            defaultIntersitialAd.showAd();
        }else if(nativeIntersititialAd != null){
            nativeIntersititialAd.showAd();
        }
    }
    /**
     * Empty: neither interstitial kind is sized by the caller.
     */
    public void showAd(int width, int height){

    }

    /**
     * Hiding a default interstitial clears the parent's on-screen flag and starts a preload
     * through DefaultIntersititialAd.hideAd.
     */
    public void hideAd(){
        if (defaultIntersitialAd != null){
            defaultIntersitialAd.hideAd();
        }else if(nativeIntersititialAd != null){
            nativeIntersititialAd.hideAd();
        }
    }
}
