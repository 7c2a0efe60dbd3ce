/*
 * Shows a grid of poster images and, on tap, goes through an ad before opening the full image in
 * DetailImage. Each click builds an ImageAdCallback and stores it, together with the context, in
 * static fields of MainActivity2. It then shows a rewarded ad, an interstitial, or neither. With
 * neither it calls onAdFailed directly, which still opens the image. Here ads are shown whatever
 * the value of ActivitySplash.playStatus.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialAdListener;
import app.ads.RewardedAdListener;
import app.ads.callback.AdCallback;
import app.model.PosterItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixtenor.xmovieshd.movie2022.R;
import com.ixtenor.xmovieshd.movie2022.activity.DetailImage;
import com.ixtenor.xmovieshd.movie2022.activity.MainActivity2;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter {

    public AdCallback adCallback;
    public ArrayList<PosterItem> images;
    public Context context;

    public ImageAdapter(Context context, ArrayList<PosterItem> images) {
        this.images = images;
        this.context = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemimage, parent, false);
        return new ImageHolder(view);
    }

    public class ImageHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public CardView card;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            card = itemView.findViewById(R.id.card_view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ImageHolder myHolder = (ImageHolder) holder;
        final PosterItem image = images.get(position);

        // Unlike the other lists, the poster URL does not depend on playStatus; the image path
        // follows the slash in "w300/".
        Glide.with(context)
                .load("http://image.tmdb.org/t/p/w300/" + image.getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg)
                .into(myHolder.image);

        myHolder.card.setOnClickListener(view -> {
            adCallback = new ImageAdCallback(this, image);
            // A spinner dialog is created whenever the interstitial reports ready, even if a
            // rewarded ad ends up being shown. It is stored in MainActivity2.progressDialog and
            // the user can cancel it.
            if (MainActivity2.interstitialAd.isReady()) {
                MainActivity2.progressDialog = new ProgressDialog(context, R.style.Dialog_Theme);
                if (!MainActivity2.progressDialog.isShowing()) {
                    MainActivity2.progressDialog.setMessage("Loading...");
                    MainActivity2.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    MainActivity2.progressDialog.setCancelable(true);
                    MainActivity2.progressDialog.show();
                } else {
                    MainActivity2.progressDialog.dismiss();
                }
            }
            // These statics must be set before any ad is shown, because the final fallback calls
            // onAdFailed through MainActivity2.adCallback, not through the local field.
            MainActivity2.adCallback = adCallback;
            MainActivity2.appContext = context;
            // Prefer the rewarded ad, fall back to the interstitial, else continue without an ad
            if (MainActivity2.rewardedAd != null && MainActivity2.rewardedAd.isReady()) {
                MainActivity2.rewardedAd.setListener(new RewardedAdListener());
                MainActivity2.rewardedAd.showAd();
            } else {
                Log.w("mainac", "reqiklan: call showadforload, reward gak ready ");
                if (MainActivity2.interstitialAd != null && MainActivity2.interstitialAd.isReady()) {
                    MainActivity2.interstitialAd.setListener(new InterstitialAdListener());
                    MainActivity2.interstitialAd.showAd();
                } else {
                    Log.w("mainac", "reqiklan: call adsforload, inter dan reward gagal, req inter ");
                    // With no ad ready, this runs ImageAdCallback.onAdFailed, which calls
                    // MainActivity2.initAds and then opens the image, so the tap still reaches
                    // DetailImage.
                    MainActivity2.adCallback.onAdFailed();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (images != null) {

            return images.size();
        }
        return 0;
    }

    /**
     * Opens DetailImage with the image path as the "gambar" extra; a null path arrives as the text
     * "null". Started without NEW_TASK, so the context must be able to start activities directly.
     */
    public static void openImage(ImageAdapter adapter, Context context, PosterItem image) {
        Intent intent = new Intent(context, DetailImage.class);
        intent.putExtra("gambar", String.valueOf(image.getImage()));
        context.startActivity(intent);
    }

}
