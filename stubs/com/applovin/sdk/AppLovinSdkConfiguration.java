// Stand-in for the AppLovin SDK configuration: the country comes from the default locale.
package com.applovin.sdk;

import java.util.Locale;

public class AppLovinSdkConfiguration {
    public String getCountryCode() { return Locale.getDefault().getCountry(); }
}
