/*
 * Holds one banner slot that a default or a native banner may fill, and forwards each lifecycle
 * call to whichever is set. The default one wins when both are set, and every call does nothing
 * when neither is.
 */
package com.velsavex.ad.applovin;

public class BannerAdEntity{
    public DefaultBannerAd defaultBannerAd;
    public NativeBannerAd nativeBannerAd;
    public String type = "default";
    /**
     * Parent ad manager; showAd passes its stored banner width and height to the native banner,
     * while the default banner ignores them.
     */
    private ApplovinAd applovinAd = null;

    public BannerAdEntity(ApplovinAd parentAd){
        this.applovinAd = parentAd;
    }
    public void preLoad(){
        if (defaultBannerAd != null) {//预加载
            defaultBannerAd.preLoadAd();
        }else if(nativeBannerAd != null){
            nativeBannerAd.preLoadAd();
        }
    }
    public void loadAd(){
        if (defaultBannerAd != null) {
            defaultBannerAd.loadAd();
        }else if(nativeBannerAd != null){
            nativeBannerAd.loadAd();
        }
    }
    public void showAd(){
        if (defaultBannerAd != null) {//显示横幅广告
            defaultBannerAd.showAd();
        }else if(nativeBannerAd != null){
            nativeBannerAd.showAd(applovinAd.location_st_banner_width, applovinAd.location_banner_height);
        }
    }

    /**
     * Uses the same default-first choice as showAd, so a native banner is never hidden while a
     * default one is set.
     */
    public void hideAd(){
        if (defaultBannerAd != null) {
            hideDefaultAd();
        } else if(nativeBannerAd != null){
            hideNativeAd();
        }
    }

    public void hideNativeAd() {
        if (nativeBannerAd != null) {
            nativeBannerAd.hideAd();
        }
    }

    //隐藏默认广告
    public void hideDefaultAd(){
        if (defaultBannerAd != null) {
            defaultBannerAd.hideAd();
        }
    }
}
