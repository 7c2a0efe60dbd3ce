/*
 * Resumes opening a poster after an ad. Both outcomes call ImageAdapter.openImage with the
 * adapter's context, and a failed ad first calls MainActivity2.initAds.
 */
package app.ui.adapter;

import app.ads.callback.AdCallback;
import app.model.PosterItem;

import com.ixtenor.xmovieshd.movie2022.activity.MainActivity2;

public class ImageAdCallback implements AdCallback {
    public final ImageAdapter adapter;

    public final PosterItem image;

    public ImageAdCallback(ImageAdapter adapter, PosterItem image) {
        this.adapter = adapter;
        this.image = image;
    }

    @Override
    public void onAdFailed() {
        MainActivity2.initAds(adapter.context);
        ImageAdapter.openImage(adapter, adapter.context, image);
    }

    @Override
    public void onAdClosed() {
        ImageAdapter.openImage(adapter, adapter.context, image);
    }
}
