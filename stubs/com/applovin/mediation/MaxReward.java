// Stand-in for the AppLovin MAX SDK's reward.
package com.applovin.mediation;

/**
 * Declares no methods, unlike the SDK's MaxReward, which gives a label and an amount.
 */
public interface MaxReward {
}
