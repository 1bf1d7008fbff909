// Stand-in for AppLovin MAX's MaxNativeAdViewBinder: the layout to inflate and the view ids in it.
package com.applovin.mediation.nativeAds;

/**
 * The binder keeps only the layout, title and call-to-action ids; the other setters drop theirs,
 * unlike MAX's binder, which keeps every id set.
 */
public class MaxNativeAdViewBinder {
    final int layoutResourceId;
    final int titleTextViewId, callToActionButtonId;

    private MaxNativeAdViewBinder(Builder builder) {
        layoutResourceId = builder.layoutResourceId;
        titleTextViewId = builder.titleTextViewId;
        callToActionButtonId = builder.callToActionButtonId;
    }

    public static class Builder {
        private final int layoutResourceId;
        private int titleTextViewId, callToActionButtonId;

        public Builder(int layoutResourceId) { this.layoutResourceId = layoutResourceId; }

        public Builder setTitleTextViewId(int id) { titleTextViewId = id; return this; }

        public Builder setCallToActionButtonId(int id) { callToActionButtonId = id; return this; }

        /** The stand-in fills no media, options, body, icon or advertiser view. */
        public Builder setMediaContentViewGroupId(int id) { return this; }

        public Builder setOptionsContentViewGroupId(int id) { return this; }

        public Builder setBodyTextViewId(int id) { return this; }

        public Builder setIconImageViewId(int id) { return this; }

        public Builder setAdvertiserTextViewId(int id) { return this; }

        public MaxNativeAdViewBinder build() { return new MaxNativeAdViewBinder(this); }
    }
}
