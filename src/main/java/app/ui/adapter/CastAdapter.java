/*
 * Shows a list of actors as rows with a profile picture and name, and opens the cast screen for an
 * actor when a row is tapped. onCreateViewHolder inflates item_cast into a CastHolder,
 * onBindViewHolder fills it from the actor at that position, and getItemCount tells the list how
 * many rows exist. The picture source depends on the shared ActivitySplash.playStatus value, which
 * is read at bind time.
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

import app.model.ActorInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixtenor.xmovieshd.movie2022.R;
import com.ixtenor.xmovieshd.movie2022.activity.ActivityCast;
import com.ixtenor.xmovieshd.movie2022.activity.ActivitySplash;

import java.util.ArrayList;

/**
 * Raw RecyclerView.Adapter type, so onBindViewHolder receives the base holder type and has to cast
 * it.
 */
public class CastAdapter extends RecyclerView.Adapter {


    public ArrayList<ActorInfo> items;
    public Context context;

    public CastAdapter(Context context, ArrayList<ActorInfo> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cast, parent, false);
        return new CastHolder(view);
    }

    public class CastHolder extends RecyclerView.ViewHolder {

        public ImageView profileImage;
        public TextView name;
        public LinearLayout rootLayout;
        public TextView year;

        public CastHolder(@NonNull View itemView) {
            super(itemView);

            profileImage = itemView.findViewById(R.id.profile_image);
            name = itemView.findViewById(R.id.txtname);

            rootLayout = itemView.findViewById(R.id.rootLayout);

            year = itemView.findViewById(R.id.textYear);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates CastHolder.
        final CastHolder myHolder = (CastHolder) holder;
        final ActorInfo actorInfo = items.get(position);

        // When playStatus equals "ada", the profile path is appended straight after "w185" with no
        // separator added, so the path must carry its own. Any other value loads the bundled
        // bg_user drawable and makes no network request.
        RequestBuilder<Drawable> requestBuilder = ActivitySplash.playStatus.equals("ada") ?
                 Glide.with(context).load("https://image.tmdb.org/t/p/w185" + actorInfo.getProfilePath()) :
                Glide.with(context).load(R.drawable.bg_user);
        requestBuilder
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg_user)
                .into(myHolder.profileImage);

        myHolder.name.setText(actorInfo.getName());
        myHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The credit id and name travel as strings, and String.valueOf turns a null name
                // into the text "null". NEW_TASK lets the adapter's context start the activity
                // even when it is not an Activity.
                Intent intent = new Intent(context, ActivityCast.class);
                intent.putExtra("creditid", String.valueOf(actorInfo.getCreditID()));
                intent.putExtra("name", String.valueOf(actorInfo.getName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so no bind is attempted.
        if (items != null) {

            return items.size();
        }
        return 0;
    }

}
