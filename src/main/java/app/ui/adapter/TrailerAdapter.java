/*
 * Shows trailers as thumbnail-and-title rows and opens the video player screen with the tapped
 * trailer's video id. Thumbnails are built from that id when ActivitySplash.playStatus equals
 * "ada"; otherwise every row requests the same fixed address.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TrailerItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixtenor.xmovieshd.movie2022.R;
import com.ixtenor.xmovieshd.movie2022.activity.ActivitySplash;
import com.ixtenor.xmovieshd.movie2022.activity.YPlayer;

import java.util.ArrayList;

public class TrailerAdapter extends RecyclerView.Adapter {


    public ArrayList<TrailerItem> items;
    public Context context;

    public TrailerAdapter(Context context, ArrayList<TrailerItem> items) {
        this.items = items;
        this.context = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trailer, parent, false);
        return new TrailerHolder(view);
    }

    public class TrailerHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public LinearLayout rootLayout;
        public TextView title;
        public TextView year;

        public TrailerHolder(@NonNull View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.image);
            rootLayout = itemView.findViewById(R.id.rootLayout);
            title = itemView.findViewById(R.id.textName);
            year = itemView.findViewById(R.id.textYear);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Always a TrailerHolder, the only type onCreateViewHolder creates.
        final TrailerHolder myHolder = (TrailerHolder) holder;
        final TrailerItem trailerItem = items.get(position);

        // The id fills the path segment between "vi/" and "/mqdefault.jpg". The other branch has
        // no id segment, so all rows share one URL and one disk cache entry.
        RequestBuilder<Drawable> requestBuilder = ActivitySplash.playStatus.equals("ada") ?
                Glide.with(context).load("https://i1.ytimg.com/vi/" + trailerItem.getYid() + "/mqdefault.jpg") :
                Glide.with(context).load("https://i1.ytimg.com/vi/mqdefault.jpg");
        requestBuilder
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg)
                .into(myHolder.thumbnail);

        myHolder.title.setText(trailerItem.getName());
        // The listener captures the final trailerItem of this bind, so a recycled row gets a new
        // listener carrying its new item.
        myHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, YPlayer.class);
                // The "url" extra holds only the video id, not a full address, and a null id
                // becomes the text "null". setFlags replaces any existing flags with NEW_TASK,
                // which lets a non-Activity context start the player.
                intent.putExtra("url", String.valueOf(trailerItem.getYid()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (items != null) {

            return items.size();
        }
        return 0;
    }

}
