// Stand-in for play-services-ads (served by no registry), kept in package adsutil: the ads
// SDK's static utility that dispatches a click string for an ad unit.
package adsutil;

import android.content.Context;

public final class AdsUtil {
    public static AdsHandler handler = new AdsHandler();

    /** Without the ads SDK there is nothing to dispatch to. */
    public static void dispatch(Context context, String adUnit, String value) {
    }
}
