// Stand-in for play-services-ads (served by no registry), kept in package adsruntime: the
// ads SDK's service registry.
package adsruntime;

import adsutil.AdsUtil;

public final class AdsServices {
    public static final AdsServices instance = new AdsServices();

    public final AdsUtil util = new AdsUtil();
}
