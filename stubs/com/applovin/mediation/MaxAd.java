// Stand-in for the AppLovin MAX SDK's ad handle.
package com.applovin.mediation;

/**
 * Declares no methods, unlike the SDK's MaxAd, which reports its ad unit id and format.
 */
public interface MaxAd {
}
