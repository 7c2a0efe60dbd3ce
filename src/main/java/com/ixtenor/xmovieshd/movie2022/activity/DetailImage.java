/*
 * Shows one TMDB image at original size, using the path from the "gambar" extra appended to the
 * TMDB original-image base URL, and the download button hands that same URL to any app that can
 * view it.
 */
package com.ixtenor.xmovieshd.movie2022.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.safedk.android.utils.Logger;
import com.ixtenor.xmovieshd.movie2022.R;

public class DetailImage extends AppCompatActivity {
    public String imageUrl;
    public ImageView image;
    public ImageView  downloadButton;

    // Logs the call through SafeDK and starts the activity unless the intent is null
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_image);
        MainActivity2.initAds(this);

        imageUrl = this.getIntent().getStringExtra("gambar");

        this.image = findViewById(R.id.image);
        this.downloadButton = findViewById(R.id.down);

        RequestManager glide = Glide.with(this);
        // Glide keeps the image in its disk cache and shows black until it loads; a null extra
        // makes the path end in the text "null".
        glide.load("http://image.tmdb.org/t/p/original/" + imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.color.black)
                .into(this.image);
        this.downloadButton.setOnClickListener(view -> {
            Uri parse = Uri.parse("http://image.tmdb.org/t/p/original/" + imageUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, parse);
            // NEW_TASK starts the viewer in its own task; if no app handles ACTION_VIEW for this
            // URL, startActivity throws ActivityNotFoundException.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityLogged(DetailImage.this, intent);
        });
    }
}
