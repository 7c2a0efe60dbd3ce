/*
 * Shows the static channelList as a three-column grid of posters. Tapping a poster starts
 * AdsActivity with the title's id, poster, backdrop and file address as text extras. The adapter
 * keeps the list it is handed when the view is created, so the list must be set before then. A
 * null list shows an empty grid.
 */
package app.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ItemOffsetDecoration;
import app.model.Movie;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixtenor.xmovieshd.movie2022.R;
import com.ixtenor.xmovieshd.movie2022.activity.ActivitySplash;
import com.ixtenor.xmovieshd.movie2022.activity.AdsActivity;

import java.util.ArrayList;

/**
 * Related titles on MovieActivity, as a poster grid. A tap opens AdsActivity, which shows its
 * interstitial and then MovieActivity for that title.
 */
public class ChannelListFragment extends Fragment {

    /**
     * Set by MovieActivity before the fragment is added.
     */
    public static ArrayList<Movie> channelList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_channel_list, container, false);
        // With nested scrolling off, the grid takes no part in a scrolling parent's nested-scroll
        // handling.
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Every poster gets the item_offset dimension on all four sides.
        list.addItemDecoration(new ItemOffsetDecoration(getActivity(), R.dimen.item_offset));
        list.setAdapter(new ChannelAdapter(channelList));
        return list;
    }

    /**
     * Holds the list it is given, not a copy, and binds each Movie in it to one item_movies cell.
     */
    public static class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ArrayList<Movie> movies;

        public ChannelAdapter(ArrayList<Movie> movies) {
            this.movies = movies;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The holder is an anonymous subclass that caches no views, so each bind looks its
            // views up by id.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movies, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Movie movie = movies.get(position);
            View item = holder.itemView;
            // Same poster rule as the other lists: remote w300 posters only for playStatus "ada".
            RequestBuilder<Drawable> request = ActivitySplash.playStatus.equals("ada") ?
                    Glide.with(item.getContext()).load("http://image.tmdb.org/t/p/w300/" + movie.getImageTmdb()) :
                    Glide.with(item.getContext()).load(R.drawable.ic_splash);
            // DiskCacheStrategy.ALL keeps both the downloaded image and the resized one on disk;
            // bg shows until the load finishes.
            request.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.bg)
                    .into((ImageView) item.findViewById(R.id.image));

            // The listener is set again on every bind, so a recycled cell always opens the movie
            // it now shows.
            item.findViewById(R.id.rootLayout).setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), AdsActivity.class);
                // String.valueOf turns the int id into decimal text and a null field into the text
                // "null".
                intent.putExtra("Id", String.valueOf(movie.getId()));
                intent.putExtra("ImageTMDB", String.valueOf(movie.getImageTmdb()));
                intent.putExtra("BgTMDB", String.valueOf(movie.getBgTmdb()));
                intent.putExtra("Urlfile", String.valueOf(movie.getUrlFile()));
                v.getContext().startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty grid instead of an exception.
            return movies != null ? movies.size() : 0;
        }
    }
}
