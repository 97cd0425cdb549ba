// Stand-in for play-services-ads (served by no registry), kept in package adsutil: the ads
// SDK's handler object.
package adsutil;

public final class AdsHandler {
}
