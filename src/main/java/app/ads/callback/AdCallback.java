/*
 * Carries no data, so implementations hold whatever they need to continue.
 */
package app.ads.callback;

/** What a full-screen ad reports back: closed after it showed, or failed when none showed. */
public interface AdCallback {
    void onAdClosed();

    void onAdFailed();
}
