// Stand-in for the AppLovin MAX SDK's error.
package com.applovin.mediation;

/**
 * Declares no methods, unlike the SDK's MaxError, which gives a code and a message.
 */
public interface MaxError {
}
