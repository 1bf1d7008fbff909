// Stand-in for AppLovin MAX's MaxAd: one filled ad with its unit id, format, network and a fixed revenue.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() { return adUnitId; }

    public MaxAdFormat getFormat() { return format; }

    public String getNetworkName() { return "StandIn"; }

    /** Revenue in USD. */
    public double getRevenue() { return 0.001; }

    /** No placement or creative is named in this stand-in. */
    public String getPlacement() { return null; }

    public String getCreativeId() { return null; }
}
