// Stand-in for TopOn's ATSplashAdExtraInfo: this stand-in has nothing more to say on a dismiss.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
