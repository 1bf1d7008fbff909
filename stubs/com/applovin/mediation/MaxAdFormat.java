// Stand-in for AppLovin MAX's MaxAdFormat: the formats the stand-in ads carry.
package com.applovin.mediation;

/**
 * Only three formats exist in this stub; the SDK's class has more, such as rewarded and MREC.
 */
public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", "Banner");
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER", "Interstitial");
    public static final MaxAdFormat NATIVE = new MaxAdFormat("NATIVE", "Native");

    private final String label, displayName;

    private MaxAdFormat(String label, String displayName) {
        this.label = label;
        this.displayName = displayName;
    }

    public String getLabel() { return label; }

    public String getDisplayName() { return displayName; }
}
